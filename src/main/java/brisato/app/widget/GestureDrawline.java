/*
 * Holds only the callback interface; for each non-empty pattern, GestureContentView calls exactly
 * one of its three methods.
 */
package brisato.app.widget;

/**
 * 手势密码输入的回调 (GestureContentView); 触摸和连线在 brisato.app.gesture.GestureView.
 */
public class GestureDrawline {

	public interface GestureCallBack {
		/** 设置模式下输入完成 */
		void onGestureCodeInput(String inputCode);

		/** 校验模式下与密码一致 */
		void checkedSuccess();

		/** 校验模式下与密码不一致 */
		void checkedFail();
	}
}
