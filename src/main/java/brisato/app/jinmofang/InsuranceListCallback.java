/*
 * Fills UInsuranceListActivity's list from a parsed response map. A null map means the request
 * failed, and an alert is shown; a status other than "1" is ignored. A non-empty data list
 * replaces the list contents and refreshes the adapter, while an empty one hides the list and
 * shows the no-data text with a toast.
 */
package brisato.app.jinmofang;

import android.view.View;

import java.util.List;
import java.util.Map;

import brisato.app.callback.ResponseCallback;
import brisato.app.widget.CustomDialog;
import brisato.libs.ToastUtils;

class InsuranceListCallback implements ResponseCallback {
    final UInsuranceListActivity activity;

    InsuranceListCallback(UInsuranceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Map map) {
        if (map == null) {
            CustomDialog.normalAlert("操作失败", "请检查你的网络", "知道了", activity);
            return;
        }
        final boolean valid = "1".equals(map.get("status").toString());
        if (!valid) {
            return;
        }
        final List data = (List) map.get("data");
        if (data.size() > 0) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.noDataText.setVisibility(View.GONE);
            // The list is cleared rather than appended to, so each response shows only its own
            // items.
            activity.insurances.clear();
            activity.insurances.addAll(data);
            activity.insuranceAdapter.notifyDataSetChanged();
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.noDataText.setVisibility(View.VISIBLE);
            ToastUtils.showToast(activity, "暂无数据");
        }
    }
}
