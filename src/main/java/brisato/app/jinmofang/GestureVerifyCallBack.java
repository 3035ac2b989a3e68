/*
 * Handles gesture check results on the unlock screen and keeps a persistent count of consecutive
 * failures under the preference gestureVerifyFailTimes. Success resets that count to "0", marks
 * the session unlocked and closes the screen. When goToEdit is set, success also opens the gesture
 * editor with the activity's mobile. Each failure increments the stored count, and reaching 5
 * sends the user to login.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import brisato.app.widget.GestureDrawline;
import brisato.libs.PreferenceUtils;
import brisato.libs.ToastUtils;
import brisato.libs.UserSession;

class GestureVerifyCallBack implements GestureDrawline.GestureCallBack{
	private GestureVerifyActivity subject;
	
	GestureVerifyCallBack(GestureVerifyActivity subject){
		this.subject = subject;
	}

	@Override
	public void onGestureCodeInput(String inputCode) {
		
	}

	@Override
	public void checkedSuccess() {
		PreferenceUtils.putString("gestureVerifyFailTimes", "0", subject);
		UserSession.getInstance().setLocked(false);
		subject.gestureView.clearDrawlineState(0L);
		subject.finish();
		if(subject.goToEdit){
			Intent intent=new Intent(subject,GestureEditActivity.class);
			intent.putExtra("mobile",subject.mobile);
			subject.startActivity(intent);
		}
	}

	@Override
	public void checkedFail() {
		// The count is stored as text, so it is parsed here and written back as a string; a
		// non-numeric stored value would throw NumberFormatException.
		int times = Integer.parseInt(PreferenceUtils.getString("gestureVerifyFailTimes", "0", subject));
        times += 1;
        // On the fifth failure in a row, user data, the locked state, the count and the havelock
        // flag are cleared before going to login.
        if(times >= 5){
        	//退出到登陆界面
        	UserSession.getInstance().clearUserData(subject);
        	UserSession.getInstance().setLocked(false);
			Intent intent = new Intent(subject, LoginActivity.class);
			subject.startActivity(intent);
			// Resetting the count means the next sign-in starts again with five attempts.
			PreferenceUtils.putString("gestureVerifyFailTimes", "0", subject);
			subject.getSharedPreferences("jinmofang", Activity.MODE_PRIVATE).edit().putBoolean("havelock", false).apply();
        	ToastUtils.showToast(subject, "手势密码已连续输错5次，手势密码已清除，请重新登录");
        	subject.finish();
        }else{
        	// Below five the new count is saved, for example a stored "2" becomes "3".
        	PreferenceUtils.putString("gestureVerifyFailTimes", "" + times, subject);
        }
        // The error tip runs even after the fifth failure, showing for example "密码输入错误5次" while
        // the activity finishes.
        subject.gestureView.clearDrawlineState(1300L);
        subject.tipText.setVisibility(View.VISIBLE);
        subject.tipText.setText(Html.fromHtml("<font color='#c70c1e'>密码输入错误"+times+"次</font>"));
        Animation shakeAnimation = AnimationUtils.loadAnimation(subject, R.anim.shake);
        subject.tipText.startAnimation(shakeAnimation);
	}
	
}
