/*
 * Shows the result of a password change in a dialog, on the thread whose looper the handler was
 * created with. Message 0 means no response arrived. Otherwise obj holds the response body, which
 * is parsed as JSON: status "0" shows the server's msg as a failure, and any other status shows a
 * fixed success message. Malformed JSON is only printed.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import brisato.app.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePwHandler extends Handler {
    final SetPwActivity activity;

    ChangePwHandler(SetPwActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            CustomDialog.normalAlert("网络错误", "请检查网络后重试", "知道了", activity);
            return;
        }
        final String body = msg.obj.toString();
        try {
            final JSONObject json = new JSONObject(body);
            final boolean failed = "0".equals(json.get("status").toString());
            if (failed) {
                CustomDialog.normalAlert("修改失败", json.getString("msg"), "知道了", activity);
            } else {
                CustomDialog.normalAlert("修改成功", "您的密码已经修改成功,请牢记登录密码", "知道了", activity, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
