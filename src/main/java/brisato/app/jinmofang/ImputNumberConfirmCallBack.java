/*
 * Dialog callback whose positive button calls openPayPassword on the activity reached through the
 * given RechargeTask.
 */
package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;

class ImputNumberConfirmCallBack implements CustomDialog.CallBack{
	private ImputNumberActivity.RechargeTask rechargeTask;
	
	ImputNumberConfirmCallBack(ImputNumberActivity.RechargeTask rechargeTask){
		this.rechargeTask = rechargeTask;
	}
	
	@Override
	public void onPositiveButtonClick() {
		rechargeTask.activity.openPayPassword();
	}
	
}
