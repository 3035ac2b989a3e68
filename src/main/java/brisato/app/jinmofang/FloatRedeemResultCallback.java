/*
 * Handles a redemption reply: it shows a success dialog, marks the holding's limit as redeeming,
 * and redraws the list so the row shows the new state.
 */
package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;
import brisato.libs.RequestHelper;

class FloatRedeemResultCallback implements RequestHelper.RawCallback {

    final FloatRedeemClickListener parent;

    FloatRedeemResultCallback(FloatRedeemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void handleRaw(String result) {
        CustomDialog.normalAlert("恭喜您",
                "申请赎回操作成功,", "知道了", parent.adapter.activity);
        parent.limit.setRedeems("1");
        parent.limit.setRedeem_status("赎回中");
        // Without this call the list keeps drawing the old redeem status until it is next rebuilt.
        parent.adapter.activity.listAdapter.notifyDataSetChanged();
    }
}
