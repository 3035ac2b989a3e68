/*
 * Dismisses the loading dialog of the InsuranceInfoTask's activity; as a Runnable it can be handed
 * to runOnUiThread.
 */
package brisato.app.jinmofang;

class InsuranceDetailDismissDialogTask implements Runnable{
	private InsuranceDetailActivity.InsuranceInfoTask infoTask;

	InsuranceDetailDismissDialogTask(InsuranceDetailActivity.InsuranceInfoTask infoTask){
		this.infoTask = infoTask;
	}
	
	@Override
	public void run() {
		this.infoTask.activity.loadingDialog.dismiss();
	}
	
}
