/*
 * Parses a raw JSON reply into PopRecordListBean with Gson and updates PopRecordActivity's list.
 * isRefresh decides between replacing the adapter's list and appending a further page to it. An
 * empty page shows the empty view on refresh, or a no-more-data toast when appending.
 */
package brisato.app.jinmofang;

import android.view.View;

import com.google.gson.Gson;

import brisato.app.pojo.PopRecordListBean;
import brisato.libs.RequestHelper;
import brisato.libs.ToastUtils;

class PopRecordListCallback implements RequestHelper.RawCallback {
    final PopRecordActivity activity;

    PopRecordListCallback(PopRecordActivity popRecordAct) {
        this.activity = popRecordAct;
    }

    @Override
    public void handleRaw(String str) {
        // Refresh ends first, so the pull state clears even when the page turns out to be empty.
        this.activity.recordList.onRefreshComplete();
        PopRecordListBean popRecordListBean = new Gson().fromJson(str, PopRecordListBean.class);
        if (this.activity.isRefresh) {
            if (popRecordListBean.getData() == null || popRecordListBean.getData().size() == 0) {
                this.activity.emptyView.setVisibility(View.VISIBLE);
                ToastUtils.showToast(this.activity, "暂无数据");
            } else {
                this.activity.emptyView.setVisibility(View.GONE);
                this.activity.adapter.setList(popRecordListBean.getData());
            }
        } else if (popRecordListBean.getData() == null || popRecordListBean.getData().size() == 0) {
            ToastUtils.showToast(this.activity, "没有更多数据了");
        } else {
            this.activity.adapter.getList().addAll(popRecordListBean.getData());
        }
        // Runs on every branch, so the list redraws after any change.
        this.activity.adapter.notifyDataSetChanged();
    }
}
