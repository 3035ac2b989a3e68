/*
 * Handles a page of investment records fetched by FetchRecordsThread. On status "1" it shows the
 * totals formatted by StringUtils.formatAmount. It then appends each record as an InvestRecord to
 * the activity's items, refreshes the adapter and advances pageIndex for the next request. Other
 * statuses show the server's msg, a null response shows a network alert, and malformed JSON is
 * only printed.
 */
package brisato.app.jinmofang;

import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import brisato.app.callback.StringListener;
import brisato.app.model.InvestRecord;
import brisato.app.widget.CustomDialog;
import brisato.libs.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecordsCallback implements StringListener {
    final FetchRecordsThread task;

    RecordsCallback(FetchRecordsThread task) {
        this.task = task;
    }

    @Override
    public void onReceive(String response) {
        // Both loading states are ended first, so the indicators clear even when the response is
        // null or fails to parse.
        task.activity.scrollView.stopRefresh();
        task.activity.scrollView.stopLoadMore();
        try {
            if (response == null) {
                CustomDialog.normalAlert("访问失败", "请检查网络", "知道了", task.activity);
                return;
            }
            final JSONObject json = new JSONObject(response);
            Log.i("InfoLog", "投资记录数据:" + json);
            if (json.getString("status").equals("1")) {
                final JSONObject data = json.getJSONObject("data");
                task.activity.investText.setText(StringUtils.formatAmount(data.getString("invest")));
                task.activity.profitText.setText(StringUtils.formatAmount(data.getString("profit")));
                task.activity.sumProfitText.setText(StringUtils.formatAmount(data.getString("sumprofit")));
                final JSONArray list = data.getJSONArray("list");
                // Dates are shown as day only, in the device's default time zone.
                final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                for (int i = 0; i < list.length(); i++) {
                    final JSONObject entry = (JSONObject) list.get(i);
                    final InvestRecord item = new InvestRecord();
                    item.setInvest(entry.getString("invest"));
                    // Server times are in seconds
                    item.setInvestTime(format.format(new Date(Long.parseLong(entry.getString("investtime")) * 1000L)));
                    item.setLoanTime(format.format(new Date(Long.parseLong(entry.getString("loantime")) * 1000L)));
                    item.setProfit(entry.getString("profit"));
                    item.setRor(entry.getString("ror"));
                    item.setStatus(entry.getString("status"));
                    // Records are appended and never cleared here, so items grows page by page.
                    task.activity.items.add(item);
                }
                // An empty page gets a toast saying everything is loaded, and pageIndex still
                // advances below.
                if (list.length() == 0) {
                    Toast.makeText(task.activity, "已加载完全部数据", Toast.LENGTH_SHORT).show();
                }
                task.activity.adapter.notifyDataSetChanged();
                task.activity.pageIndex++;
            } else {
                CustomDialog.normalAlert("错误", json.getString("msg"), "知道了", task.activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
