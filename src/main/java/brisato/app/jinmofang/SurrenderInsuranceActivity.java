/*
 * Shows the refund figures for one policy order and lets the user confirm surrender. initViews
 * reads the "orderId" extra, and onCreate then starts LoadSurrenderTask, which posts the signed
 * uid and id in the background and fills the supply fee and refund fee texts from the nested
 * response on the UI thread. The commit button opens a confirm dialog whose OK button passes the
 * click on to a SurrenderClickListener built with this activity.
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
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONObject;

/**
 * 退保主页面
 */
public class SurrenderInsuranceActivity extends BaseLockActivity {

    TextView premiumText;
    TextView chargeText;
    TextView availableText;
    TextView supplyFeeText;
    TextView refundFeeText;
    TextView withdrawText;
    TextView penaltyText;
    TextView notifyText;
    String orderIdValue;
    /**
     * Read from the "orderId" extra and sent as the id parameter; if the extra is absent, string
     * concatenation sends "null".
     */
    String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surrender_insurance);
        // initViews must run first so that orderId and the fee text views are set before the task
        // uses them.
        initViews();
        LoadSurrenderTask task = new LoadSurrenderTask();
        task.execute(new String[]{ApiUrls.SURRENDER_DETAIL});
    }

    public void initViews(){
        Intent intent = getIntent();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderId = getIntent().getStringExtra("orderId");
        supplyFeeText = (TextView) findViewById(R.id.supply_fee);
        refundFeeText = (TextView) findViewById(R.id.refund_fee);
        notifyText = (TextView) findViewById(R.id.notify);
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrender needs confirmation; cancel just closes the dialog.
                CustomDialog.confirmAlert("", "您确定要退保吗？", "确定", "取消", SurrenderInsuranceActivity.this, new CustomDialog.DialogCallback() {
                    @Override
                    public void onOkClick() {
                        new SurrenderClickListener(SurrenderInsuranceActivity.this).onClick(v);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        });
    }
    /**
     * doInBackground fetches the refund detail and onPostExecute shows it on the UI thread.
     */
    class LoadSurrenderTask extends AsyncTask {

        String responseBody;
        protected String loadDetail(String ... params) {
            String url = params[0];
            // The id is signed together with the uid using the session token, as in the app's
            // other requests.
            String requestBody = "uid=" + UserSession.getInstance().getUid(SurrenderInsuranceActivity.this)+"&id="+orderId;
            String sign = StringUtils.hmacSha256(requestBody, UserSession.getInstance().getToken(SurrenderInsuranceActivity.this));
            responseBody = HttpUtils.postData(url, requestBody + "&sign=" + sign);
            LogUtils.debug("ccccsurrenderURL"+requestBody );
            LogUtils.debug("ccccsurrenderURL"+responseBody);

            return responseBody;
        }

        protected void refundDetail(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                String check = obj.get("status").toString();

                // Status "0" means the lookup failed; the server's msg is shown and the fee texts
                // stay unchanged.
                if ("0".equals(check)) {
                    CustomDialog.normalAlert("保费核算信息获取失败", obj.getString("msg"), "知道了", SurrenderInsuranceActivity.this);
                } else {
                    // Walks data, then insurance, then policycharge, re-parsing each level from
                    // its toString, so each level may be an object or a JSON string, for example
                    // {"data":{"insurance":{"policycharge":{"AvailableMoney":"1","WithdrawMoney":"2"}}}}.
                    String insurance = new JSONObject(obj.get("data").toString()).get("insurance").toString();
                    LogUtils.debug("ccccpolicy"+insurance);
                    String policyCharge = new JSONObject(insurance).get("policycharge").toString();
                    LogUtils.debug("ccccpolicy"+policyCharge);
                    // AvailableMoney fills the supply fee text and WithdrawMoney fills the refund
                    // fee text.
                    supplyFeeText.setText(new JSONObject(policyCharge).get("AvailableMoney").toString());
                    refundFeeText.setText(new JSONObject(policyCharge).get("WithdrawMoney").toString());
                }


            } catch (Exception e) {

                // Any missing key or malformed JSON is only printed; the texts keep their previous
                // values.
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadDetail((String[]) params);

        }

        @Override
        protected void onPostExecute(Object o) {
            refundDetail((String) o);
        }
    }
}
