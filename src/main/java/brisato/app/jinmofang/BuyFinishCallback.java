/*
 * Dialog callback for BuyActivity's invest request: pressing the positive button closes the buy
 * screen, reached through the task's outer activity.
 */
package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;

class BuyFinishCallback implements CustomDialog.CallBack {
    final BuyActivity.InvestRequestTask task;

    BuyFinishCallback(BuyActivity.InvestRequestTask investRequestTask) {
        this.task = investRequestTask;
    }

    @Override
    public void onPositiveButtonClick() {
        task.activity.finish();
    }
}
