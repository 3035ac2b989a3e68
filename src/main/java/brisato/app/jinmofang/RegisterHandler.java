/*
 * Receives the results of registration network calls on the handler's thread and shows them on
 * RegisterActivity. A message.what of 0 means no reply arrived. Otherwise obj holds JSON text, and
 * a status of "0" shows the server's msg. For any other status, what 1 and 2 confirm a sent text
 * or voice code. What 3 clears the stored invite values, saves uid, name, mobile and token from
 * data into the session, and closes the activity.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import brisato.app.widget.CustomDialog;
import brisato.libs.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity registerActivity) {
        super();
        this.activity = registerActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive while the activity is finishing are dropped, so no dialog opens on
        // a closing screen.
        if (!this.activity.isFinishing()) {
            super.handleMessage(message);
            if (message.what == 0) {
                CustomDialog.normalAlert("网络错误", "请检查网络后重试", "知道了", this.activity);
                return;
            }
            // obj is read only after the what-0 check, since that message carries no object.
            String obj = message.obj.toString();
            try {
                JSONObject json = new JSONObject(obj);
                if ("0".equals(json.get("status").toString())) {
                    CustomDialog.normalAlert("请求失败", json.getString("msg"), "知道了", this.activity);
                    return;
                }
                switch (message.what) {
                    case 1:
                        CustomDialog.normalAlert("发送成功", "验证码已发送", "知道了", this.activity);
                        return;
                    case 2:
                        CustomDialog.normalAlert("发送成功", "语音验证码已发送", "知道了", this.activity);
                        return;
                    case 3:
                        PreferenceUtils.remove("invisitUid", this.activity);
                        PreferenceUtils.remove("invisitTime", this.activity);
                        JSONObject data = json.getJSONObject("data");
                        this.activity.userSession.setUid(this.activity, data.getString("uid"));
                        this.activity.userSession.setName(this.activity, data.getString("name"));
                        this.activity.userSession.setMobile(this.activity, data.getString("mobile"));
                        this.activity.userSession.setToken(this.activity, data.getString("token"));
                        this.activity.finish();
                        return;
                    default:
                        return;
                }
            } catch (JSONException e) {
                // A reply that is not JSON, or that lacks a needed key, ends here without any
                // dialog.
                e.printStackTrace();
            }
        }
    }
}
