/*
 * Click handler for one detail row that opens WebViewActivity on the investment agreement page,
 * built from the row's values and the current user id, with the adapter's subtitle screen as
 * context.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import brisato.app.config.ApiUrls;
import brisato.app.pojo.UserCubeDetailBean;
import brisato.libs.UserSession;

class AgreementClickListener implements View.OnClickListener {

    final FinacialDetailSubTitle.DetailAdapter adapter;
    final UserCubeDetailBean.Detail detail;

    AgreementClickListener(FinacialDetailSubTitle.DetailAdapter adapter, UserCubeDetailBean.Detail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.subtitle, WebViewActivity.class);
        intent.putExtra("title", "投资协议");
        // The URL template is filled in this order: product id, invested amount, profit, then the
        // session uid, so the template must take four values in that order.
        intent.putExtra("url_key", String.format(ApiUrls.AGREEMENT_URL, detail.getProduct_id(), detail.getInvest(), detail.getProfit(), UserSession.getInstance().getUid(adapter.subtitle)));
        // False here, while the duration management link passes true.
        intent.putExtra("haveTitle", false);
        adapter.subtitle.startActivity(intent);
    }

}
