/*
 * Checks the payment password before a trial product is bought. A data value of 0 raises an alert
 * carrying an intent to PayPwActivity; any other value opens BuyFinanicialExperienceActivity
 * straight away.
 */
package brisato.app.jinmofang;

import android.content.Intent;

import brisato.app.widget.CustomDialog;
import brisato.libs.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ExperienceCheckCallback implements RequestHelper.RawCallback {
    final FinancialExperienceActivity activity;

    ExperienceCheckCallback(FinancialExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String result) {
        try {
            JSONObject res = new JSONObject(result);
            // org.json's getInt also accepts a numeric string. A missing or non-numeric data field
            // lands in the catch, which only logs and leaves the screen unchanged.
            int status = res.getInt("data");
            if (status == 0) {
                //没有交易密码
                Intent intent = new Intent(activity, PayPwActivity.class);
                intent.putExtra("isSetpwpay", false);
                CustomDialog.normalAlert("错误", "请先设置支付密码", "这就去设置", activity, false, intent);
            } else {
                Intent it = new Intent(activity, BuyFinanicialExperienceActivity.class);
                activity.startActivity(it);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
