/*
 * Click handler for one detail row that opens CubeDetailActivity with the row's product id as the
 * "id" extra, using the adapter's subtitle screen as context and launcher.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

import brisato.app.pojo.UserCubeDetailBean;

class CubeDetailClickListener implements View.OnClickListener {

    final FinacialDetailSubTitle.DetailAdapter adapter;
    final UserCubeDetailBean.Detail detail;

    CubeDetailClickListener(FinacialDetailSubTitle.DetailAdapter adapter, UserCubeDetailBean.Detail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.subtitle, CubeDetailActivity.class);
        intent.putExtra("id", detail.getProduct_id());
        adapter.subtitle.startActivity(intent);
    }
}
