/*
 * Shows the outcome of the pay screen's requests. what 0 is a network error. Otherwise the reply
 * is JSON, and a status of "0" shows the server's msg. Success is told apart by what: 1 for a text
 * code, 2 for a voice code, and 3 stores uid, name, mobile and token from data in the session and
 * finishes the activity. JSON errors, such as a missing field, are printed and end handling.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import brisato.app.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

class SmsVerifyResultHandler extends Handler {
    final PayInsuranceActivity activity;

    SmsVerifyResultHandler(PayInsuranceActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            CustomDialog.normalAlert("网络错误", "请检查网络后重试", "知道了", activity);
            return;
        }
        String json = msg.obj.toString();
        try {
            JSONObject jo = new JSONObject(json);
            if ("0".equals(jo.get("status").toString())) {
                CustomDialog.normalAlert("请求失败", jo.getString("msg"), "知道了", activity);
            } else {
                switch (msg.what) {
                    case 1:
                        CustomDialog.normalAlert("发送成功", "验证码已发送", "知道了", activity);
                        break;
                    case 2:
                        CustomDialog.normalAlert("发送成功", "语音验证码已发送", "知道了", activity);
                        break;
                    // Case 3 is the last case and has no break, so a case added after it would
                    // need one.
                    case 3:
                        JSONObject data = jo.getJSONObject("data");
                        activity.session.setUid(activity, data.getString("uid"));
                        activity.session.setName(activity, data.getString("name"));
                        activity.session.setMobile(activity, data.getString("mobile"));
                        activity.session.setToken(activity, data.getString("token"));
                        activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
