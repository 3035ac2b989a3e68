package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import brisato.app.config.ApiUrls;
import brisato.app.pojo.UserCubeDetailBean;
import brisato.libs.UserSession;

/**
 * Opens the investment-agreement web page for one detail row.
 */
class AgreementClickListener implements View.OnClickListener {

    final FinacialDetailSubTitle.DetailAdapter holder;
    final UserCubeDetailBean.Detail detail;

    AgreementClickListener(FinacialDetailSubTitle.DetailAdapter holder, UserCubeDetailBean.Detail detail) {
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.subtitle, WebViewActivity.class);
        intent.putExtra("title", "投资协议");
        // AGREEMENT_URL is filled with product id, invest, profit and uid, in that order.
        intent.putExtra("url_key", String.format(ApiUrls.AGREEMENT_URL, detail.getProduct_id(), detail.getInvest(), detail.getProfit(), UserSession.getInstance().getUid(holder.subtitle)));
        // Unlike the duration-management page, this one opens with haveTitle false.
        intent.putExtra("haveTitle", false);
        holder.subtitle.startActivity(intent);
    }

}
