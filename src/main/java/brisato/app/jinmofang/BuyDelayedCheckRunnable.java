package brisato.app.jinmofang;

import android.os.SystemClock;

class BuyDelayedCheckRunnable implements Runnable {
    final BuyActivity.FundRequestTask task;

    BuyDelayedCheckRunnable(BuyActivity.FundRequestTask fundRequestTask) {
        this.task = fundRequestTask;
    }

    /**
     * Two seconds later, on a background thread, opens the result unless the dialog button already
     * set resultOpened.
     */
    @Override
    public void run() {
        SystemClock.sleep(2000);
        if (!task.activity.resultOpened) {
            task.activity.goToResult();
        }
    }
}
