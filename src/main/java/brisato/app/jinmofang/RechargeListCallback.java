/*
 * Parses a recharge-list reply with Gson into RechargeListBean and updates RechargeListActivity's
 * list. isPullDown decides between replacing the adapter's list and appending a further page. An
 * empty page shows noDataView on pull-down, or a no-more-data toast when appending.
 */
package brisato.app.jinmofang;

import android.view.View;

import com.google.gson.Gson;

import brisato.app.pojo.RechargeListBean;
import brisato.libs.RequestHelper;
import brisato.libs.ToastUtils;

class RechargeListCallback implements RequestHelper.RawCallback {
    final RechargeListActivity activity;

    RechargeListCallback(RechargeListActivity rechargeListActivity) {
        this.activity = rechargeListActivity;
    }

    @Override
    public void handleRaw(String str) {
        // The refresh state clears before parsing, so it ends even when no rows arrive.
        this.activity.rechargeListView.onRefreshComplete();
        RechargeListBean rechargeListBean = new Gson().fromJson(str, RechargeListBean.class);
        if (this.activity.isPullDown) {
            // A null bean, null data and an empty list are all treated as no rows.
            if (rechargeListBean == null || rechargeListBean.getData() == null || rechargeListBean.getData().size() == 0) {
                ToastUtils.showToast(this.activity, "暂无数据");
                this.activity.noDataView.setVisibility(View.VISIBLE);
            } else {
                this.activity.noDataView.setVisibility(View.GONE);
                this.activity.adapter.setList(rechargeListBean.getData());
            }
        } else if (rechargeListBean == null || rechargeListBean.getData() == null || rechargeListBean.getData().size() == 0) {
            ToastUtils.showToast(this.activity, "没有更多数据了");
        } else {
            this.activity.adapter.getList().addAll(rechargeListBean.getData());
        }
        // Runs on every branch, so the list redraws after any change.
        this.activity.adapter.notifyDataSetChanged();
    }
}
