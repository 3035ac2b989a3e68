/*
 * Reply handler for the experience-fund obtain list. It works like the investment list callback:
 * Gson parses the reply, and the activity's refreshing flag chooses between replacing and
 * appending the adapter's list. It switches between the list and the no-data view on refresh, and
 * sets start to the number of rows held afterwards.
 */
package brisato.app.jinmofang;

import android.view.View;

import com.google.gson.Gson;

import brisato.app.pojo.TiYanJinObtainListBean;
import brisato.libs.RequestHelper;
import brisato.libs.ToastUtils;

class ExperienceObtainCallback implements RequestHelper.RawCallback {

    final ExperienceObtainListActivity activity;

    ExperienceObtainCallback(ExperienceObtainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String response) {
        // Stopping the pull indicator comes before parsing, so it runs for every reply that
        // reaches here.
        activity.listView.onRefreshComplete();
        TiYanJinObtainListBean mBean = new Gson().fromJson(response, TiYanJinObtainListBean.class);

        if (activity.refreshing) {
            // Unlike the investment list callback, the bean itself is not null-checked here.
            if (mBean.getData() != null && mBean.getData().size() != 0) {
                activity.noDataView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            } else {
                activity.noDataView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                ToastUtils.showToast(activity, "暂无数据");
            }
            // A refresh hands the adapter the new data even when it is empty or null, which clears
            // earlier rows.
            activity.adapter.setList(mBean.getData());
        } else {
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
        // A null adapter list resets start to 0. Otherwise start equals the held count, for
        // example 15 after pages of 10 and 5.
        if (activity.adapter.getList() == null) {
            activity.start = 0;
        } else {
            activity.start = activity.adapter.getList().size();
        }
        activity.adapter.notifyDataSetChanged();
    }
}
