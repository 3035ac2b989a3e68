/*
 * Runnable that dismisses progressDialog for a CityLoadTask. This is a different field from the
 * loadingDialog that BankTask uses.
 */
package brisato.app.jinmofang;

class BankCardWaitDismissRunnable implements Runnable {
    final FundBankCardActivity.CityLoadTask task;

    BankCardWaitDismissRunnable(FundBankCardActivity.CityLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
    }
}
