package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import brisato.app.pojo.UserCubeDetailBean;

/**
 * Opens CubeDetailActivity for the row's product, passing the product id as the "id" extra.
 */
class CubeDetailClickListener implements View.OnClickListener {

    final FinacialDetailSubTitle.DetailAdapter holder;
    final UserCubeDetailBean.Detail detail;

    CubeDetailClickListener(FinacialDetailSubTitle.DetailAdapter holder, UserCubeDetailBean.Detail detail) {
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.subtitle, CubeDetailActivity.class);
        intent.putExtra("id", detail.getProduct_id());
        holder.subtitle.startActivity(intent);
    }
}
