/*
 * Logs each message handed to it at info level under the InfoLog tag, then shows it in a
 * CustomDialog error alert on its activity.
 */
package brisato.libs;

import android.app.Activity;
import android.util.Log;

import brisato.app.widget.CustomDialog;

final class LogAlertHandler implements RequestHelper.MessageHandler {
    final Activity activity;

    LogAlertHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(String msg) {
        Log.i("InfoLog", "msg:" + msg);
        CustomDialog.normalAlert("错误", msg, "知道了", this.activity);
    }
}
