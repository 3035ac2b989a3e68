package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;
import brisato.libs.RequestHelper;

class CubeRedeemResultCallback implements RequestHelper.RawCallback {
    final CubeRedeemClickListener clickHolder;

    CubeRedeemResultCallback(CubeRedeemClickListener clickHolder) {
        this.clickHolder = clickHolder;
    }

    /**
     * Marks the row as redeeming locally and redraws the list without reloading it from the
     * server.
     */
    @Override
    public void handleRaw(String response) {
        CustomDialog.normalAlert("恭喜您", "申请赎回操作成功,", "知道了", clickHolder.holder.subtitle);
        clickHolder.detail.setRedeems("1");
        clickHolder.detail.setRedeem_status("赎回中");
        clickHolder.holder.subtitle.adapter.notifyDataSetChanged();
    }
}
