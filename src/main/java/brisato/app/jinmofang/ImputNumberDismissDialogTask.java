/*
 * Dismisses the loading dialog of the RechargeTask's activity; as a Runnable it can be passed to
 * runOnUiThread by background work.
 */
package brisato.app.jinmofang;

class ImputNumberDismissDialogTask implements Runnable{
	private ImputNumberActivity.RechargeTask rechargeTask;

	ImputNumberDismissDialogTask(ImputNumberActivity.RechargeTask rechargeTask){
		this.rechargeTask = rechargeTask;
	}
	
	@Override
	public void run() {
		this.rechargeTask.activity.loadingDialog.dismiss();
	}
	
}
