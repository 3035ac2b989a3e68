/*
 * Applies the bank chosen in the picker. The row index selects both the shown name from bankNames
 * and the code from banks, so both lists must keep the same order.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class BankPickItemClickListener implements DialogInterface.OnClickListener {
    final FundBankCardActivity activity;

    BankPickItemClickListener(FundBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.bankNameView.setText(activity.bankNames.get(which));
        activity.bankCode = activity.banks.get(which).code;
    }
}
