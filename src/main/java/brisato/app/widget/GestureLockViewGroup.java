/*
 * Builds a GestureLayout whose callback ignores every pattern and hands this frame to it through
 * setParentView. The layout object is not kept in any field.
 */
package brisato.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import brisato.app.callback.PatternCallback;
import brisato.app.gesture.GestureLayout;

/**
 * 布局中使用的手势九宫格 (activity_gesture), 由 brisato.app.gesture.GestureLayout 绘制;
 * 所在界面不使用输入结果.
 */
public class GestureLockViewGroup extends FrameLayout {

	public GestureLockViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		new GestureLayout(context, new PatternCallback() {
			@Override
			public void onPatternEntered(String pattern) {
			}
		}).setParentView(this);
	}
}
