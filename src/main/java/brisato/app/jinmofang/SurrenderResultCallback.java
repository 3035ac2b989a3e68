/*
 * Reports the outcome of the surrender request sent by SurrenderClickListener. A null map shows a
 * network alert. Status "0" shows the server's msg as a failure, and any other status shows it as
 * a success, with the extra true flag passed only on success.
 */
package brisato.app.jinmofang;

import java.util.Map;

import brisato.app.callback.ResponseCallback;
import brisato.app.widget.CustomDialog;

class SurrenderResultCallback implements ResponseCallback {
    final SurrenderClickListener owner;

    SurrenderResultCallback(SurrenderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Map map) {
        if (map == null) {
            CustomDialog.normalAlert("网络错误", "请检查网络后重试", "知道了", owner.activity);
            return;
        }
        final boolean failed = "0".equals(map.get("status").toString());
        if (failed) {
            CustomDialog.normalAlert("退保失败", map.get("msg").toString(), "知道了", owner.activity);
        } else {
            CustomDialog.normalAlert("退保成功", map.get("msg").toString(), "知道了", owner.activity, true);
        }
    }
}
