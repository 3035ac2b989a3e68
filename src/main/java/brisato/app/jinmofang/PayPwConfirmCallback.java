/*
 * The positive button reruns checkAccountStatus with the activity's stored bindMobile and
 * certified values; the negative button does nothing here.
 */
package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;

class PayPwConfirmCallback implements CustomDialog.BothCallBack {
    final PayPwActivity activity;

    PayPwConfirmCallback(PayPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick() {
        activity.checkAccountStatus(activity.bindMobile, activity.certified);
    }

    @Override
    public void onNegativeButtonClick() {
    }
}
