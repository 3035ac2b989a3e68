/*
 * Opens FudongDetailActivity for one float investment row, passing the row's product id as the
 * "id" extra. The Limit captured when the listener was made decides which product opens.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import brisato.app.pojo.UserFloatDetailBean;

class FloatProductDetailClickListener implements View.OnClickListener {
    final FloatInvestmentListActivity.FloatDetailAdapter owner;
    final UserFloatDetailBean.Limit limit;

    FloatProductDetailClickListener(FloatInvestmentListActivity.FloatDetailAdapter owner, UserFloatDetailBean.Limit limit) {
        this.owner = owner;
        this.limit = limit;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, FudongDetailActivity.class);
        intent.putExtra("id", limit.getProduct_id());
        owner.activity.startActivity(intent);

    }
}
