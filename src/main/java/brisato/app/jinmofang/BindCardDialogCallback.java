/*
 * Handles the two buttons of a CustomDialog shown from PoPNumberActivity. The positive button does
 * nothing, and the negative one opens FundBankCardActivity.
 */
package brisato.app.jinmofang;

import android.content.Intent;

import brisato.app.widget.CustomDialog;

class BindCardDialogCallback implements CustomDialog.BothCallBack {
    final PoPNumberActivity activity;

    BindCardDialogCallback(PoPNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick() {
    }

    @Override
    public void onNegativeButtonClick() {
        this.activity.startActivity(new Intent(this.activity, FundBankCardActivity.class));
    }
}
