/*
 * Opens the duration management page for one float investment row in WebViewActivity, with its
 * title bar shown.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import brisato.app.config.ApiUrls;
import brisato.app.pojo.UserFloatDetailBean;
import brisato.libs.UserSession;

class FloatManageClickListener implements View.OnClickListener {

    final FloatInvestmentListActivity.FloatDetailAdapter owner;
    final UserFloatDetailBean.Limit limit;

    FloatManageClickListener(FloatInvestmentListActivity.FloatDetailAdapter owner, UserFloatDetailBean.Limit limit) {
        this.owner = owner;
        this.limit = limit;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, WebViewActivity.class);
        intent.putExtra("title", "存续管理");
        // DURATION_MANAGE_URL is filled with the product id and then the uid, which is read from
        // UserSession at click time. The placeholders must take these two values in that order.
        String url = String.format(ApiUrls.DURATION_MANAGE_URL, limit.getProduct_id(), UserSession.getInstance()
                .getUid(owner.activity));
        intent.putExtra("url_key", url);
        intent.putExtra("haveTitle", true);
        owner.activity.startActivity(intent);
    }
}
