/*
 * Fills the experience purchase screen from an experience detail reply. handleRaw parses the raw
 * text with Gson into BuyFinanicalExperienceBean, then writes the name, repayment date, annual
 * rate and amount into view fields of the activity it was built with.
 */
package brisato.app.jinmofang;

import com.google.gson.Gson;

import brisato.app.pojo.BuyFinanicalExperienceBean;
import brisato.libs.RequestHelper;

class BuyExperienceDetailCallback implements RequestHelper.RawCallback {
    /**
     * Activity whose public view fields handleRaw writes; the constructor sets it once.
     */
    final BuyFinanicialExperienceActivity activity;

    BuyExperienceDetailCallback(BuyFinanicialExperienceActivity activity) {
        this.activity = activity;
    }

    /**
     * Gson maps the raw response onto the bean. A response without a data object makes getData()
     * null, and the first setText throws. ror gets "%" appended, so 8 shows as "8%".
     */
    @Override
    public void handleRaw(String rawData) {
        Gson gson = new Gson();
        BuyFinanicalExperienceBean buyFinanicalExperienceBean = gson.fromJson(rawData, BuyFinanicalExperienceBean.class);
        activity.nameView.setText(buyFinanicalExperienceBean.getData().getName());
        // pay_time is shown after the fixed 还款日期： caption, with no date parsing or formatting.
        activity.repayDateView.setText("还款日期：" + buyFinanicalExperienceBean.getData().getPay_time());
        activity.rateView.setText("年化收益率：" + buyFinanicalExperienceBean.getData().getRor() + "%");
        // Appending "" turns the money value into text for setText.
        activity.amountView.setText(buyFinanicalExperienceBean.getData().getMoney() + "");
    }
}
