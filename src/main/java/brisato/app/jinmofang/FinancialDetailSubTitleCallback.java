/*
 * Reply handler for the subtitle screen that lists the user's product holdings. It parses the
 * reply with Gson. It fills the total, invested, pending income and settled income texts, and
 * refreshes or extends the adapter's detail list. The screen's refreshing flag decides whether
 * rows are replaced or appended and which toast appears when a page is empty. start is kept equal
 * to the number of rows held.
 */
package brisato.app.jinmofang;

import com.google.gson.Gson;

import java.math.BigDecimal;

import brisato.app.pojo.UserCubeDetailBean;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.ToastUtils;

class FinancialDetailSubTitleCallback implements RequestHelper.RawCallback {

    final FinacialDetailSubTitle subtitle;

    FinancialDetailSubTitleCallback(FinacialDetailSubTitle subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void handleRaw(String response) {
        // The pull indicator is stopped first, so it stops even when the reply turns out empty.
        subtitle.listView.onRefreshComplete();
        UserCubeDetailBean mBean = new Gson().fromJson(response, UserCubeDetailBean.class);
        // A null bean or an empty detail list returns early. On a refresh three texts reset to
        // "0.00元"; on load-more only a toast shows. Rows and pending income are left as they were.
        if (mBean == null || mBean.getData().getDetail().size() == 0) {
            if (subtitle.refreshing) {
                subtitle.totalNumberView.setText("0.00元");
                subtitle.popAmountView.setText("0.00元");
                subtitle.incomeView.setText("0.00元");
                ToastUtils.showToast(subtitle, "暂无数据");
            } else {
                ToastUtils.showToast(subtitle, "没有更多数据了");
            }
            return;
        }

        double invest = StringUtils.toDouble(mBean.getData().getInvest());
        double profit = StringUtils.toDouble(mBean.getData().getProfit());
        // The total is invest plus profit, added as doubles, then rounded half-up to 2 places with
        // no 元 suffix. Example: 1000 and 5.5 give "1005.50".
        BigDecimal total = new BigDecimal(invest + profit).setScale(2, BigDecimal.ROUND_HALF_UP);
        subtitle.totalNumberView.setText(total.toString());
        subtitle.popAmountView.setText(StringUtils.formatAmount(mBean.getData().getInvest()) + "元");
        subtitle.pendingIncomeView.setText(StringUtils.formatAmount(mBean.getData().getProfit()) + "元");
        subtitle.incomeView.setText(StringUtils.formatAmount(mBean.getData().getSetprofit()) + "元");

        if (subtitle.refreshing) {
            // A refresh replaces all rows with the new page.
            subtitle.adapter.setDetails(mBean.getData().getDetail());
            subtitle.start = subtitle.adapter.getDetails().size();
        } else {
            // Load-more appends to the list the adapter already holds, so a refresh must have set
            // it first.
            subtitle.adapter.getDetails().addAll(mBean.getData().getDetail());
        }
        // After either branch start is the number of rows held, for example 10 plus 5 gives 15.
        subtitle.start = subtitle.adapter.getDetails().size();
        subtitle.adapter.notifyDataSetChanged();
    }
}
