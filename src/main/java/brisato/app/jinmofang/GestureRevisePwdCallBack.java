/*
 * Reacts to the gesture widget's verdict on the revise-password screen. A correct pattern clears
 * the drawing at once, toasts, closes the screen and may open the gesture editor. A wrong one
 * stays drawn for 1300 ms while a red error tip appears and shakes.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import brisato.app.widget.GestureDrawline;

class GestureRevisePwdCallBack implements GestureDrawline.GestureCallBack{
	private GestureVerifyRevisePwdActivity subject;
	
	GestureRevisePwdCallBack(GestureVerifyRevisePwdActivity subject){
		this.subject = subject;
	}
	
	/**
	 * The raw input is ignored; only the success and failure callbacks act.
	 */
	@Override
	public void onGestureCodeInput(String inputCode) {
	}

	@Override
	public void checkedSuccess() {
		subject.gestureContentView.clearDrawlineState(0L);
		Toast.makeText(subject, "密码输入成功", 1000).show();
		// finish() only schedules the close, so the edit screen can still be started from this
		// activity afterwards.
		subject.finish();
		// modifyFlag ("modify") decides whether a correct gesture goes on to the edit screen, carrying mobile
		// along.
		if(subject.modifyFlag){
			Intent intent=new Intent(subject,GestureEditActivity.class);
			intent.putExtra("mobile",subject.getIntent().getStringExtra("mobile"));
			subject.startActivity(intent);
		}
	}

	@Override
	public void checkedFail() {
		// The delay keeps the wrong pattern visible briefly before the widget clears it.
		subject.gestureContentView.clearDrawlineState(1300L);
        subject.tipText.setVisibility(View.VISIBLE);
        subject.tipText.setText(Html.fromHtml("<font color='#c70c1e'>密码输入错误</font>"));
        Animation shakeAnimation = AnimationUtils.loadAnimation(subject, R.anim.shake);
        subject.tipText.startAnimation(shakeAnimation);
	}
	
}
