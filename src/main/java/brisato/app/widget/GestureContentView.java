/*
 * Adapts GestureLayout's PatternCallback to GestureDrawline.GestureCallBack, with isVerify and
 * password fixed at construction; clearDrawlineState does nothing.
 */
package brisato.app.widget;

import android.content.Context;

import brisato.app.callback.PatternCallback;
import brisato.app.gesture.GestureLayout;

/**
 * 手势密码的九宫格 (GestureLayout, 连线层是 GestureView).
 * isVerify 为 true 时把输入与 password 比较, 否则只把输入交给回调; 未经过任何节点的触摸不算输入.
 */
public class GestureContentView extends GestureLayout {

	public GestureContentView(Context context, final boolean isVerify, final String password,
			final GestureDrawline.GestureCallBack callBack) {
		super(context, new PatternCallback() {
			@Override
			public void onPatternEntered(String pattern) {
				// An empty pattern reaches no callback at all.
				if (pattern.length() == 0) {
					return;
				}
				if (!isVerify) {
					callBack.onGestureCodeInput(pattern);
				} else if (pattern.equals(password)) {
					callBack.checkedSuccess();
				} else {
					callBack.checkedFail();
				}
			}
		});
	}

	/**
	 * GestureView 在手指抬起时已清除连线和高亮, 这里没有要清除的
	 */
	public void clearDrawlineState(long delayTime) {
	}
}
