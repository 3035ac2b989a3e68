/*
 * Runnable that dismisses FundBankCardActivity's loadingDialog for a BankTask, reaching the
 * activity through the task's activity field.
 */
package brisato.app.jinmofang;

class BankCardProgressDismissRunnable implements Runnable {
    final FundBankCardActivity.BankTask task;

    BankCardProgressDismissRunnable(FundBankCardActivity.BankTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadingDialog.dismiss();
    }
}
