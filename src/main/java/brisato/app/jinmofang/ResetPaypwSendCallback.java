/*
 * Shows a toast saying the verification code was sent once the reset-pay-password send request
 * returns a map. The map itself is not read.
 */
package brisato.app.jinmofang;

import java.util.Map;

import brisato.libs.HttpUtil;
import brisato.libs.ToastUtils;

class ResetPaypwSendCallback implements HttpUtil.MapCallback {
    final ResetPaypwActivity activity;

    ResetPaypwSendCallback(ResetPaypwActivity resetPaypwActivity) {
        this.activity = resetPaypwActivity;
    }

    @Override
    public void onResult(Map map) {
        ToastUtils.showToast(this.activity, "验证码发送成功");
    }
}
