/*
 * Click listener that shows the address picker from a prebuilt AlertDialog.Builder. Each click
 * calls show() on the same builder, which creates and shows a new dialog with the builder's
 * settings.
 */
package brisato.app.jinmofang;

import android.app.AlertDialog;
import android.view.View;

class BankCardAddressClickListener implements View.OnClickListener {
    final FundBankCardActivity activity;
    final AlertDialog.Builder builder;

    BankCardAddressClickListener(FundBankCardActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.show();
    }
}
