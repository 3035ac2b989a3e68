/*
 * When a reward withdrawal reply arrives, this shows a success alert on QRActivity and then calls
 * refreshData. The reply text is ignored.
 */
package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;
import brisato.libs.RequestHelper;

class WithdrawSuccessCallback implements RequestHelper.RawCallback {
    final QRActivity activity;

    WithdrawSuccessCallback(QRActivity qRActivity) {
        this.activity = qRActivity;
    }

    @Override
    public void handleRaw(String str) {
        CustomDialog.normalAlert("提取成功", "恭喜您,提取奖励成功!", "知道了", this.activity);
        this.activity.refreshData();
    }
}
