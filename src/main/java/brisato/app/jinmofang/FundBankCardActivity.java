/*
 * Lets the user add a withdrawal bank card. onCreate builds the views and starts two loads:
 * CityLoadTask posts a signed request for the province and city list and parses it into addrList,
 * provinceEntries and provinceNames, while loadBankList sends the bank list request through
 * RequestHelper with BankListCallback. Every hand-built request body is signed with HMAC-SHA256,
 * keyed by the session token. The chosen location comes back through onActivityResult as a
 * "province,city" string, which sets provinceName and cityName for submission. onResume offers
 * real-name verification when the session has no name, and it fills the card owner from that name.
 */
package brisato.app.jinmofang;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.pojo.Addr;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundBankCardActivity extends BaseLockActivity implements View.OnClickListener {
    TextView bankNumberView, bankNameView, mobileView, cardOwnerView;
    TextView subBankView;
    TextView commitButton;
    TextView infoView;

    private ArrayList<Province> provinceList;
    private ArrayList<String> nameList;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    /**
     * provinceCode and districtCode are written only by onActivityResult.
     */
    private String provinceCode;
    private String districtCode;
    /**
     * These stay null until onActivityResult receives a city string that contains a comma.
     * submitBankCard and BankTask read them.
     */
    private String provinceName;
    private String cityName;

    JSONArray cityData;
    ArrayList<String> bankNames;
    ArrayAdapter<String> bankAdapter;
    ArrayList<Bank> banks;

    ProgressDialog loadingDialog;
    ProgressDialog progressDialog;

    private UserSession account = UserSession.getInstance();

    /**
     * This starts empty. It is sent unchanged as the "bank" parameter by both submitBankCard and
     * the add-card branch of BankTask.
     */
    String bankCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_bankcard_activity);
        // initViews must run before anything touches the TextView fields. onResume, which comes
        // after onCreate, writes to cardOwnerView.
        initViews();

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new BankCardProgressCancelListener(this));
        loadingDialog.setMessage("正在加载数据...");
        // params[0] of the task is this URL, and fetchCities posts to it.
        new CityLoadTask().execute(new String[]{ApiUrls.CITY_LIST_URL});
        loadBankList();

    }


    /**
     * Only uid and type=list go in the map. The request and its signing are left to RequestHelper,
     * and BankListCallback receives the result.
     */
    private void loadBankList(){
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid(this));
        params.put("type", "list");
        RequestHelper.sendMapRequestWithAlert(this, params, ApiUrls.BANK_LIST_URL,
                true, new BankListCallback(this));
    }
    // Provinces, each with its child cities
    List<Addr> addrList = new ArrayList<>();
    /**
     * This list grows together with provinceNames, one entry per province in server order, so the
     * same index names the same province in both.
     */
    private ArrayList<Province> provinceEntries = new ArrayList();
    private ArrayList<String> provinceNames = new ArrayList();

    /**
     * doInBackground runs fetchCities off the main thread. Its returned string is passed to
     * onPostExecute, which calls parseCities on the main thread.
     */
    class CityLoadTask extends AsyncTask {
        final FundBankCardActivity activity = FundBankCardActivity.this;
        JSONObject cityJson = null;

        private CityLoadTask() {
        }

        @Override
        protected void onPostExecute(Object json) {
            parseCities((String) json);
        }

        @Override
        protected Object doInBackground(Object[] params) {

            return fetchCities((String[])params);
        }

        /**
         * This single field is reassigned on each loop pass in parseCities. It ends up holding the
         * last province parsed.
         */
        Province province = new Province();

        /**
         * This runs on the background thread, so the wait dialog is shown through runOnUiThread.
         * Only "uid=<uid>" is signed: uid 42 gives the body "uid=42&sign=" followed by the HMAC of
         * "uid=42".
         */
        protected String fetchCities(String... params) {
            runOnUiThread(new BankCardWaitShowRunnable(this));
            String postData = "uid="
                    + UserSession.getInstance().getUid(FundBankCardActivity.this);
            String sign = StringUtils.hmacSha256(postData,
                    UserSession.getInstance().getToken(FundBankCardActivity.this));
            postData += "&sign=" + sign;

            return HttpUtils.postData(params[0], postData);
        }

        /**
         * Parses the province and city list from the http response.
         *
         * @param json
         *            http response string
         */
        protected void parseCities(String json) {
            // The dismiss is queued before parsing so the dialog closes even when the response
            // cannot be parsed.
            runOnUiThread(new BankCardWaitDismissRunnable(this));
            try {
                JSONObject resJson = new JSONObject(json);
                // Status "0" means failure and shows the server's msg. Any other value is treated
                // as success. A missing status throws, and the catch below handles it.
                String status = resJson.get("status").toString();
                if ("0".equals(status)) {
                    CustomDialog.normalAlert("城市信息获取失败",
                            resJson.getString("msg"), "知道了",
                            FundBankCardActivity.this);
                } else {
                    LogUtils.log("cccc"+"InsuranceY");
                    // "data" holds a JSON array as a string. Each element is an object with the
                    // province code under key "0", its name under "1", and a "data" array of city
                    // rows.
                    cityData = new JSONArray(resJson.getString("data"));
                    int length=cityData.length();
                    LogUtils.log("cccc"+"Insurance"+length);
                    for(int i=0;i<length;i++)
                    {
                        JSONObject data=cityData.getJSONObject(i);
                        Addr addr = new Addr();
                        addr.code = data.getString("0");
                        addr.name = data.getString("1");
                        addr.childCitys = new ArrayList<>();
                        JSONArray citydata = data.getJSONArray("data");
                        for (int j = 0; j < citydata.length(); j++)
                        {
                            // In each city row, index 2 is the city code and index 3 is its name.
                            // A row shorter than four entries throws and ends the whole parse.
                            JSONArray childCity = citydata.getJSONArray(j);
                            Addr cityAdd = new Addr();
                            cityAdd.code = childCity.getString(2);
                            // Trailing CRLF is stripped so city names display on one line.
                            cityAdd.name = childCity.getString(3).replace("\r\n", "");
                            addr.childCitys.add(cityAdd);
                        }

                        // The three lists are appended, never cleared, so each successful parse
                        // adds every province again.
                        addrList.add(addr);

                        province = new Province();
                        province.code = data.getString("0");
                        province.name = data.getString("1");
                        province.reset();
                        provinceEntries.add(province);
                        provinceNames.add(data.getString("1"));
                    }

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * code comes from the "en" field of each bank entry and name from its "name" field.
     */
    class Bank {
        String code;
        String name;
    }

    /**
     * params[0] picks the request, either BANK_LIST_URL or ADD_BANK_CARD_URL. It is kept in type
     * so onPostExecute handles the response with the matching branch.
     */
    class BankTask extends AsyncTask {
        final FundBankCardActivity activity = FundBankCardActivity.this;
        String bankData = "";
        String type = "";
        String resp = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return requestBank((String[])params);
        }

        @Override
        protected void onPostExecute(Object s) {
            handleBankResponse((String) s);
        }

        protected String requestBank(String... params) {


            // The progress dialog is shown through runOnUiThread because this method runs on the
            // background thread.
            runOnUiThread(new BankCardProgressShowRunnable(this));
            type = params[0];
            if(type.equals(ApiUrls.BANK_LIST_URL)) {
                String postData = "uid=" + account.getUid(FundBankCardActivity.this) + "&type=list";
                String sign = StringUtils.hmacSha256(postData, account.getToken(FundBankCardActivity.this));
                postData += "&sign=" + sign;
                resp = HttpUtils.postData(ApiUrls.BANK_LIST_URL, postData);
                LogUtils.log("ccc"+"bankresponse 15"+resp);
                try {
                    JSONObject resJson = new JSONObject(resp);
                    String status = resJson.get("status").toString();
                    if ("0".equals(status)) {
                        CustomDialog
                                .normalAlert("银行卡信息获取失败",
                                        resJson.getString("msg"),
                                        "知道了", FundBankCardActivity.this);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // category is fixed at "1". subbank is provinceName followed directly by cityName, so
            // "Guangdong" and "Shenzhen" give "GuangdongShenzhen". Province, subbank, city and
            // name are URL-encoded, while the bank code and card number are sent as typed.
            if(type.equals(ApiUrls.ADD_BANK_CARD_URL)){
                String category = "1";
                String bankcard = bankNumberView.getText().toString().trim();
                String cname = cardOwnerView.getText().toString();
                String subbank = provinceName+cityName;
                String uid = UserSession.getInstance().getUid(FundBankCardActivity.this);
                String postData = "category=" + category +"&province="+ HttpUtils.urlEncode(provinceName)
                        + "&uid=" + uid +"&bank="+ bankCode +"&subbank="+ HttpUtils.urlEncode(subbank)
                        + "&acnumber=" + bankcard
                        + "&city=" + HttpUtils.urlEncode(cityName) + "&name=" + HttpUtils.urlEncode(cname);

                // The signature covers the exact body string without the sign field. Any change to
                // field order or encoding changes the signature.
                String sign = StringUtils.hmacSha256(postData, account.getToken(FundBankCardActivity.this));
                resp = HttpUtils.postData(ApiUrls.ADD_BANK_CARD_URL, postData + "&sign=" + sign);
                LogUtils.log("ccc"+"bankresponse 16"+resp);
                LogUtils.log("ccc"+"bankresponse 17"+postData+"sign"+sign);
                try {
                    JSONObject resJson = new JSONObject(resp);
                    String status = resJson.get("status").toString();
                    if ("0".equals(status)) {
                        CustomDialog
                                .normalAlert( "银行卡信息获取失败",
                                        resJson.getString("msg"),
                                        "知道了", FundBankCardActivity.this);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both branches store their response in resp. A type matching neither URL returns "".
            return resp;
        }

        protected void handleBankResponse(String response) {
            runOnUiThread(new BankCardProgressDismissRunnable(this));
            // "data" is a JSON object, held as a string, whose keys are numbers written as
            // strings.
            if(type.equals(ApiUrls.BANK_LIST_URL)) {
                LogUtils.log("ccc"+"bankresponse 16"+response);
                JSONObject resJson = null;
                try {
                    resJson = new JSONObject(response);
                    bankData = resJson.getString("data");
                    LogUtils.log("ccc"+"bankresponse 1"+bankData);
                    JSONObject bankjson= new JSONObject(bankData);
                    // Banks are keyed "2" to "18"
                    for (int j = 2; j < 19; j++) {
                        // A missing key makes bankjson.get throw and ends the loop. Banks added
                        // before that point stay in the list.
                        Bank bankentity = new Bank();
                        LogUtils.log("ccc"+"bankresponse 12"+bankjson.get(j + ""));
                        JSONObject part = new JSONObject(bankjson.get(j + "").toString());
                        bankentity.code = part.get("en").toString();
                        bankentity.name = part.get("name").toString();
                        String bankname = part.get("name").toString();
                        // bankAdapter is backed by bankNames, so bankNames and banks grow in step.
                        // Row i of the picker is banks.get(i).
                        bankAdapter.add(bankname);
                        banks.add(bankentity);

                    }
                    bankAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Status "0" shows the failure dialog, and any other status shows the success dialog.
            // Both display the server's msg.
            if(type.equals(ApiUrls.ADD_BANK_CARD_URL)) {
                JSONObject resJson = null;
                try {
                    resJson = new JSONObject(response);
                    String status = resJson.getString("status");
                    if ("0".equals(status)) {
                        CustomDialog.normalAlert(
                                "添加银行卡失败",
                                resJson.getString("msg"), "知道了",
                                FundBankCardActivity.this);
                    } else {
                        CustomDialog.normalAlert("添加银行卡成功",
                                resJson.getString("msg"), "知道了",
                                FundBankCardActivity.this, true);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Asks the user to verify their real name first if no name is set.
     */
    @Override
    public void onResume() {
        // An empty name opens a dialog whose positive choice carries an Intent to
        // RealNameActivity. The owner field is still set below, so it shows the new name when the
        // screen resumes after verification.
        if(TextUtils.isEmpty(account.getName(this))) {
            CustomDialog.normalAlert("错误", "必须先实名才能添加提现银行卡", "立即实名", "暂不实名", this,
                    new Intent(FundBankCardActivity.this, RealNameActivity.class));
        }
        cardOwnerView.setText(account.getName(this));
        super.onResume();
    }

    /**
     * The commit view gets three click listeners in turn. A View keeps only its last one, so taps
     * on commit go to BankCardSubmitClickListener.
     */
    public void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new BankCardPickerCancelListener(this));
        progressDialog.setMessage("正在加载数据...");
        findViewById(R.id.back).setOnClickListener(this);

        View settingDefaultCard = findViewById(R.id.commit);
        settingDefaultCard.setOnClickListener(this);

        cardOwnerView = (TextView)findViewById(R.id.card_owner);
        commitButton = (TextView)findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
        mobileView = (TextView)findViewById(R.id.mobile);
        bankNumberView = (TextView) findViewById(R.id.bank_nu);
        bankNameView = (TextView) findViewById(R.id.bank_name);
        subBankView = (TextView) findViewById(R.id.sub_bank);

        banks = new ArrayList<>();
        bankNames = new ArrayList();
        // bankAdapter wraps bankNames directly, so bankAdapter.add appends to that list.
        bankAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, bankNames);
        // The builder is not shown here. It is passed to the select_bank click listener, with
        // bankAdapter as its item list.
        AlertDialog.Builder bankPicker = new AlertDialog.Builder(this);

        bankPicker.setAdapter(bankAdapter, new BankPickItemClickListener(this));
        subBankView.setOnClickListener(new BankCityPickClickListener(this));

        View submitBankCardView = findViewById(R.id.commit);
        submitBankCardView.setOnClickListener(new BankCardSubmitClickListener(this));

        View selectBank = findViewById(R.id.select_bank);
        selectBank.setOnClickListener(new BankCardAddressClickListener(this, bankPicker));
    }

    /**
     * Each parameter is URL-encoded and joined as key=value&, and the trailing & is cut. The HMAC
     * of that string, keyed by the token, is added as "sign" after the string is built, so sign
     * does not sign itself. With uid 42 and bank "x", the signed string is "uid=42&bank=x" or
     * "bank=x&uid=42", depending on HashMap iteration order.
     */
    private void submitBankCard() {
        Map<String, String> params = new HashMap<String, String>();
        String owner = cardOwnerView.getText().toString();
        String subBank = subBankView.getText().toString().trim();
        String cardNumber = bankNumberView.getText().toString().trim();
        params.put("uid", UserSession.getInstance().getUid(this));
        params.put("name", owner);
        params.put("bank", bankCode);
        params.put("subbank", subBank);
        params.put("acnumber", cardNumber);
        params.put("province", provinceName);
        params.put("city", cityName);


        String postData = "";
        Set<String> keys = params.keySet();
        for (String key : keys) {
            postData += key + "=" + URLEncoder.encode(params.get(key)) + "&";
        }
        if(postData.endsWith("&")) {
            postData = postData.substring(0, postData.length() - 1);
        }

        String sign = StringUtils.hmacSha256(postData, UserSession.getInstance().getToken(this));
        params.put("sign", sign);
        RequestHelper.sendSignedRequest(this, params, ApiUrls.ADD_BANK_CARD_URL,
                true, false, new BankCardAddSuccessCallback(this),
                new BankCardErrorCallback(this), null);
    }

    /**
     * Only the back button is handled here. The other views have their own listeners set in
     * initViews.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    class Province {
        public String code;
        public String name;

        @Override
        public String toString() {
            return "Province{" +
                    "code='" + code + '\'' +
                    ", province='" + name + '\'' +
                    '}';
        }

        public void reset() {

        }
    }

    /**
     * A null Intent skips parsing. The "city" extra is split at the comma: "Guangdong,Shenzhen"
     * sets provinceName to "Guangdong" and cityName to "Shenzhen". Without a comma both names keep
     * their earlier values, but subBankView still shows the raw text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        String city =  data.getStringExtra("city");
        if (city.contains(",")) {
            provinceName = city.split(",")[0];
            cityName = city.split(",")[1];
        }
        districtCode = data.getStringExtra("districtCode");
        provinceCode = data.getStringExtra("provinceCode");
        subBankView.setText(city);
        super.onActivityResult(requestCode, resultCode, data);
    }


}
