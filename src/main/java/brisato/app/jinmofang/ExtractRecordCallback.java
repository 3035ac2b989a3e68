/*
 * Reply handler for the extract record list. Gson parses the reply, and the activity's refreshing
 * flag picks between replacing and appending. The merged records list is then handed back to the
 * adapter, and start is set to its size.
 */
package brisato.app.jinmofang;

import com.google.gson.Gson;

import brisato.app.pojo.CashrebatesBean;
import brisato.libs.RequestHelper;
import brisato.libs.ToastUtils;

class ExtractRecordCallback implements RequestHelper.RawCallback {

    final ExtractRecordActivity activity;

    ExtractRecordCallback(ExtractRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String response) {
        activity.listView.onRefreshComplete();
        CashrebatesBean cashrebatesBean = new Gson().fromJson(response,CashrebatesBean.class);
        if (activity.refreshing) {
            // A refresh swaps in the parsed list itself, so later load-more pages are appended to
            // that list object.
            activity.records = cashrebatesBean.getData();
        } else {
            if (cashrebatesBean.getData().size() == 0) {
                ToastUtils.showToast(activity, "没有更多数据了");
            }
            // The page is appended even when empty. The toast above is the only sign that paging
            // has ended.
            activity.records.addAll(cashrebatesBean.getData());
        }
        // start tracks the number of records held: 20 held plus 7 new gives 27.
        activity.start = activity.records.size();
        activity.adapter.setList(activity.records);
        activity.adapter.notifyDataSetChanged();

    }
}
