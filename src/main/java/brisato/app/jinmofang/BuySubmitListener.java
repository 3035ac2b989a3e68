/*
 * Checks a purchase on BuyActivity, then starts a network task. An amount below the intent's
 * buy_min or an empty pay password shows an alert. Otherwise the button is locked, and hasCny
 * picks the fund or invest request.
 */
package brisato.app.jinmofang;

import android.view.View;

import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.libs.StringUtils;

class BuySubmitListener implements View.OnClickListener {
    final BuyActivity activity;

    BuySubmitListener(BuyActivity buyActivity) {
        this.activity = buyActivity;
    }

    @Override
    public void onClick(View view) {
        // Both sides go through StringUtils.toFloat, so an amount of "50" against a buy_min of
        // "100" fails, and the alert quotes 100.
        if (StringUtils.toFloat(activity.amountInput.getText().toString()) < StringUtils.toFloat(activity.intent.getStringExtra("buy_min"))) {
            CustomDialog.normalAlert("产品购买失败", "至少投资" + activity.intent.getStringExtra("buy_min") + "元", "知道了", activity);
        } else if (activity.payPasswordInput.getText().toString().trim().equals("")) {
            CustomDialog.normalAlert("产品购买失败", "请输入支付密码", "知道了", activity);
        } else {
            activity.investLabel.setText("正在处理中...");
            // Disabling the button keeps a second tap from starting another request while this one
            // runs.
            activity.investButton.setEnabled(false);
            if (!activity.hasCny) {
                activity.new FundRequestTask().execute(new String[] { ApiUrls.FUND_REQUEST_URL });
            } else {
                activity.new InvestRequestTask().execute(new String[] { ApiUrls.INVEST_REQUEST_URL });
            }
        }
    }
}
