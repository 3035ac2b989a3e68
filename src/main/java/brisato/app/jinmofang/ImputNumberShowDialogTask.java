package brisato.app.jinmofang;

/**
 * Shows the recharge task's loading dialog; run it on the main thread.
 */
class ImputNumberShowDialogTask implements Runnable{
	private ImputNumberActivity.RechargeTask rechargeTask;

	ImputNumberShowDialogTask(ImputNumberActivity.RechargeTask rechargeTask){
		this.rechargeTask = rechargeTask;
	}
	
	@Override
	public void run() {
		this.rechargeTask.activity.loadingDialog.show();
	}
	
}
