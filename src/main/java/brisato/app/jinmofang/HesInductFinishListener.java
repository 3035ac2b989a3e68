/*
 * Finishes the HesInductActivity it was built with on any click of its view.
 */
package brisato.app.jinmofang;

import android.view.View;

class HesInductFinishListener implements View.OnClickListener {
	private HesInductActivity subject;

	HesInductFinishListener(HesInductActivity subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(View v) {
		subject.finish();
	}

}
