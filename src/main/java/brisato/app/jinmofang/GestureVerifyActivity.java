/*
 * Unlock screen. It shows the session's masked phone number and loads the saved gesture from the
 * jinmofang preferences. GestureContentView in verify mode compares each drawing with that
 * gesture, and GestureVerifyCallBack acts on the result. The cancel, forget-gesture and
 * other-account texts are hidden.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;
import brisato.app.widget.GestureContentView;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

/**
 * 手势密码解锁: 绘制的手势与保存的 "gesture" 比较 (结果由 GestureVerifyCallBack 处理).
 * "modify" 为 true 时, 验证成功后进入 GestureEditActivity.
 */
public class GestureVerifyActivity extends BaseLockActivity {

	TextView tipText;
	GestureContentView gestureView;
	boolean goToEdit;
	String mobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLockEnabled(false);
		setContentView(R.layout.activity_gesture_verify);
		// The extra defaults to false, so a plain unlock launch takes the moveTaskToBack branch
		// when back is pressed.
		goToEdit = getIntent().getBooleanExtra("modify", false);
		mobile = UserSession.getInstance().getMobile(this);
		((TextView) findViewById(R.id.text_phone_number)).setText(StringUtils.maskPhone(mobile));
		tipText = (TextView) findViewById(R.id.text_tip);
		findViewById(R.id.text_cancel).setVisibility(View.GONE);
		findViewById(R.id.text_forget_gesture).setVisibility(View.GONE);
		findViewById(R.id.text_other_account).setVisibility(View.GONE);
		// When no gesture has been saved yet, the default string given here is what drawings are
		// compared against.
		String gesture = getSharedPreferences("jinmofang", MODE_PRIVATE).getString("gesture", "1235789");
		gestureView = new GestureContentView(this, true, gesture, new GestureVerifyCallBack(this));
		gestureView.setParentView((FrameLayout) findViewById(R.id.gesture_container));
	}

	/**
	 * 解锁时返回键不能绕过手势, 只把应用退到后台
	 */
	@Override
	public void onBackPressed() {
		if (goToEdit) {
			finish();
		} else {
			moveTaskToBack(true);
		}
	}
}
