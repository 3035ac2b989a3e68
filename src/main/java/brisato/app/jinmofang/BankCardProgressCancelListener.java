/*
 * Cancel listener for the bank card progress dialog. Cancelling only closes the dialog, because
 * this handler takes no action of its own.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class BankCardProgressCancelListener implements DialogInterface.OnCancelListener {
    final FundBankCardActivity activity;

    BankCardProgressCancelListener(FundBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
