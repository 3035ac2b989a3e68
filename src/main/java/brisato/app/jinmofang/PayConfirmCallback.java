/*
 * On the positive button, finishes the pay screen through finishAndOpenList and sets checked,
 * which keeps DelayedPayCheckTask from doing it again.
 */
package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;

class PayConfirmCallback implements CustomDialog.CallBack {
    final PayInsuranceActivity.BankInfoTask owner;

    PayConfirmCallback(PayInsuranceActivity.BankInfoTask task) {
        this.owner = task;
    }

    @Override
    public void onPositiveButtonClick() {
        owner.activity.finishAndOpenList();
        owner.activity.checked = true;
    }
}
