/*
 * Handles the real-name submission reply for RealNameActivity. It shows a failure, success or
 * network-error alert, saves the entered name on success, and then unlocks the submit controls.
 */
package brisato.app.jinmofang;

import android.widget.Toast;

import java.util.Map;

import brisato.app.callback.ResponseCallback;
import brisato.app.widget.CustomDialog;

class RealNameCallback implements ResponseCallback {
    final RealNameActivity activity;

    RealNameCallback(RealNameActivity realNameActivity) {
        this.activity = realNameActivity;
    }

    @Override
    public void onResponse(Map map) {
        // Once the activity is destroyed, the method returns before touching its views or opening
        // dialogs.
        if (this.activity.destroyed) {
            Toast.makeText(this.activity.getApplicationContext(), "那个Activity已经退出了,我要return了", Toast.LENGTH_SHORT).show();
            return;
        }
        if (map != null) {
            // Any status other than "0" is treated as success. The name saved is whatever is still
            // in nameEdit.
            if ("0".equals(map.get("status").toString())) {
                CustomDialog.normalAlert("提交失败", map.get("msg").toString(), "知道了", this.activity);
            } else {
                this.activity.userSession.setName(this.activity, this.activity.nameEdit.getText().toString());
                CustomDialog.normalAlert("提交成功", "实名认证成功", "知道了", this.activity, true);
            }
        } else {
            CustomDialog.normalAlert("网络错误", "请检查网络后重试", "知道了", this.activity);
        }
        // Reached on every path except the destroyed one, so the button can be pressed again.
        this.activity.submitButton.setText("提交认证");
        this.activity.submitButton.setEnabled(true);
        this.activity.commitLayout.setEnabled(true);
    }
}
