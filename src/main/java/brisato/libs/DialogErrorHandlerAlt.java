/*
 * Shows each message handed to it in a CustomDialog alert on its activity, with the same title and
 * button text as DialogErrorHandler.
 */
package brisato.libs;

import android.app.Activity;

import brisato.app.widget.CustomDialog;

final class DialogErrorHandlerAlt implements RequestHelper.MessageHandler {
    final Activity activity;

    DialogErrorHandlerAlt(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(String msg) {
        CustomDialog.normalAlert("错误", msg, "知道了", this.activity);
    }
}
