/*
 * Shows a product to buy, taken from the launching intent's extras, together with the user's CNY
 * balance, and places the purchase. On create, a ProductTask posts to ASSET_URL to load the
 * balance. Tapping the invest row starts another ProductTask that posts to BUY_URL with the
 * entered amount. Each request body is signed with an HMAC-SHA256 of its parameters, keyed by the
 * session token, and the reply is handled according to the URL the task was started with. A
 * balance under 100 swaps the invest row for the recharge row, and a successful purchase shows a
 * toast and closes the screen.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyInsuranceActivity extends BaseLockActivity {

    String cnyBalance;
    String payPassword;
    TextView cnyText;
    TextView noticeText;
    TextView amountText;
    TextView notEnoughText;
    String productId;

    RelativeLayout rechargeLayout;
    RelativeLayout investLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        // The balance request starts before initViews runs. This works because onPostExecute runs
        // on the main thread, so it cannot run until onCreate has returned and the views are
        // bound.
        new ProductTask().execute(new String[]{ApiUrls.ASSET_URL});
        initViews();
    }

    //  初始化数据
    public void initViews() {
        Intent intent = getIntent();
        productId = intent.getStringExtra("id");
        TextView name = (TextView) findViewById(R.id.name);
        name.setText(intent.getStringExtra("name"));
        TextView bid_end = (TextView) findViewById(R.id.bid_end);
        bid_end.setText(intent.getStringExtra("bid_end") + "天");
        TextView ror = (TextView) findViewById(R.id.ror);
        ror.setText("年化收益率：" + intent.getStringExtra("ror") + "%");
        TextView fund_money_over = (TextView) findViewById(R.id.fund_money_over);
        fund_money_over.setText(intent.getStringExtra("fund_money_over") + "元");

        cnyText = (TextView) findViewById(R.id.cny);
        rechargeLayout = (RelativeLayout) findViewById(R.id.recharge);
        rechargeLayout.setVisibility(View.GONE);
        amountText = (TextView) findViewById(R.id.imput_number);
        findViewById(R.id.back).setOnClickListener(new BuyInsuranceBackListener(this));
        rechargeLayout.setOnClickListener(new BuyInsuranceInputListener(this));
        investLayout = (RelativeLayout) findViewById(R.id.invest);
        // Each tap creates a fresh task, because an AsyncTask instance can be executed only once.
        investLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProductTask().execute(new String[]{ApiUrls.BUY_URL});
            }
        });
        notEnoughText = (TextView) findViewById(R.id.not_enough);
        notEnoughText.setVisibility(View.GONE);
        TextView fillAllButton = ((TextView) findViewById(R.id.all_in));
        fillAllButton.setOnClickListener(new BuyInsuranceFillListener(this));

    }

    // 请求服务器
    class ProductTask extends AsyncTask {
        /**
         * Each instance runs one signed POST off the main thread and handles the reply on the main
         * thread. The action field is set in request and read back in handleResponse, so the
         * starting URL decides both the parameters sent and how the reply is read.
         */
        String response = "";
        String params = "";
        String sign = "";
        String action = "";

        @Override
        protected Object doInBackground(Object[] urls) {
            return request((String[]) urls);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResponse((String) result);
        }

        /**
         * Only the first argument is used. For BUY_URL the body carries uid, the amount typed in
         * amountText, productId and payPassword, while for ASSET_URL it carries only uid. The sign
         * covers exactly the params string, so uid 7 gives the body "uid=7&sign=" plus the HMAC of
         * "uid=7". Any other URL leaves response as the empty string.
         */
        protected String request(String... actionName) {
            action = actionName[0];
            if (action.equals(ApiUrls.BUY_URL)) {
                params = "uid=" + UserSession.getInstance().getUid(BuyInsuranceActivity.this) + "&money=" + amountText.getText().toString() + "&product_id=" + productId + "&pwpay=" + payPassword;
                sign = StringUtils.hmacSha256(params, UserSession.getInstance().getToken(BuyInsuranceActivity.this));
                response = HttpUtils.postData(action, params + "&sign=" + sign);
                LogUtils.log("ccccImputNumber" + response);
            }
            if (action.equals(ApiUrls.ASSET_URL)) {
                params = "uid=" + UserSession.getInstance().getUid(BuyInsuranceActivity.this);
                sign = StringUtils.hmacSha256(params, UserSession.getInstance().getToken(BuyInsuranceActivity.this));
                response = HttpUtils.postData(action, params + "&sign=" + sign);
                LogUtils.log("ccccImputNumber" + response);
            }
            return response;
        }

        /**
         * The response parameter shadows the field of the same name. Both branches treat status
         * "0" as failure and show the server's msg in an alert. A JSONException, including one
         * caused by an empty response, is only printed and leaves the screen unchanged.
         */
        protected void handleResponse(String response) {
            if (action.equals(ApiUrls.ASSET_URL)) {//  余额
                try {
                    JSONObject res = new JSONObject(response);
                    if ("0".equals(res.getString("status"))) {
                        CustomDialog.normalAlert("资产详情获取失败",
                                res.getString("msg"),
                                "知道了",
                                BuyInsuranceActivity.this);
                    } else {
                        // The data field holds another JSON document as a string, so it is parsed
                        // a second time to reach cny.
                        response = res.getString("data");
                        JSONObject data = new JSONObject(response);
                        cnyBalance = data.getString("cny");
                        cnyText.setText(cnyBalance + "元");
                        // For example, a balance of "85.5" gives 85.5 < 100, which hides the
                        // invest row and shows the recharge row and the not-enough notice. Nothing
                        // here shows the invest row again.
                        if (StringUtils.toFloat(cnyBalance) < 100) {
                            investLayout.setVisibility(View.GONE);
                            rechargeLayout.setVisibility(View.VISIBLE);
                            notEnoughText.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (action.equals(ApiUrls.BUY_URL)) {//  购买
                try {
                    LogUtils.log("cccccy");
                    JSONObject res = new JSONObject(response);
                    if ("0".equals(res.getString("status"))) {
                        LogUtils.log("cccccn");
                        CustomDialog.normalAlert("产品购买失败",
                                res.getString("msg"),
                                "知道了",
                                BuyInsuranceActivity.this);
                    } else {
                        LogUtils.log("cccccc  y");
                        Toast.makeText(BuyInsuranceActivity.this, "投资成功，请等候通知", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
