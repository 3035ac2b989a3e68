package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;
import brisato.libs.RequestHelper;

class RedeemResultCallback2 implements RequestHelper.RawCallback {

    final RedeemClickListener2 parent;

    RedeemResultCallback2(RedeemClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void handleRaw(String result) {
        CustomDialog.normalAlert("恭喜您",
                "申请赎回操作成功,", "知道了", parent.adapter.activity);
        parent.limit.setRedeems("1");
        parent.limit.setRedeem_status("赎回中");
        parent.adapter.activity.listAdapter.notifyDataSetChanged();
    }
}
