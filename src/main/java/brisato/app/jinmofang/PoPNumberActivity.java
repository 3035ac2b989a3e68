/*
 * Lets a signed-in user request a withdrawal of their balance to a chosen bank card. On creation
 * it shows the balance passed in the intent, wires the clicks and asks the server for withdrawal
 * setup data, and every onResume asks for the user's bank card list again. The commit click checks
 * card, amount and password in that order and stores them in fields. WithdrawTask then builds an
 * HMAC-signed form post on a background thread and turns the JSON reply into an error or success
 * dialog. The amount, password and bank id fields are the state shared between the click handler
 * and the task.
 */
package brisato.app.jinmofang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.app.widget.EditTextWithDel;
import brisato.libs.HttpUtils;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class PoPNumberActivity extends BaseLockActivity implements View.OnClickListener {

    /**
     * Parsed from the input on commit and read by WithdrawTask; it is joined into the body as a
     * double, so an input of 100 is sent as money=100.0.
     */
    double amount;//提现金额
    ArrayList<BankCard> bankCards;
    ArrayList<String> bankList;
    /**
     * Holds the URL-encoded form of the typed password, because it is placed straight into the
     * form body.
     */
    String payPassword;//提现密码
    /**
     * Must be non-empty before a withdrawal is sent; the commit click stops at its first check
     * otherwise.
     */
    String bankId;//所选银行ID
    Intent intent;

    /**
     * Backed by bankList, so the picker dialog shows whatever that list holds at the moment it
     * opens.
     */
    ArrayAdapter<String> bankAdapter;

    RelativeLayout commitButton;//确定提现按钮
    TextView payPwText;//支付密码ET
    EditTextWithDel numberInput;
    TextView cnyText;//当前金额(￥)
    TextView bankButton;//选择提现银行卡
    TextView hintText;
    private View rightButton;//右上角记录按钮
    private View backButton;//退出按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_money);
        // Views must be found before listeners are attached to them, so initViews runs before
        // setListeners.
        initViews();
        setListeners();
        loadBankCards();
    }

    private void loadBankCards() {
        Map<String, String> params = new Hashtable<String, String>();
        params.put("uid", UserSession.getInstance().getUid(this));
        RequestHelper.sendMapRequestWithAlert(this, params, ApiUrls.WITHDRAW_INIT, true, new BalanceCallback(this));
    }

    private void setListeners() {
        rightButton.setOnClickListener(this);
        bankButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private void initViews() {
        intent = getIntent();
        cnyText = (TextView) findViewById(R.id.cny);
        String memberTotal = "0";
        if (intent != null) {
            // Both senders put "memberTotal" as a String; a null intent shows 0.
            memberTotal = intent.getStringExtra("memberTotal");
        }
        cnyText.setText(String.valueOf(memberTotal));
        hintText = (TextView) findViewById(R.id.pop_money_tishi);

        rightButton = findViewById(R.id.pop_money_right);
        payPwText = (TextView) findViewById(R.id.pay_pw);
        bankButton = (TextView) findViewById(R.id.bank);
        backButton = findViewById(R.id.back);
        numberInput = (EditTextWithDel) findViewById(R.id.pop_money_number);

        bankList = new ArrayList<String>();
        bankCards = new ArrayList<PoPNumberActivity.BankCard>();
        bankAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bankList);
        numberInput.setTextChangedListener(new WithdrawTextWatcher(this));

        commitButton = (RelativeLayout) findViewById(R.id.commit);
    }

    /**
     * Returns the last four characters, e.g. "123456789" gives "6789"; a string shorter than four
     * comes back unchanged.
     */
    String lastFour(String number) {
        if (number.length() >= 4) {
            int length = number.length();
            number = number.substring(length - 4, length);
        }
        return number;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pop_money_right:
                startActivity(new Intent(this, PopRecordActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.bank://选择提现银行卡
                // An empty list prompts the user to add a card instead of opening an empty picker.
                if (bankList.isEmpty()) {//银行卡列表为空
                    CustomDialog.normalAlert("提示", "请先添加提现银行卡",
                            "暂不添加", "立即添加", this, new BindCardDialogCallback(this));
                } else {
                    new AlertDialog.Builder(this).setAdapter(bankAdapter, new WithdrawCardPickListener(this)).show();
                }
                break;
            case R.id.commit://确认提现
                // The checks run in the order card, amount text, number format, so only the first
                // failure is reported and nothing is sent.
                if (TextUtils.isEmpty(bankId)) {//bankId为空
                    CustomDialog.normalAlert("错误", "请先选择提现银行卡", "知道了", this);
                    break;
                }
                // This compares the untrimmed text, so input made only of spaces passes here and
                // fails at the parse below instead.
                if (numberInput.getText().toString().equals("")) {
                    CustomDialog.normalAlert("错误", "请输入金额", "知道了", this);
                    break;
                }
                try {
                    // Any text Double cannot parse, such as "12a" or trimmed blanks, lands in the
                    // catch and shows the format alert.
                    amount = Double.parseDouble(numberInput.getText().toString().trim());
                } catch (Exception e) {
                    CustomDialog.normalAlert("错误", "输入金额不合规范", "知道了", this);
                    break;
                }
                try {
                    // The task starts only after the password is encoded, so the request carries
                    // the encoded text rather than the raw input.
                    payPassword = URLEncoder.encode(payPwText.getText().toString(), "UTF-8");
                    new WithdrawTask().execute(new String[]{ApiUrls.WITHDRAW});
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the card list is requested again after coming
        // back from another screen.
        Map<String, String> params = new Hashtable<String, String>();
        params.put("uid", UserSession.getInstance().getUid(this));
        params.put("type", "list");
        RequestHelper.sendMapRequestWithAlert(this, params, ApiUrls.BANK_CARD, false, new WithdrawCardListCallback(this));
    }


    /**
     * Raw AsyncTask: doInBackground runs the post off the main thread and onPostExecute handles
     * the reply on it, where dialogs may be shown.
     */
    class WithdrawTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return requestWithdraw((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResponse((String) result);
        }

        protected String requestWithdraw(String... Url) {
            String url = Url[0];
            String uid = UserSession.getInstance().getUid(PoPNumberActivity.this);
            String token = UserSession.getInstance().getToken(PoPNumberActivity.this);
            // The fields are read here on the background thread after onClick set them; their
            // order and values form the exact string that gets signed.
            String paramsStr = "uid=" + uid + "&money=" + amount
                    + "&bank_id=" + bankId
                    + "&pwpay=" + payPassword
                    + "&type=1";
            // The HMAC-SHA256 key is the session token, and the signature is appended last so it
            // covers every preceding parameter.
            String sign = StringUtils.hmacSha256(paramsStr, token);
            String paramsStrSign = paramsStr + "&sign=" + sign;
            String response = HttpUtils.postData(url, paramsStrSign);
            return response;
        }

        protected void handleResponse(String response) {

            super.onPostExecute(response);
            Log.i("InfoLog", "response:" + response);
            // A null reply from the post is reported as a network failure.
            if (response != null) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Status "0" is the failure case and shows the server's msg; any other status
                    // counts as success and hands the dialog an intent for the withdrawal record
                    // screen.
                    if ("0".equals(status)) {
                        CustomDialog.normalAlert("错误", jsonObject.getString("msg"), "知道了", PoPNumberActivity.this);
                    } else {
                        Intent intent = new Intent(PoPNumberActivity.this, PopRecordActivity.class);
                        CustomDialog.normalAlert("恭喜您", "提现申请成功", "知道了", PoPNumberActivity.this, true, intent);

                    }

                } catch (JSONException e) {
                    // A reply that is not JSON or lacks status or msg is only logged, and no
                    // dialog appears.
                    e.printStackTrace();
                }
            } else {
                CustomDialog.normalAlert("访问失败", "请检查网络", "知道了", PoPNumberActivity.this);
            }
        }
    }

    /**
     * Plain holder for one card's fields, collected in bankCards.
     */
    class BankCard {
        String bankName;
        String cardNumber;
        String bankCode;
        String holderName;
    }

}
