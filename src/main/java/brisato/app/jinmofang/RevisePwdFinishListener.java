/*
 * Finishes the GestureVerifyRevisePwdActivity it was built with on any click of its view.
 */
package brisato.app.jinmofang;

import android.view.View;

class RevisePwdFinishListener implements View.OnClickListener {
	private GestureVerifyRevisePwdActivity subject;
	
	RevisePwdFinishListener(GestureVerifyRevisePwdActivity subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(View v) {
		subject.finish();
	}

}
