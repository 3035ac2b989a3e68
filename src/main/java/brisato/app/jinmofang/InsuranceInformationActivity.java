/*
 * Shows the details of one insurance product, whose id arrives as the intent extra "id". onCreate
 * binds the views through initViews and only then starts InsuranceDetailTask, because the request
 * URL is built from insuranceId and the task later writes into the bound TextViews. The task
 * fetches the response with HttpUtils.getWithCache on a worker thread. Back on the UI thread it
 * either shows an error dialog with the server message or copies the fields of the "data" object
 * into the views. Until that response arrives, only the static layout is shown.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceInformationActivity extends BaseLockActivity {

    /**
     * Set from the intent in initViews and read when onCreate builds the request URL.
     */
    String insuranceId;
    private TextView name;
    private TextView detailView;
    private TextView rorView;
    private TextView startDateView;
    private TextView holdDayView;
    private TextView investDirectionView;
    private TextView typeView;
    private TextView buyMinView;
    private TextView ageLimitView;
    private TextView effectTimeView;
    private TextView buyMaxView;
    private TextView surrenderChargeView;
    private TextView dieIndemnityView;
    private TextView hesitateView;
    private TextView rorMinView;
    private TextView companyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_information);
        initViews();

        // The URL is the detail base, then the id, then "/ajax/1"; with id "17" it is
        // INSURANCE_DETAIL_URL + "17/ajax/1". If the intent has no "id" extra, string
        // concatenation inserts the text "null" in its place.
        new InsuranceDetailTask().execute(new String[]{ApiUrls.INSURANCE_DETAIL_URL + this.insuranceId + "/ajax/1"});

    }

    private void initViews() {
        Intent intent = getIntent();
        this.insuranceId = intent.getStringExtra("id");

        name = (TextView) findViewById(R.id.name);
        detailView = (TextView) findViewById(R.id.detail);
        companyView = (TextView) findViewById(R.id.insurance_company);
        rorView = (TextView) findViewById(R.id.ror);
        startDateView = (TextView) findViewById(R.id.start_date);
        holdDayView = (TextView) findViewById(R.id.hold_day);
        investDirectionView = (TextView) findViewById(R.id.invest_direction);
        typeView = (TextView) findViewById(R.id.type);
        buyMinView = (TextView) findViewById(R.id.buy_min);
        ageLimitView = (TextView) findViewById(R.id.age_limit);
        effectTimeView = (TextView) findViewById(R.id.effect_time);
        buyMaxView = (TextView) findViewById(R.id.buy_max);
        rorMinView = (TextView) findViewById(R.id.ror_min);
        surrenderChargeView = (TextView) findViewById(R.id.surrender_charge);
        dieIndemnityView = (TextView) findViewById(R.id.die_indemnity);
        hesitateView = (TextView) findViewById(R.id.hesitate);
        View backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(new InsuranceInfoBackListener(this));
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and onPostExecute on the UI thread, so
     * the network call stays off the UI thread and the view writes stay on it.
     */
    class InsuranceDetailTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast succeeds because execute was handed a String[], which Java passes through
            // as the varargs array itself rather than wrapping it.
            return fetchDetail((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showDetail((String) o);
        }

        protected String fetchDetail(String... strings) {
            // Only the first URL is used; onCreate passes exactly one.
            String tempURL = strings[0];
            LogUtils.debug("cccctempURLdev" + tempURL);
            String result = HttpUtils.getWithCache(tempURL, true);
            LogUtils.debug("ccccInsuranceInformation" + result);
            return result;
        }

        protected void showDetail(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A status of "0" is the failure case and shows the server's "msg". Any other
                // value is taken as success, and its "data" field is parsed again as an object.
                if ("0".equals(jsonObject.getString("status"))) {
                    CustomDialog.normalAlert("产品详细信息获取失败", jsonObject.getString("msg"), "知道了", InsuranceInformationActivity.this);
                } else {
                    String resultData = jsonObject.getString("data");
                    LogUtils.debug("result==========" + resultData);
                    JSONObject jsonData = new JSONObject(resultData);

                    // Each view is blanked when its key is absent. Only ror, buy_min and hold_day
                    // get a unit suffix: ror "4.5" shows as "4.5%", buy_min "1000" as "1000元" and
                    // hold_day "90" as "90天".
                    name.setText(jsonData.has("name") ? jsonData.getString("name") : "");
                    rorView.setText(jsonData.has("ror") ? jsonData.getString("ror") + "%" : "");
                    buyMinView.setText(jsonData.has("buy_min") ? jsonData.getString("buy_min") + "元" : "");
                    holdDayView.setText(jsonData.has("hold_day") ? jsonData.getString("hold_day") + "天" : "");
                    hesitateView.setText(jsonData.has("hesitate") ? jsonData.getString("hesitate") : "");
                    detailView.setText(jsonData.has("detail") ? jsonData.getString("detail") : "");
                    buyMaxView.setText(jsonData.has("buy_max") ? jsonData.getString("buy_max") : "");
                    surrenderChargeView.setText(jsonData.has("surrender_charge") ? jsonData.getString("surrender_charge") : "");
                    dieIndemnityView.setText(jsonData.has("die_indemnity") ? jsonData.getString("die_indemnity") : "");
                    companyView.setText(jsonData.has("insurance_company") ? jsonData.getString("insurance_company") : "");
                    // The keys differ from the view names here: the start date view shows
                    // "interest" and the investment direction view shows "direction".
                    startDateView.setText(jsonData.has("interest") ? jsonData.getString("interest") : "");
                    investDirectionView.setText(jsonData.has("direction") ? jsonData.getString("direction") : "");
                    typeView.setText(jsonData.has("type") ? jsonData.getString("type") : "");
                    effectTimeView.setText(jsonData.has("effect_time") ? jsonData.getString("effect_time") : "");
                    rorMinView.setText(jsonData.has("ror_min") ? jsonData.getString("ror_min") : "");
                    ageLimitView.setText(jsonData.has("age_limit") ? jsonData.getString("age_limit") : "");

                }
            } catch (JSONException e) {
                // A malformed body, or a missing status, msg or data key, lands here. The stack
                // trace is printed and the views keep their layout defaults, with no message to
                // the user.
                e.printStackTrace();
            }
        }

    }
}
