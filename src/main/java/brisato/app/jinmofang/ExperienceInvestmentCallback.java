/*
 * Reply handler for the experience-fund investment list. It parses the raw JSON with Gson and
 * either replaces the list on a refresh or appends to it on load-more. It toggles the empty-state
 * view and recomputes the activity's start offset from the adapter's list size. The activity's
 * refreshing flag picks the branch, so it must be set before the request is sent.
 */
package brisato.app.jinmofang;

import android.view.View;

import com.google.gson.Gson;

import brisato.app.pojo.TiYanJInInvestmentListBean;
import brisato.libs.RequestHelper;
import brisato.libs.ToastUtils;

class ExperienceInvestmentCallback implements RequestHelper.RawCallback {

    final ExperienceInvestmentListActivity activity;

    ExperienceInvestmentCallback(ExperienceInvestmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String response) {
        // The pull indicator is stopped first, before parsing, so it stops for every reply that
        // reaches this method.
        activity.listView.onRefreshComplete();
        TiYanJInInvestmentListBean mBean = new Gson().fromJson(response, TiYanJInInvestmentListBean.class);
        if (activity.refreshing) {
            // Only a non-empty page shows the list. A null bean, null data or zero items shows the
            // no-data view and a toast instead.
            if (mBean != null && mBean.getData() != null && mBean.getData().size() != 0) {
                activity.noDataView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            } else {
                activity.noDataView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                ToastUtils.showToast(activity, "暂无数据");
            }
            // A refresh replaces the adapter's list outright, with whatever data held.
            activity.adapter.setList(mBean.getData());
        } else {
            // In load-more, an empty page only shows a toast and leaves the held list untouched.
            if (mBean.getData() != null && mBean.getData().size() != 0) {
                // The adapter holds no list before the first page or after an empty refresh.
                if (activity.adapter.getList() == null) {
                    activity.adapter.setList(mBean.getData());
                } else {
                    activity.adapter.getList().addAll(mBean.getData());
                }
            } else {
                ToastUtils.showToast(activity, "没有更多数据了");
            }
        }
        // start is the count of rows now held. For example, 10 held plus 10 appended gives 20; a
        // null list resets it to 0.
        if (activity.adapter.getList() == null) {
            activity.start = 0;
        } else {
            activity.start = activity.adapter.getList().size();
        }
        activity.adapter.notifyDataSetChanged();
    }
}
