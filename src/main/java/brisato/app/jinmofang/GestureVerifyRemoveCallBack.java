/*
 * Handles gesture check results on the remove-gesture screen. A correct pattern clears the
 * drawing, toasts, writes havelock false into the given preferences and closes the screen. A wrong
 * one stays drawn for 1300 ms while a red error tip appears and shakes.
 */
package brisato.app.jinmofang;

import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import brisato.app.widget.GestureDrawline;

class GestureVerifyRemoveCallBack implements GestureDrawline.GestureCallBack{
	private GestureVerifyRemoveActivity subject;
	/**
	 * Supplied by the caller, so this class writes havelock into whichever store the activity
	 * hands it.
	 */
	private SharedPreferences preferences;

	GestureVerifyRemoveCallBack(GestureVerifyRemoveActivity subject, SharedPreferences preferences){
		this.subject = subject;
		this.preferences = preferences;
	}
	
	@Override
	public void onGestureCodeInput(String inputCode) {
		
	}

	@Override
	public void checkedSuccess() {
		subject.gestureContentView.clearDrawlineState(0L);
		Toast.makeText(subject, "手势密码已清除", Toast.LENGTH_SHORT).show();
		// commit() writes synchronously, so the cleared flag is stored before finish() runs.
		preferences.edit().putBoolean("havelock", false).commit();
		subject.finish();
	}

	@Override
	public void checkedFail() {
		subject.gestureContentView.clearDrawlineState(1300L);
        subject.tipText.setVisibility(View.VISIBLE);
        subject.tipText.setText(Html.fromHtml("<font color='#c70c1e'>密码输入错误</font>"));
        Animation shakeAnimation = AnimationUtils.loadAnimation(subject, R.anim.shake);
        subject.tipText.startAnimation(shakeAnimation);
	}
	
}
