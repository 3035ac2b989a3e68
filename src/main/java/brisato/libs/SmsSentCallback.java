/*
 * Shows a verification-code-sent toast on any result from HttpUtil.postSigned, without reading the
 * result map.
 */
package brisato.libs;

import android.app.Activity;

import java.util.Map;

final class SmsSentCallback implements HttpUtil.MapCallback {
    final Activity activity;

    SmsSentCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Map result) {
        ToastUtils.showToast(this.activity,"恭喜您,验证码发送成功");
    }
}
