/*
 * Applies one page of the user's float investment list. It stops the pull-to-refresh spinner and
 * fills the three asset totals. It then either replaces the list (refresh) or appends to it (load
 * more). Finally it sets pageStart to the list size, so the next request continues after the rows
 * already shown.
 */
package brisato.app.jinmofang;

import com.google.gson.Gson;

import java.util.ArrayList;

import brisato.app.pojo.UserFloatDetailBean;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.ToastUtils;

class FloatInvestmentListCallback implements RequestHelper.RawCallback {
    final FloatInvestmentListActivity activity;

    FloatInvestmentListCallback(FloatInvestmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String result) {
        // The spinner is stopped first, so it also ends when the reply carries no data.
        activity.listView.onRefreshComplete();
        UserFloatDetailBean bean = new Gson().fromJson(result, UserFloatDetailBean.class);
        // A reply without a data object changes nothing but the toast; one without a limit list
        // is an empty page.
        if (bean.getData() == null) {
            ToastUtils.showToast(activity, activity.isRefresh ? "暂无数据" : "没有更多数据了");
            return;
        }
        if (bean.getData().getLimit() == null) {
            // A missing limit list becomes an empty list, so the replace and append steps below
            // always get a list.
            bean.getData().setLimit(new ArrayList<UserFloatDetailBean.Limit>());
        }
        String invest = bean.getData().getAsset().getInvest();
        String setprofit = bean.getData().getAsset().getSetprofit();
        // Null amounts fall back to "0" before formatAmount, so the text views show a formatted
        // zero.
        if (invest == null) {
            invest = "0";
        }
        if (setprofit == null) {
            setprofit = "0";
        }
        invest = StringUtils.formatAmount(invest);
        setprofit = StringUtils.formatAmount(setprofit);
        activity.holdingCapitalText.setText(invest + "元");
        activity.settledIncomeText.setText(StringUtils.formatAmount(bean.getData().getAsset().getCny_total_revenue()) + "元");
        activity.accumulatedIncomeText.setText(setprofit + "元");
        if (activity.isRefresh) {
            if (bean.getData() == null || bean.getData().getLimit() == null || bean.getData().getLimit().size() == 0) {
                ToastUtils.showToast(activity, "暂无数据");
            }
            activity.listAdapter.setList(bean.getData().getLimit());
        } else {
            // addAll writes straight into the adapter's list, which then grows by this page.
            activity.listAdapter.getList().addAll(bean.getData().getLimit());
            if (bean.getData().getLimit().size() == 0) {
                ToastUtils.showToast(activity, "没有更多数据了");
            }
        }
        // Example: 10 rows are shown and 5 more arrive, so pageStart becomes 15. A load-more that
        // returns no rows leaves it at 10.
        activity.pageStart = activity.listAdapter.getList().size();
        activity.listAdapter.notifyDataSetChanged();
    }
}
