/*
 * Applies a bank picked in the dialog: the chosen label goes on bankButton, and the matching
 * card's bankCode becomes the activity's bankId.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class WithdrawCardPickListener implements DialogInterface.OnClickListener {
    /**
     * Activity that holds bankList, bankCards, bankButton and bankId, all of which are read or
     * written on click.
     */
    final PoPNumberActivity activity;

    WithdrawCardPickListener(PoPNumberActivity activity) {
        this.activity = activity;
    }

    /**
     * Index i must point to the same entry in bankList and bankCards. Both lists are filled in
     * step, so the label and the bank code agree.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.bankButton.setText(this.activity.bankList.get(i));
        this.activity.bankId = this.activity.bankCards.get(i).bankCode;
    }
}
