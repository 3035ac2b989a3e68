/*
 * Shows the payment form for an insurance order and runs two signed POST requests, one that loads
 * the bank list and one that submits the payment. initViews reads the order and buyer data from
 * the launching Intent, fills the views, starts a BankInfoTask for the bank list and attaches the
 * click listeners for bank picking, code sending and submitting. Each BankInfoTask handles the one
 * URL passed to execute: doRequest runs in the background, and handleResponse runs afterwards on
 * the main thread. orderId, bankCode, cardCode and verifyCode are read only when the pay request
 * is built, so they must hold the user's input before that task starts.
 */
package brisato.app.jinmofang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import brisato.app.application.MyApplication;
import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInsuranceActivity extends BaseLockActivity {
	UserSession session = UserSession.getInstance();

	private String name;
	private String idNumber;
	private String phone;
	private String total;
	Integer buyNumber;
	private String userName;
	TextView nameView;
	private TextView phoneView;
	TextView idCardView;
	TextView priceView;
	TextView payTextView;
	private String pendingText;

	String orderId;
	String bankCode = "";
	String cardCode;
	String verifyCode;
	View submitButton;
	boolean checked;
	int countdown;
	EditText inputView;
	AlertDialog.Builder dialogBuilder;

	Handler handler = new SmsVerifyResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_insurance);

		initViews();
	}

	private void initViews() {
		Intent intent = this.getIntent();

		name = intent.getStringExtra("name");
		idNumber = intent.getStringExtra("id_number");
		userName = intent.getStringExtra("user_name");
		phone = intent.getStringExtra("phone");
		total = intent.getStringExtra("total");
		// A missing extra yields 0, so the price shown is then 0.
		buyNumber = intent.getIntExtra("buy_nu", 0);

		View back = this.findViewById(R.id.back);

		nameView = (TextView) this.findViewById(R.id.name);
		nameView.setText(userName);
		phoneView = (TextView) this.findViewById(R.id.phone);
		phoneView.setText(phone);
		idCardView = (TextView) this.findViewById(R.id.idcard);
		payTextView = (TextView) this.findViewById(R.id.pay_insurance_tv);
		idCardView.setText(idNumber);
		priceView = (TextView) this.findViewById(R.id.price);
		// The price is the purchase count times 1000; for example, a count of 3 shows "3000".
		priceView.setText(buyNumber * 1000 + "");
		cardNumberView = (EditText) this.findViewById(R.id.card_nu);
		TextView captcha = (TextView) this.findViewById(R.id.captcha);

		back.setOnClickListener(new CloseClickListener(this));

		// The task starts before the lists below are created. Its onPostExecute, which fills them,
		// is posted to the main thread, so it cannot run until initViews has returned.
		new BankInfoTask().execute(ApiUrls.BANK_LIST);
		bankNames = new ArrayList<String>();
		orderId = this.getIntent().getStringExtra("order_id");
		bankList = new ArrayList<BankInfo>();

		// The adapter is built over bankNames itself, so adding names and then calling
		// notifyDataSetChanged refreshes the picker.
		bankAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bankNames);

		bankView = (TextView) this.findViewById(R.id.bank);
		bankView.setOnClickListener(new BankPickListener(this));

		TextView getCaptcha = (TextView) this.findViewById(R.id.getcaptcha);
		getCaptcha.setOnClickListener(new SendCodeListener(this, getCaptcha));

		submitButton = this.findViewById(R.id.submit);
		submitButton.setOnClickListener(new SubmitPayListener(this, captcha));
	}

	/**
	 * Opens the insurance list and closes both this screen and the stored number-selection screen.
	 * The static reference is then cleared so that it is not finished again later.
	 */
	public void finishAndOpenList() {
		Intent intent = new Intent(this, UInsuranceListActivity.class);

		startActivity(intent);
		this.finish();

		SelectInsuranceNumberActivity activity = (SelectInsuranceNumberActivity) MyApplication.selectNumberActivity;
		if (activity != null) {
			activity.finish();
		}
		MyApplication.selectNumberActivity = null;
	}

	ArrayList<String> bankNames;

	/**
	 * Pairs a bank's server code with its display name. bankList is filled in step with bankNames,
	 * so the same index refers to the same bank in both lists.
	 */
	class BankInfo {
		String code;
		String name;
	}

	ArrayList<BankInfo> bankList;
	ArrayAdapter<String> bankAdapter;
	TextView bankView;
	TextView cardNumberView;
	TextView statusView;

	class BankInfoTask extends AsyncTask<String, Void, String> {
		final PayInsuranceActivity activity = PayInsuranceActivity.this;
		String responseData = "";
		/**
		 * Records which URL this instance handled, because handleResponse receives only the body
		 * and must know how to parse it.
		 */
		String requestType = "";
		String response = "";

		@Override
		protected String doInBackground(String... urls) {
			return doRequest(urls);
		}

		@Override
		protected void onPostExecute(String s) {
			handleResponse(s);
		}

		protected String doRequest(String... urls) {
			// Only the first URL is used. It is matched against the ApiUrls constants, and any
			// other URL returns the empty response.
			requestType = urls[0];

			if (requestType.equals(ApiUrls.BANK_LIST)) {
				// The signature is an HMAC-SHA256 of this exact parameter string, keyed with the
				// session token. Any change to the parameters or their order must happen before
				// signing.
				String params = "uid=" + session.getUid(PayInsuranceActivity.this);
				String sign = StringUtils.hmacSha256(params, session.getToken(PayInsuranceActivity.this));

				response = HttpUtils.postData(ApiUrls.BANK_LIST, params + "&sign=" + sign);

				LogUtils.debug("cccbankresponse 15" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A status of "0" marks a failed request, and the server's msg is shown in the
					// alert.
					if ("0".equals(jsonObject.get("status").toString())) {
						CustomDialog.normalAlert("银行卡信息获取失败", jsonObject.getString("msg"), "知道了",
							PayInsuranceActivity.this);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (requestType.equals(ApiUrls.PAY_INSURANCE)) {
				// The pay parameters are concatenated in this fixed order, and the sign below
				// covers exactly this string.
				String params = "uid=" + session.getUid(PayInsuranceActivity.this) + "&id=" + orderId + "&bankcode="
					+ bankCode + "&cardcode=" + cardCode + "&code=" + verifyCode;

				String sign = StringUtils.hmacSha256(params, session.getToken(PayInsuranceActivity.this));
				response = HttpUtils.postData(ApiUrls.PAY_INSURANCE, params + "&sign=" + sign);

				LogUtils.debug("cccbankresponse 16" + response);
				LogUtils.debug("cccbankresponse 18" + bankCode + "bankname" + bankView);

				try {
					JSONObject jsonObject = new JSONObject(response);
					if ("0".equals(jsonObject.get("status").toString())) {
						CustomDialog.normalAlert("银行卡信息获取失败", jsonObject.getString("msg"), "知道了",
							PayInsuranceActivity.this);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return response;
		}

		protected void handleResponse(String result) {
			// Runs for both request types, so the submit button is re-enabled whatever the result.
			submitButton.setEnabled(true);
			if (requestType.equals(ApiUrls.BANK_LIST)) {
				// bank card list
				try {
					LogUtils.debug("cccbankresponse 16" + result);
					JSONObject object = new JSONObject(result);
					responseData = object.getString("data");
					LogUtils.debug("cccbankresponse 1" + responseData);
					JSONObject bankInfoObject = new JSONObject(responseData);
					// "data" is a JSON object whose values are bank objects, each with a code and
					// a name. Entries are added in the order keys() returns them.
					Iterator<String> keys = bankInfoObject.keys();

					while (keys.hasNext()) {
						String key = keys.next();
						JSONObject bankObject = bankInfoObject.getJSONObject(key);
						BankInfo bankInfo = new BankInfo();

						bankInfo.code = bankObject.get("code").toString();
						bankInfo.name = bankObject.get("name").toString();
						bankNames.add(bankInfo.name);
						bankList.add(bankInfo);
					}

					bankAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (requestType.equals(ApiUrls.PAY_INSURANCE)) {
				try {
					JSONObject object = new JSONObject(result);

					// On failure, the pay label is re-enabled and its text restored so the user
					// can retry. Any other status shows the success alert and starts a
					// DelayedPayCheckTask on a new thread.
					if ("0".equals(object.getString("status"))) {
						CustomDialog.normalAlert("保险支付失败", object.getString("msg"), "知道了",
							PayInsuranceActivity.this);
						payTextView.setEnabled(true);
						payTextView.setText("确认支付");
					} else {
						CustomDialog.normalAlert("保险购买成功", object.getString("msg"), "知道了",
							PayInsuranceActivity.this, new PayConfirmCallback(this));
						new Thread(new DelayedPayCheckTask(this)).start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
