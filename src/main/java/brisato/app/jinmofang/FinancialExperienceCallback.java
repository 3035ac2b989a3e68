/*
 * Reply handler for the experience-fund screen. It parses the reply with Gson and stores the
 * product id on the activity. It fills the amount, invested, pending and earned interest, rate,
 * term and start-date texts. It then sets the commit button's label and enabled state from the
 * product status.
 */
package brisato.app.jinmofang;

import com.google.gson.Gson;

import brisato.app.pojo.TiYanJinBean;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;

class FinancialExperienceCallback implements RequestHelper.RawCallback {

    final FinancialExperienceActivity activity;

    FinancialExperienceCallback(FinancialExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String response) {

        TiYanJinBean mBean = new Gson().fromJson(response, TiYanJinBean.class);
        // The rid is kept on the activity as productId for later use by the screen.
        activity.productId = mBean.getData().getRid();
        activity.amountText.setText(StringUtils.formatAmount(mBean.getData().getBonus()));
        // The three totals get a "¥" prefix; the main bonus amount is formatted without one.
        activity.investedAmountText.setText("¥" + StringUtils.formatAmount(mBean.getData().getTotal().getInvest()));
        activity.pendingInterestText.setText("¥" + StringUtils.formatAmount(mBean.getData().getTotal().getProfit()));
        activity.earnedInterestText.setText("¥" + StringUtils.formatAmount(mBean.getData().getTotal().getHprofit()));
        // Appending "" turns the numeric rate and day values into text without formatting.
        activity.annualRateText.setText(mBean.getData().getRor() + "");
        activity.termText.setText(mBean.getData().getDay() + "");
        activity.interestStartText.setText(mBean.getData().getRor_time());
        String commitButtonText;
        boolean enable;
        // Status decides the button. 1 and any unlisted value show the same enabled label. 2, 3
        // and 4 each show their own label with the button disabled.
        switch (mBean.getData().getStatus()) {
            case 1:
                commitButtonText = "马上赚钱";
                enable = true;
                break;
            case 2:
                commitButtonText = "已投资";
                enable = false;
                break;
            case 3:
                commitButtonText = "已过期";
                enable = false;
                break;
            case 4:
                commitButtonText = "投资结束";
                enable = false;
                break;
            default:
                commitButtonText = "马上赚钱";
                enable = true;
                break;
        }
        activity.commitButton.setEnabled(enable);
        activity.commitButton.setText(commitButtonText);
    }
}
