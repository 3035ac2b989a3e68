/*
 * Handles ForgetPwActivity's request results on the handler's thread. Every message first
 * dismisses loadingDialog. A what of 0 means no reply; any other value carries the raw JSON reply
 * in obj. A status of "0" shows the server's msg. Otherwise what picks the success alert: 1 for a
 * text code, 2 for a voice code, 3 for a changed password.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import brisato.app.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPwHandler extends Handler {
    final ForgetPwActivity activity;

    ForgetPwHandler(ForgetPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.loadingDialog.dismiss();
        if (msg.what == 0) {
            //网络错误
            CustomDialog.normalAlert("网络错误", "请检查网络后重试", "知道了", activity);
        } else {
            // For a nonzero what, obj must be set, as ForgetPwRequestThread does when it sends
            // message 3.
            String result = msg.obj.toString();
            try {
                JSONObject json = new JSONObject(result);
                if ("0".equals(json.get("status").toString())) {
                    CustomDialog.normalAlert("请求失败", json.getString("msg"), "知道了", activity);
                } else {
                    switch (msg.what) {
                        case 1:
                            CustomDialog.normalAlert("发送成功", "验证码已发送", "知道了", activity);
                            break;
                        case 2:

                            CustomDialog.normalAlert("发送成功", "语音验证码已发送", "知道了", activity);
                            break;
                        case 3:
                            CustomDialog.normalAlert("恭喜您", "密码修改成功", "知道了", activity, true);
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                // An unparseable reply is only logged. The loading dialog is already gone, so no
                // alert follows.
                e.printStackTrace();
            }

        }
    }
}
