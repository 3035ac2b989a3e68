/*
 * Two-button dialog callback: the positive button does nothing, and the negative button opens
 * RealNameActivity over the insurance detail screen.
 */
package brisato.app.jinmofang;

import android.content.Intent;

import brisato.app.widget.CustomDialog;

class InsuranceDetailCallBack implements CustomDialog.BothCallBack{
	private InsuranceDetailActivity subject;
	
	InsuranceDetailCallBack(InsuranceDetailActivity subject) {
		this.subject = subject;
	}

	@Override
	public void onPositiveButtonClick() {
	}

	@Override
	public void onNegativeButtonClick() {
		// 实名认证
		Intent intent = new Intent(subject, RealNameActivity.class);
		subject.startActivity(intent);
	}
}
