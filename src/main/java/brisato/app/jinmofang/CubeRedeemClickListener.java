package brisato.app.jinmofang;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import brisato.app.pojo.UserCubeDetailBean;
import brisato.libs.RequestHelper;
import brisato.libs.UserSession;

/**
 * Sends a redeem request for one detail row. The row is kept so the result callback can update it.
 */
class CubeRedeemClickListener implements View.OnClickListener {

    final FinacialDetailSubTitle.DetailAdapter holder;
    final String productId;
    final UserCubeDetailBean.Detail detail;

    CubeRedeemClickListener(FinacialDetailSubTitle.DetailAdapter holder, String productId, UserCubeDetailBean.Detail detail) {
        this.holder = holder;
        this.productId = productId;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid(holder.subtitle));
        // Only uid goes in the params. productId and the alert flag are passed to RequestHelper
        // separately.
        RequestHelper.sendMapRequestWithAlert(holder.subtitle, params, productId, false, new CubeRedeemResultCallback(this));
    }
}
