/*
 * Shows the outcome of an appointment request on the UI thread. what 0 means the network call
 * failed. Otherwise the response is parsed as JSON: a status of "0" shows the server's msg as a
 * failure, and any other status shows the success dialog. Parse errors are only printed.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import brisato.app.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

class AppointResultHandler extends Handler {
    final MakeAppointActivity activity;

    AppointResultHandler(MakeAppointActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            CustomDialog.normalAlert("网络错误", "网络请求出错,请稍后重试", "知道了", activity);
            return;
        }
        String json = msg.obj.toString();
        try {
            JSONObject jo = new JSONObject(json);
            if ("0".equals(jo.get("status").toString())) {
                CustomDialog.normalAlert("预约失败", jo.get("msg").toString(), "知道了", activity);
            } else {
                CustomDialog.normalAlert("预约成功", "恭喜您预约成功,我们的专业理财顾问会尽快联系您,请您保持电话畅通,耐心等待!", "确定", activity, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
