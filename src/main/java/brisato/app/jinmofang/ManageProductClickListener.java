/*
 * Click handler for one detail row that opens WebViewActivity on the duration management page. The
 * URL is built from the row's product id and the session uid, with the adapter's subtitle screen
 * as context.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import brisato.app.config.ApiUrls;
import brisato.app.pojo.UserCubeDetailBean;
import brisato.libs.UserSession;

class ManageProductClickListener implements View.OnClickListener {


    final FinacialDetailSubTitle.DetailAdapter holder;
    final UserCubeDetailBean.Detail detail;

    ManageProductClickListener(FinacialDetailSubTitle.DetailAdapter holder, UserCubeDetailBean.Detail detail) {
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.subtitle, WebViewActivity.class);
        intent.putExtra("title", "存续管理");
        // The template is filled with product id first, then uid, so it must take two values in
        // that order.
        intent.putExtra("url_key", String.format(ApiUrls.DURATION_MANAGE_URL, detail.getProduct_id(), UserSession.getInstance().getUid(holder.subtitle)));
        // True here, while the agreement link passes false.
        intent.putExtra("haveTitle", true);
        holder.subtitle.startActivity(intent);
    }
}
