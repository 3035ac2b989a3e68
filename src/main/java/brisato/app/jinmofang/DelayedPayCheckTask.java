/*
 * Sleeps two seconds, then finishes the pay screen and opens the list unless checked was set
 * meanwhile, as PayConfirmCallback does.
 */
package brisato.app.jinmofang;

import android.os.SystemClock;

class DelayedPayCheckTask implements Runnable {
    final PayInsuranceActivity.BankInfoTask owner;

    DelayedPayCheckTask(PayInsuranceActivity.BankInfoTask task) {
        this.owner = task;
    }

    public void run() {
        SystemClock.sleep(2000L);

        if (!owner.activity.checked) {
            owner.activity.finishAndOpenList();
        }
    }
}
