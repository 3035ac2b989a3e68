/*
 * Runnable that shows FundBankCardActivity's progressDialog for a CityLoadTask, paired with
 * BankCardWaitDismissRunnable on the same field.
 */
package brisato.app.jinmofang;

class BankCardWaitShowRunnable implements Runnable {
    final FundBankCardActivity.CityLoadTask task;

    BankCardWaitShowRunnable(FundBankCardActivity.CityLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.show();
    }
}
