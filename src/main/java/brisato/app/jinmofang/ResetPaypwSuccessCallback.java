/*
 * Shows a congratulation alert for a changed pay password on ResetPaypwActivity when the reset
 * request returns. The result map is not read.
 */
package brisato.app.jinmofang;

import java.util.Map;

import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtil;

class ResetPaypwSuccessCallback implements HttpUtil.MapCallback {
    final ResetPaypwActivity activity;

    ResetPaypwSuccessCallback(ResetPaypwActivity resetPaypwActivity) {
        this.activity = resetPaypwActivity;
    }

    @Override
    public void onResult(Map map) {
        CustomDialog.normalAlert("恭喜您", "支付密码修改成功", "知道了", this.activity, true);
    }
}
