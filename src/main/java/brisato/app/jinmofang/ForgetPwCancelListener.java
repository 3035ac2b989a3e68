/*
 * Cancel listener for a ForgetPwActivity dialog. Cancelling triggers no action here.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class ForgetPwCancelListener implements DialogInterface.OnCancelListener {
    final ForgetPwActivity activity;

    ForgetPwCancelListener(ForgetPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
