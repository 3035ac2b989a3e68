package brisato.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import brisato.app.gesture.GestureNode;

/**
 * 手势密码的连线层: 记录手指经过的节点 (序号 1-9, 如 "1235"), 画出连线, 抬起手指时交给回调.
 * 连线保留到 clearDrawlineState 被调用为止, 在此之前不接受新的输入.
 */
public class GestureDrawline extends View {

	public interface GestureCallBack {
		/** 设置模式下输入完成 */
		void onGestureCodeInput(String inputCode);

		/** 校验模式下与密码一致 */
		void checkedSuccess();

		/** 校验模式下与密码不一致 */
		void checkedFail();
	}

	private static final int LINE_COLOR = Color.rgb(4, 115, 157);
	private static final int ERROR_COLOR = Color.rgb(199, 12, 30);

	private final List<GestureNode> nodes;
	private final List<GestureNode> passed = new ArrayList<GestureNode>();
	private final StringBuilder code = new StringBuilder();
	private final boolean isVerify;
	private final String password;
	private final GestureCallBack callBack;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchX;
	private float touchY;
	private boolean touching;
	private boolean inputEnabled = true;

	public GestureDrawline(Context context, List<GestureNode> nodes, boolean isVerify,
			String password, GestureCallBack callBack) {
		super(context);
		this.nodes = nodes;
		this.isVerify = isVerify;
		this.password = password;
		this.callBack = callBack;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10f);
		paint.setColor(LINE_COLOR);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 1; i < passed.size(); i++) {
			GestureNode from = passed.get(i - 1);
			GestureNode to = passed.get(i);
			canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), paint);
		}
		if (touching && !passed.isEmpty()) {
			GestureNode last = passed.get(passed.size() - 1);
			canvas.drawLine(last.getCenterX(), last.getCenterY(), touchX, touchY, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled) {
			return true;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			touching = true;
			GestureNode node = findNodeAt((int) touchX, (int) touchY);
			if (node != null && !node.isHighlighted()) {
				node.setHighlighted(true);
				passed.add(node);
				code.append(node.getIndex());
			}
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			if (passed.isEmpty()) {
				break;
			}
			// 等待 clearDrawlineState 后才能再次输入
			inputEnabled = false;
			String input = code.toString();
			if (!isVerify) {
				callBack.onGestureCodeInput(input);
			} else if (input.equals(password)) {
				callBack.checkedSuccess();
			} else {
				paint.setColor(ERROR_COLOR);
				callBack.checkedFail();
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	private GestureNode findNodeAt(int x, int y) {
		for (GestureNode node : nodes) {
			if (x >= node.getLeft() && x < node.getRight() && y >= node.getTop() && y < node.getBottom()) {
				return node;
			}
		}
		return null;
	}

	/**
	 * delayTime 毫秒后清除连线和节点高亮, 并重新接受输入
	 */
	public void clearDrawlineState(long delayTime) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				for (GestureNode node : passed) {
					node.setHighlighted(false);
				}
				passed.clear();
				code.setLength(0);
				paint.setColor(LINE_COLOR);
				inputEnabled = true;
				invalidate();
			}
		}, delayTime);
	}
}
