/*
 * Two-button dialog callback. The positive button does nothing, and the negative one calls
 * installHeepayApk and stores the payFirstIn preference.
 */
package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;
import brisato.libs.PreferenceUtils;

class PayFirstInCallBack implements CustomDialog.BothCallBack{
	private ImputNumberActivity.RechargeTask rechargeTask;
	
	PayFirstInCallBack(ImputNumberActivity.RechargeTask rechargeTask){
		this.rechargeTask = rechargeTask;
	}
	
	@Override
	public void onPositiveButtonClick() {
		
	}

	@Override
	public void onNegativeButtonClick() {
		rechargeTask.activity.installHeepayApk();
		PreferenceUtils.putString("payFirstIn", "payFirstIn", rechargeTask.activity);
	}

}
