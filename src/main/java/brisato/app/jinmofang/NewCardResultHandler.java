/*
 * Shows a network-error dialog for what 0. Otherwise it parses the response text as JSON and
 * discards the result, printing the stack trace if parsing fails, so nothing else on screen
 * changes.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import brisato.app.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

class NewCardResultHandler extends Handler {
    final NewBankCardActivity activity;

    NewCardResultHandler(NewBankCardActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            CustomDialog.normalAlert("网络错误", "请检查网络后重试", "知道了", activity);
            return;
        }
        String response = message.obj.toString();
        try {
            new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
