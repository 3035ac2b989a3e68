/*
 * Finishes the InsuranceInformationActivity it was built with on any click of its view.
 */
package brisato.app.jinmofang;

import android.view.View;

class InsuranceInfoBackListener implements View.OnClickListener {
	private InsuranceInformationActivity subject;

	InsuranceInfoBackListener(InsuranceInformationActivity subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(View view) {
		subject.finish();
	}

}
