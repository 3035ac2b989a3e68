/*
 * Result callback for a verification-code request from BangdingMobileActivity. Whatever map
 * arrives, it only shows a toast saying the code was sent.
 */
package brisato.app.jinmofang;

import java.util.Map;

import brisato.libs.HttpUtil;
import brisato.libs.ToastUtils;

class BindMobileCodeCallback implements HttpUtil.MapCallback {
    final BangdingMobileActivity activity;

    BindMobileCodeCallback(BangdingMobileActivity bangdingMobileActivity) {
        this.activity = bangdingMobileActivity;
    }

    @Override
    public void onResult(Map map) {
        ToastUtils.showToast(activity, "恭喜您,验证码发送成功");
    }
}
