package brisato.app.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import brisato.app.gesture.GestureNode;
import brisato.app.jinmofang.R;
import brisato.libs.ScreenUtils;

/**
 * 手势密码的九宫格: 九个节点图片排成正方形, 下面垫一层 GestureDrawline 负责触摸和连线.
 * isVerify 为 true 时把输入与 password 比较, 否则只把输入交给回调.
 */
public class GestureContentView extends ViewGroup {

	private final int size;
	private final List<GestureNode> nodes = new ArrayList<GestureNode>();
	private final GestureDrawline drawline;

	public GestureContentView(Context context, boolean isVerify, String password,
			GestureDrawline.GestureCallBack callBack) {
		super(context);
		size = ScreenUtils.getScaledScreenSize(context)[0];
		int cell = size / 3;
		int inset = cell / 6;
		for (int i = 0; i < 9; i++) {
			ImageView image = new ImageView(context);
			image.setBackgroundResource(R.drawable.gesture_node_normal);
			addView(image);
			int left = (i % 3) * cell + inset;
			int top = (i / 3) * cell + inset;
			nodes.add(new GestureNode(left, left + cell - 2 * inset, top, top + cell - 2 * inset, image, i + 1));
		}
		drawline = new GestureDrawline(context, nodes, isVerify, password, callBack);
	}

	/**
	 * 把连线层和九宫格 (在上层) 加到 parent 中
	 */
	public void setParentView(ViewGroup parent) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
		setLayoutParams(params);
		drawline.setLayoutParams(params);
		parent.addView(drawline);
		parent.addView(this);
	}

	public void clearDrawlineState(long delayTime) {
		drawline.clearDrawlineState(delayTime);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (GestureNode node : nodes) {
			node.getView().measure(
					MeasureSpec.makeMeasureSpec(node.getRight() - node.getLeft(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(node.getBottom() - node.getTop(), MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (GestureNode node : nodes) {
			node.getView().layout(node.getLeft(), node.getTop(), node.getRight(), node.getBottom());
		}
	}
}
