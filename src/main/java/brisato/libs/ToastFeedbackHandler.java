/*
 * Shows each message handed to it as a short toast on its activity, through ToastUtils.
 */
package brisato.libs;

import android.app.Activity;

final class ToastFeedbackHandler implements RequestHelper.MessageHandler {
    final Activity activity;

    ToastFeedbackHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(String msg) {
        ToastUtils.showToast(this.activity, msg);
    }
}
