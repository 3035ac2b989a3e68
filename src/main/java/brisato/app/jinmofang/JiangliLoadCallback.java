/*
 * Parses raw JSON into the activity's jiangliBean and feeds its data to the list adapter. The
 * isRefresh flag chooses the mode: a refresh replaces the items and resets pageStart to the count
 * received, while a load-more appends the items and adds that count to pageStart. The refresh
 * spinner is stopped first, so it also ends when the result yields no data.
 */
package brisato.app.jinmofang;

import android.view.View;

import com.google.gson.Gson;

import brisato.app.pojo.MyJiangliBean;
import brisato.libs.RequestHelper;
import brisato.libs.ToastUtils;

class JiangliLoadCallback implements RequestHelper.RawCallback {
    final MyJiangpinActivity activity;

    JiangliLoadCallback(MyJiangpinActivity activity) {
        this.activity = activity;
    }

    public void handleRaw(String result) {
        activity.listView.onRefreshComplete();
        Gson gson = new Gson();
        activity.jiangliBean = gson.fromJson(result, MyJiangliBean.class);
        if (activity.jiangliBean == null || activity.jiangliBean.getData() == null) {
            return;
        }
        if (activity.isRefresh) {
            activity.pageStart = activity.jiangliBean.getData().size();
            if (activity.jiangliBean.getData().size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
                ToastUtils.showToast(activity, "暂无数据");
            } else {
                activity.listView.setVisibility(View.VISIBLE);
                activity.noDataView.setVisibility(View.GONE);
            }
            activity.adapter.setItems(activity.jiangliBean.getData());
        } else {
            if (activity.jiangliBean.getData().size() == 0) {
                ToastUtils.showToast(activity, "没有更多数据了");
            }
            // With pageStart 20 and 10 new rows, pageStart becomes 30; an empty page leaves it
            // unchanged after the no-more-data toast.
            activity.pageStart += activity.jiangliBean.getData().size();
            activity.adapter.items.addAll(activity.jiangliBean.getData());
        }
        activity.adapter.notifyDataSetChanged();
    }
}
