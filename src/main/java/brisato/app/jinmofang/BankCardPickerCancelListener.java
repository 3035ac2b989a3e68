/*
 * Cancel listener for the bank picker dialog. Its body is empty, so cancelling leaves bankCode and
 * the shown bank name unchanged.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class BankCardPickerCancelListener implements DialogInterface.OnCancelListener {
    final FundBankCardActivity activity;

    BankCardPickerCancelListener(FundBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
