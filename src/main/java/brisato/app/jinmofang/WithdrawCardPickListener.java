package brisato.app.jinmofang;

import android.content.DialogInterface;

class WithdrawCardPickListener implements DialogInterface.OnClickListener {
    final PoPNumberActivity activity;

    WithdrawCardPickListener(PoPNumberActivity popNumber) {
        this.activity = popNumber;
    }

    /**
     * Index i must point to the same entry in bankList and bankCards. Both lists are filled in
     * step, so the label and the bank code agree.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.bankButton.setText((CharSequence) this.activity.bankList.get(i));
        this.activity.bankId = ((PoPNumberActivity.BankCard) this.activity.bankCards.get(i)).bankCode;
    }
}
