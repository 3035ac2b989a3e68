/*
 * Shows each message handed to it in a CustomDialog error alert on its activity, with a single
 * dismiss button.
 */
package brisato.libs;

import android.app.Activity;

import brisato.app.widget.CustomDialog;

final class DialogErrorHandler implements RequestHelper.MessageHandler {
    final Activity activity;

    DialogErrorHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(String msg) {
        CustomDialog.normalAlert("错误", msg, "知道了", this.activity);
    }
}
