/*
 * Collects an applicant's insurance details, lets the user pick a province and then a city from a
 * region list fetched from the server, and submits the order. onCreate builds the views and starts
 * LoadProvincesTask, whose parsed result fills `provinces` (each with its child cities) and
 * `provinceNames`, the list behind the province dialog. Picking a province records its index and
 * code, refills the city list and opens the city dialog; picking a city records its code and shows
 * its name. Submit requires email and zip, then SubmitInsuranceTask posts a signed form and, on
 * success, opens PayInsuranceActivity with the new order id and finishes.
 */
package brisato.app.jinmofang;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brisato.app.config.ApiUrls;
import brisato.app.pojo.Addr;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 填写投保信息并提交订单
 */

public class SetInformationActivity extends LockActivity implements View.OnFocusChangeListener{

    ProgressDialog loadingDialog = null;
    private String phone,name,userName,idNumber,sex,totalAmount,email;
    /**
     * Region codes keep these defaults, and are sent unchanged in the order, if the user never
     * picks a province or city.
     */
    String provinceCode = "100000";
    Integer buyNumber;
    /**
     * Index of the last province picked in the province dialog; the city dialog uses it to find
     * which province's childCitys its index refers to.
     */
    int selectedProv = 0;
    ArrayList<Province> provinceItems;
    JSONArray cityArray;
    String districtCode = "100000";
    /**
     * Kept in the same order as provinceNames, so the index the province dialog reports is also
     * the index into this list.
     */
    List<Addr> provinces = new ArrayList<Addr>();
    String address;
    AlertDialog.Builder districtDialog;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    private AlertDialog.Builder cityDialog;
    /**
     * provinceNames and cityNames are the very lists the two adapters wrap, so they are changed in
     * place and then the adapter is notified.
     */
    ArrayList<String> provinceNames;
    ArrayList<String> cityNames;

    TextView totalText;
    TextView birthdayText;
    private String birthdayValue;
    private ArrayList<Province> pendingItems;
    private String pendingMobile;
    private String displayName;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setinsurance_information);
        // Shown from the background load and dismissed when the load result is handled; cancelling
        // it does nothing else.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        loadingDialog.setMessage("正在加载数据...");
        initViews();
        // The region list is loaded once on create; the reset button loads it again.
        LoadProvincesTask task = new LoadProvincesTask();
        task.execute(new String[]{ApiUrls.REGION_LIST});
    }

    public void initViews(){
        Intent intent = getIntent();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String incremin = intent.getStringExtra("incre_min");
        // Defaults to 0 when the extra is absent.
        buyNumber = intent.getIntExtra("buy_nu", 0);
        provinceItems = new ArrayList<Province>();
        pendingItems = new ArrayList<Province>();
        districtText = (TextView) findViewById(R.id.district);
        districtRightLine = findViewById(R.id.district_right);
        districtLeftLine = findViewById(R.id.district_left);
        districtBottomLine = findViewById(R.id.district_bottom);
        districtText.setOnFocusChangeListener(this);
        totalText = (TextView) findViewById(R.id.total);
        //重置
        findViewById(R.id.re_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lists are cleared so that the new load does not repeat the provinces.
                provinceItems.clear();
                provinces.clear();
                provinceNames.clear();
                cityArray = null;
                new LoadProvincesTask().execute(new String[]{ApiUrls.REGION_LIST});

            }
        });

        cityNames = new ArrayList<String>();
        ArrayAdapter spinnerAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1);


        provinceNames = new ArrayList<String>();
        // The adapter shows provinceNames, which starts empty and is filled when the region load
        // returns.
        provinceAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, provinceNames);
        districtDialog = new AlertDialog.Builder(SetInformationActivity.this);

        displayName = intent.getStringExtra("name");
        idNumber = intent.getStringExtra("id_number");
        userName = getIntent().getStringExtra("user_name");
        phone = getIntent().getStringExtra("phone");
        totalAmount = getIntent().getStringExtra("total");
        buyNumber = intent.getIntExtra("buy_nu", 0);
        totalText.setText(totalAmount);

        birthdayText = (TextView) findViewById(R.id.birthday);
        // Reads chars 6 to 13 of the ID number as year, month and day; for example, if those chars
        // are "19900101" the birthday becomes "1990-01-01". An ID shorter than 14 chars throws
        // here.
        birthdayValue = idNumber.substring(6,10)+"-"+idNumber.substring(10,12)+"-"+idNumber.substring(12,14);
        birthdayText.setText(birthdayValue);

        ((TextView) findViewById(R.id.name)).setText(userName);
        ((TextView) findViewById(R.id.phone)).setText(phone);
        ((TextView) findViewById(R.id.id_num)).setText(idNumber);

        TextView birthdayView = (TextView) findViewById(R.id.birthday);
        TextView sexText = (TextView) findViewById(R.id.sex);
        locationText = (TextView) findViewById(R.id.location);
        emailText = (TextView) findViewById(R.id.email);
        // 身份证号第17位奇数为男，偶数为女
        int checksex = Integer.parseInt(idNumber.substring(16,17));
        if(checksex%2==1){
            sexText.setText("男");
        }else {

            sexText.setText("女");
        }
        mailcodeText = (TextView) findViewById(R.id.mailcode);

        // The sex sent to the server is the digit's parity: "1" for odd (shown as male), "0" for
        // even; a digit 3 gives "1".
        sex = checksex%2+"";

        // Province picked: save index and code, rebuild cityNames from that province's childCitys,
        // then open the city dialog.
        districtDialog.setAdapter(provinceAdapter, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedProv = which;
                // Relies on provinces and provinceNames having been filled in the same order by
                // the load task.
                provinceCode = provinces.get(which).code;
                LogUtils.debug("ccccProvince"+provinceCode);
                cityNames.clear();
                for (Addr city : provinces.get(which).childCitys) {
                    cityNames.add(city.name);
                }
                // cityAdapter is assigned later in initViews, but this handler can only run after
                // initViews has returned.
                cityAdapter.notifyDataSetChanged();
                cityDialog.show();
            }
        });
        //选择地级市
        cityAdapter = new ArrayAdapter(SetInformationActivity.this, android.R.layout.simple_list_item_1, cityNames);
        cityDialog = new AlertDialog.Builder(SetInformationActivity.this);

        cityDialog.setAdapter(cityAdapter, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cityNames was built from this same childCitys list, so the dialog index maps
                // directly onto it.
                Addr city = provinces.get(selectedProv).childCitys.get(which);
                districtCode = city.code;
                districtText.setText(city.name);
            }
        });
        // The district field opens the province dialog; the city dialog only opens after a
        // province is chosen.
        districtText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                districtDialog.show();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only email and zip are required; the address may be empty.
                if("".equals(mailcodeText.getText().toString())||"".equals(emailText.getText().toString())){
                    CustomDialog.normalAlert("邮箱或者邮编不能为空", "", "知道了", SetInformationActivity.this);
                    return;
                }else{
                    // The address is read here on the UI thread before the task runs and is
                    // URL-encoded into the request.
                    address = locationText.getText().toString();
                    SubmitInsuranceTask task = new SubmitInsuranceTask();
                    task.execute(new String[]{ApiUrls.INSURANCE_ORDER});
                }

            }
        });
    }
    /**
     * Posts the order in doInBackground and has no onPostExecute: a failure alert is posted with
     * runOnUiThread, while success starts the payment screen directly from the task.
     */
    class SubmitInsuranceTask extends AsyncTask {
        final SetInformationActivity activity = SetInformationActivity.this;
        String checkResult="";
        String requestParams = "";
        String sign = "";
        String extraParams="";
        /**
         * Acts only when the URL is the order endpoint; it returns the raw response, or "" for any
         * other URL.
         */
        protected String submit(String ... params) {
            String url = params[0];
            if (url.equals(ApiUrls.INSURANCE_ORDER)) {
                // Free-text fields are URL-encoded. The sign below is computed over this exact
                // string, so changing field order or encoding changes the signature.
                requestParams = "uid=" + UserSession.getInstance().getUid(SetInformationActivity.this) + "&mobile=" + phone + "&email=" + HttpUtils.urlEncode(emailText.getText().toString()) + "&name=" + HttpUtils.urlEncode(userName) + "&cardno=" + idNumber + "&birthday=" + HttpUtils.urlEncode(birthdayValue) + "&sex=" + sex + "&province=" + provinceCode + "&city=" + districtCode + "&address=" + HttpUtils.urlEncode(address) + "&zip=" + mailcodeText.getText() + "&num=" + buyNumber + "&product_id=" + getIntent().getStringExtra("id");
                // HMAC-SHA256 of the parameter string, keyed with the session token, appended as
                // the sign parameter.
                sign = StringUtils.hmacSha256(requestParams, UserSession.getInstance().getToken(SetInformationActivity.this));
                checkResult = HttpUtils.postData(url, requestParams + "&sign=" + sign);
                LogUtils.debug("ccccImputNumberCheck"+checkResult);
                LogUtils.debug("ccccImputPara"+requestParams+"sign="+sign);
                try {
                    final JSONObject obj = new JSONObject(checkResult);
                    String check = obj.get("status").toString();
                    // Status "0" means the order failed; the whole response object is shown in the
                    // alert.
                    if ("0".equals(check)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                CustomDialog.normalAlert("订单提交失败", obj.toString(), "知道了", SetInformationActivity.this);
                            }
                        });

                    }else {
                        // On success the order id is read from data.id and passed to the payment
                        // screen as order_id.
                        JSONObject data = new JSONObject(obj.get("data").toString());
                        String orderId = data.get("id").toString();
                        Intent intent = new Intent(SetInformationActivity.this, PayInsuranceActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("name", name);
                        intent.putExtra("id_number", idNumber);
                        intent.putExtra("phone", phone);
                        intent.putExtra("buy_nu", buyNumber);
                        intent.putExtra("user_name", userName);
                        startActivity(intent);
                        // Finishing here keeps this form out of the back stack after payment
                        // starts.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return checkResult;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return submit((String[]) params);
        }

    }



    TextView mailcodeText;
    TextView locationText;
    TextView emailText;
    EditText inputEdit;
    TextView cityText;
    View cityRightLine;
    View mailcodeRightLine;
    View mailcodeBottomLine;
    View mailcodeLeftLine;
    View emailTopLine;
    View emailLeftLine;
    View emailBottomLine;
    TextView districtText;
    View cityLeftLine;
    View districtLeftLine;
    View districtRightLine;
    View districtBottomLine;
    TextView unusedText;
    View cityBottomLine;
    View locationLeftLine;
    View locationRightLine;
    View locationBottomLine;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Overwrites both region codes and the district label with the extras returned by the
        // called screen.
        String cityName = data.getStringExtra("city");
        districtCode = data.getStringExtra("districtCode");
        provinceCode = data.getStringExtra("provinceCode");
        districtText.setText(cityName);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus colours the field's three border views: orange while focused, gray otherwise.
        int color;
        if(hasFocus){

            color = getResources().getColor(R.color.orange);
        }else{

            color = getResources().getColor(R.color.gray);
        }
        switch(view.getId()){
            case R.id.district:
                districtLeftLine.setBackgroundColor(color);
                districtBottomLine.setBackgroundColor(color);
                districtRightLine.setBackgroundColor(color);

                break;
            case R.id.mailcode:
                mailcodeBottomLine.setBackgroundColor(color);
                mailcodeLeftLine.setBackgroundColor(color);
                mailcodeRightLine.setBackgroundColor(color);

                break;
            case R.id.location:
                locationBottomLine.setBackgroundColor(color);
                locationLeftLine.setBackgroundColor(color);
                locationRightLine.setBackgroundColor(color);

                break;
            case R.id.email:
                emailTopLine.setBackgroundColor(color);
                emailLeftLine.setBackgroundColor(color);
                emailBottomLine.setBackgroundColor(color);
                break;

        }
    }

    /**
     * Fetches the region list: doInBackground posts the signed request, and onPostExecute parses
     * the reply into provinces and provinceNames on the UI thread.
     */
    class LoadProvincesTask extends AsyncTask {
        final SetInformationActivity activity = SetInformationActivity.this;
        JSONObject cityJson;
        Province currentProvince = new Province();

        private LoadProvincesTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadProvinces((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showProvinces((String) o);
        }

        protected String loadProvinces(String ... params) {
            String url = params[0];
            // The loading dialog is shown through runOnUiThread because this method runs on the
            // background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
            String checkResult = "";
            // Only the user id is sent, signed with the session token the same way as the order
            // request.
            String requestParams = "uid=" + UserSession.getInstance().getUid(SetInformationActivity.this);
            String sign = StringUtils.hmacSha256(requestParams, UserSession.getInstance().getToken(SetInformationActivity.this));
            checkResult = HttpUtils.postData(url, requestParams + "&sign=" + sign);
            LogUtils.debug("ccccInsurance1"+requestParams + "&sign=" + sign );
            LogUtils.debug("ccccInsurance"+checkResult);
            return checkResult;
        }

        protected void showProvinces(String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
            // Parse errors are only printed; the province adapter is still notified below.
            try {
                JSONObject object = new JSONObject(result);

                String status = object.get("status").toString();

                // Status "0" means the load failed; the server's msg is shown and the lists stay
                // unchanged.
                if ("0".equals(status)) {
                    CustomDialog.normalAlert("城市信息获取失败", object.getString("msg"), "知道了", SetInformationActivity.this);
                } else {
                    LogUtils.debug("ccccInsuranceY");
                    // Expected data: an array of province objects with code in key "0", name in
                    // key "1", and cities in "data" as arrays holding code at index 2 and name at
                    // index 3. For example, ["a","b","c1","City"] adds a city with code "c1" and
                    // name "City".
                    cityArray= new JSONArray(object.getString("data"));
                    int length = cityArray.length();
                    LogUtils.debug("ccccInsurance"+length);
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = cityArray.getJSONObject(i);
                        Addr province = new Addr();
                        province.code = obj.getString("0");
                        province.name = obj.getString("1");
                        province.childCitys = new ArrayList<Addr>();
                        JSONArray districtArray = obj.getJSONArray("data");
                        for (int j = 0; j < districtArray.length(); j++) {
                            JSONArray districtItem = districtArray.getJSONArray(j);
                            Addr district = new Addr();
                            district.code = districtItem.getString(2);
                            district.name = districtItem.getString(3);
                            // Line breaks are stripped from city names before display.
                            district.name = district.name.replace("\r\n", "");
                            province.childCitys.add(district);
                        }
                        provinces.add(province);
                        currentProvince.code = obj.getString("0");
                        currentProvince.province = obj.getString("1");
                        currentProvince.refresh();
                        provinceItems.add(currentProvince);
                        provinceNames.add(obj.getString("1"));
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Notifying refreshes the province dialog's list with any names just added.
            provinceAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Holds a province code and name; toString formats both and refresh does nothing.
     */
    class Province {
        public String code;
        public String province;

        @Override
        public String toString() {
            return "Province{" +
                    "code='" + code + '\'' +
                    ", province='" + province + '\'' +
                    '}';
        }

        public void refresh() {
        }
    }
}
