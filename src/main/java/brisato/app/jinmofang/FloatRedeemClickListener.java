/*
 * Starts a redemption of one float-investment holding when its row button is clicked. The click
 * sends the current user's uid to the productId request, and FloatRedeemResultCallback gets the
 * reply; that callback reaches back through this listener's adapter and limit.
 */
package brisato.app.jinmofang;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import brisato.app.pojo.UserFloatDetailBean;
import brisato.libs.RequestHelper;
import brisato.libs.UserSession;

class FloatRedeemClickListener implements View.OnClickListener {

    final FloatInvestmentListActivity.FloatDetailAdapter adapter;
    final String productId;
    /**
     * The row's limit record. The result callback changes it in place after the request returns,
     * so it must be the same object the list draws.
     */
    final UserFloatDetailBean.Limit limit;

    FloatRedeemClickListener(FloatInvestmentListActivity.FloatDetailAdapter adapter, String productId, UserFloatDetailBean.Limit limit) {
        this.adapter = adapter;
        this.productId = productId;
        this.limit = limit;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid(adapter.activity));
        RequestHelper.sendMapRequestWithAlert(adapter.activity, params, productId, false, new FloatRedeemResultCallback(this));
    }
}
