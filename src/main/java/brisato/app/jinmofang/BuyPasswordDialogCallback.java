package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;

class BuyPasswordDialogCallback implements CustomDialog.CallBack {
    final BuyActivity.FundRequestTask task;

    BuyPasswordDialogCallback(BuyActivity.FundRequestTask fundRequestTask) {
        this.task = fundRequestTask;
    }

    /**
     * Setting resultOpened stops BuyDelayedCheckRunnable calling goToResult again if it checks after
     * this point.
     */
    @Override
    public void onPositiveButtonClick() {
        task.activity.goToResult();
        task.activity.resultOpened = true;
    }
}
