/*
 * Runnable that shows loadingDialog for a BankTask. BankCardProgressDismissRunnable later closes
 * the same field's dialog.
 */
package brisato.app.jinmofang;

class BankCardProgressShowRunnable implements Runnable {
    final FundBankCardActivity.BankTask task;

    BankCardProgressShowRunnable(FundBankCardActivity.BankTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadingDialog.show();

    }
}
