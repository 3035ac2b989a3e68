/*
 * Dialog cancel listener on the insurance detail screen that holds the activity but takes no
 * action when cancelled.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class InsuranceDetailCancelListener implements DialogInterface.OnCancelListener {
	private InsuranceDetailActivity subject;

	InsuranceDetailCancelListener(InsuranceDetailActivity subject) {
		this.subject = subject;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
	
}
