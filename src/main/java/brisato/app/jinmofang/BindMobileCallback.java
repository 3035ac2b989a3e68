/*
 * Runs once a mobile-binding request returns a result map. It shows a success alert and stores the
 * new mobile number in the user session.
 */
package brisato.app.jinmofang;

import java.util.Map;

import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtil;
import brisato.libs.UserSession;

class BindMobileCallback implements HttpUtil.MapCallback {
    final BangdingMobileActivity activity;
    final String mobile;

    BindMobileCallback(BangdingMobileActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onResult(Map map) {
        // The map is not read. The number saved below is the one given to the constructor, not one
        // taken from the response.
        CustomDialog.normalAlert("恭喜您", "手机绑定成功", "知道了", this.activity, true);
        UserSession.getInstance().setMobile(this.activity, this.mobile);
    }
}
