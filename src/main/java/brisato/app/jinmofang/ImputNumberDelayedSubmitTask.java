/*
 * Blocks the thread it runs on for two seconds, then calls openPayPassword on the RechargeTask's
 * activity; on the UI thread that sleep would freeze the screen.
 */
package brisato.app.jinmofang;

import android.os.SystemClock;

class ImputNumberDelayedSubmitTask implements Runnable{
	private ImputNumberActivity.RechargeTask rechargeTask;

	ImputNumberDelayedSubmitTask(ImputNumberActivity.RechargeTask rechargeTask){
		this.rechargeTask = rechargeTask;
	}
	
	@Override
	public void run() {
		SystemClock.sleep(2000);
		this.rechargeTask.activity.openPayPassword();
	}
	
}
