/*
 * Shows each message handed to it as a short toast on its activity, through ToastUtils.
 */
package brisato.libs;

import android.app.Activity;

final class ActivityToastHandler implements RequestHelper.MessageHandler {
    final Activity activity;

    ActivityToastHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(String msg) {
        ToastUtils.showToast(this.activity, msg);
    }
}
