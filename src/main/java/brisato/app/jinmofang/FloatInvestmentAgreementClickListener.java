/*
 * Opens the investment agreement for one float investment row in WebViewActivity, with haveTitle
 * false. The row's Limit is captured when the listener is created.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import brisato.app.config.ApiUrls;
import brisato.app.pojo.UserFloatDetailBean;
import brisato.libs.UserSession;

class FloatInvestmentAgreementClickListener implements View.OnClickListener {

    final FloatInvestmentListActivity.FloatDetailAdapter owner;
    final UserFloatDetailBean.Limit limit;

    FloatInvestmentAgreementClickListener(FloatInvestmentListActivity.FloatDetailAdapter owner, UserFloatDetailBean.Limit limit) {
        this.owner = owner;
        this.limit = limit;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, WebViewActivity.class);
        intent.putExtra("title", "投资协议");
        // The template is filled with the product id, invested amount, profit and the current uid,
        // in that order. INVEST_AGREEMENT_URL's placeholders must match that order and count. The
        // uid is read at click time.
        String url = String.format(ApiUrls.INVEST_AGREEMENT_URL, limit.getProduct_id(), limit.getInvest(), limit.getProfit(), UserSession.getInstance()
                .getUid(owner.activity));
        intent.putExtra("url_key", url);
        intent.putExtra("haveTitle", false);
        owner.activity.startActivity(intent);

    }
}
