/*
 * Purchase screen for one product, described by intent extras (id, name, ror, fund_money_over,
 * buy_min, type, cny). A non-empty cny extra is shown directly. Otherwise FundRequestTask fetches
 * the balance, and if it is below buy_min, the invest button is replaced by the recharge layout
 * and a shortfall note. With BUY_PRODUCT the same task posts a signed purchase, routed to the
 * float endpoint when type is "float". On success it shows a dialog and starts a delayed-check
 * thread. goToResult picks the follow-up screen by the same type extra. Focus changes recolour the
 * border lines of the two inputs.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyActivity extends BaseLockActivity implements View.OnFocusChangeListener {

	TextView investLabel, amountInput, payPasswordInput, cnyView, tipView, notEnoughView;
	/**
	 * cnyValue holds the balance string returned by the server; cnyStr holds the one passed in.
	 */
	String productId, cnyStr, productName, cnyValue;
	Intent intent;
	boolean hasCny;
	RelativeLayout investButton,rechargeLayout;
	View payPwLeftLine, payPwRightLine, payPwBottomLine, amountLeftLine, amountRightLine, amountBottomLine;

	boolean resultOpened;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		intent = getIntent();
		cnyStr = intent.getStringExtra("cny");
		Log.i("InfoLog", "cnyStr:" + cnyStr);

		initViews();
		// The literal string "null" counts as missing, the same as null or empty.
		if ((cnyStr == null || cnyStr.equals("") || cnyStr.equals("null"))) {
			hasCny = false;
			new FundRequestTask().execute(new String[] { ApiUrls.USER_BALANCE });
		} else {
			hasCny = true;
			// Rounds half-up to two places; for example, "3.5" shows as "3.50". A non-numeric
			// extra throws here.
			BigDecimal cnyAmount = new BigDecimal(Double.parseDouble(cnyStr));
			cnyView.setText(String.valueOf(cnyAmount.setScale(2, BigDecimal.ROUND_HALF_UP)));
		}
	}

	public void initViews() {
		
		
		// Read here and used by both request tasks.
		productId = intent.getStringExtra("id");
		
		
		payPwBottomLine = findViewById(R.id.trade_pw_bottom);
		payPwLeftLine = findViewById(R.id.trade_pw_left);
		payPwRightLine = findViewById(R.id.trade_pw_right);

		amountBottomLine = findViewById(R.id.imput_number_bottom);
		amountLeftLine = findViewById(R.id.imput_number_left);
		amountRightLine = findViewById(R.id.imput_number_right);

		TextView productNameView = (TextView) findViewById(R.id.name);
		productNameView.setText(intent.getStringExtra("name"));

		TextView rateView = (TextView) findViewById(R.id.ror);
		investLabel = (TextView) findViewById(R.id.buy_invest);
		// A missing or non-numeric "ror" extra shows as 0.00%.
		BigDecimal rateDecimal = new BigDecimal(
				StringUtils.toDouble(intent.getStringExtra("ror")));
		rateView.setText("年化收益率："
				+ rateDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
		TextView fundMoneyOverView = (TextView) findViewById(R.id.fund_money_over);
		fundMoneyOverView.setText("可投金额："
				+ StringUtils.formatWan(intent
						.getStringExtra("fund_money_over")) + "元");

		cnyView = (TextView) findViewById(R.id.cny);
		
		rechargeLayout = (RelativeLayout) findViewById(R.id.recharge);
		// Hidden until a balance lookup finds the balance below buy_min.
		rechargeLayout.setVisibility(View.GONE);

		amountInput = (TextView) findViewById(R.id.imput_number);
		amountInput.setHint("至少投资" + intent.getStringExtra("buy_min") + "元");
		amountInput.setOnFocusChangeListener(this);

		payPasswordInput = (TextView) findViewById(R.id.trade_pw);
		payPasswordInput.setOnFocusChangeListener(this);

		View back = findViewById(R.id.back);
		back.setOnClickListener(new BuyBackListener(this));

		rechargeLayout.setOnClickListener(new BuyToInputNumberListener(this));

		investButton = (RelativeLayout) findViewById(R.id.invest);
		investButton.setOnClickListener(new BuySubmitListener(this));
		
		notEnoughView = (TextView) findViewById(R.id.not_enough);
		notEnoughView.setText("您的账户余额不足"
				+ intent.getStringExtra("buy_min") + "元");
		notEnoughView.setVisibility(View.GONE);

		TextView allInTextView = (TextView) findViewById(R.id.all_in);
		allInTextView.setOnClickListener(new BuyFillDefaultListener(this));
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The three border lines of the focused field turn orange and those of a field losing
		// focus turn gray; other views are ignored.
		int color;
		if (hasFocus) {
			color = getResources().getColor(R.color.orange);
		} else {
			color = getResources().getColor(R.color.gray);
		}
		switch (v.getId()) {
		case R.id.imput_number: {
			amountBottomLine.setBackgroundColor(color);
			amountLeftLine.setBackgroundColor(color);
			amountRightLine.setBackgroundColor(color);
		}
			break;
		case R.id.trade_pw: {
			payPwBottomLine.setBackgroundColor(color);
			payPwLeftLine.setBackgroundColor(color);
			payPwRightLine.setBackgroundColor(color);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts uid, money, id and the URL-encoded pay password. The product key here is "id", while
	 * FundRequestTask sends "product_id".
	 */
	class InvestRequestTask extends AsyncTask {
		final BuyActivity activity = BuyActivity.this;
		private String sign = "", statusText = "", msgText = "", dataText = "", cnyText = "", requestParams = "";

		String response;

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			handleResult((String) result);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return request((String[]) params);
		}

		/**
		 * 后台执行用于向服务器提交表单
		 */
		protected String request(String... params) {
			String url = params[0];
			try {
				// Only the password is URL-encoded; the amount text goes into the body as typed.
				String payPassword = URLEncoder.encode(payPasswordInput.getText().toString(), "utf-8");
				requestParams = "uid=" + UserSession.getInstance().getUid(BuyActivity.this) + "&money="
						+ amountInput.getText().toString() + "&id=" + productId + "&pwpay=" + payPassword;
				sign = StringUtils.hmacSha256(requestParams, UserSession.getInstance().getToken(BuyActivity.this));
				response = HttpUtils.postData(url, requestParams + "&sign=" + sign);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void handleResult(String response) {
			Log.i("InfoLog", "乐享7天的的投资返回:" + response);
			// A null response means the post returned nothing, so only a network alert is shown.
			if (response == null) {
				CustomDialog.normalAlert("网络错误", "请检查您的网络", "知道了", BuyActivity.this);
				return;
			}
			JSONObject json;
			try {
				json = new JSONObject(response);

				String status = json.getString("status");

				// Status "0" is a failure and restores the button label and enabled state; any
				// other status is treated as success.
				if ("0".equals(status)) {
					CustomDialog.normalAlert("投资失败", json.getString("msg"), "知道了", BuyActivity.this);
					investLabel.setText("同意投资协议并投资");
					investButton.setEnabled(true);
					return;
				} else {
					CustomDialog.normalAlert("投资成功", "恭喜您成功投资本产品", "知道了", BuyActivity.this, 
							new BuyFinishCallback(this)
							);
				}
			} catch (JSONException e) {
				// A malformed response is only logged, and the user sees no dialog.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Branches on the URL passed in: BUY_PRODUCT submits a purchase and USER_BALANCE fetches the
	 * balance. handleResult picks the same branch from requestUrl.
	 */
	class FundRequestTask extends AsyncTask {
		final BuyActivity activity = BuyActivity.this;
		String sign = "";
		String response = "", requestParams = "";
		String requestUrl = "";

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return request((String[]) params);
		}

		protected String request(String... params) {
			// Two separate checks follow; for any other URL nothing is posted and the initial
			// empty response is returned.
			requestUrl = params[0];

			if (requestUrl.equals(ApiUrls.BUY_PRODUCT)) {
				String payPassword = null;
				try {

					payPassword = URLEncoder.encode(payPasswordInput.getText().toString(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				requestParams = "uid=" + UserSession.getInstance().getUid(BuyActivity.this) + "&money="
						+ amountInput.getText().toString() + "&product_id=" + productId + "&pwpay=" + payPassword;
				sign = StringUtils.hmacSha256(requestParams, UserSession.getInstance().getToken(BuyActivity.this));

				// When the type is "float", the same signed body goes to BUY_FLOAT_PRODUCT
				// instead. requestUrl remains BUY_PRODUCT, so handleResult still takes the purchase
				// branch.
				if ("float".equals(intent.getStringExtra("type"))) {
					response = HttpUtils.postData(ApiUrls.BUY_FLOAT_PRODUCT, requestParams + "&sign=" + sign);
				} else
					response = HttpUtils.postData(requestUrl, requestParams + "&sign=" + sign);
			}
			if (requestUrl.equals(ApiUrls.USER_BALANCE)) {
				requestParams = "uid=" + UserSession.getInstance().getUid(BuyActivity.this);
				sign = StringUtils.hmacSha256(requestParams, UserSession.getInstance().getToken(BuyActivity.this));
				response = HttpUtils.postData(requestUrl, requestParams + "&sign=" + sign);
				Log.i("InfoLog", "responsecyncyn：" + response);
			}
			return response;
		}

		protected void handleResult(String response) {
			// 处理返回数据
			if (response == null) {
				CustomDialog.normalAlert("网络错误", "请检查您的网络", "知道了", BuyActivity.this);
				return;
			}
			JSONObject json;
			try {
				if (requestUrl.equals(ApiUrls.USER_BALANCE)) {
					json = new JSONObject(response);
					String status = json.getString("status");
					// Status "0" is passed to the session's login-response handling with true
					// instead of updating the balance.
					if ("0".equals(status)) {
						UserSession.getInstance().handleLoginResponse(BuyActivity.this,json, true);
						return;
					} else {
						// "data" holds a nested object; its string form is read and parsed again
						// to get "cny".
						response = json.getString("data");

						json = new JSONObject(response);

						cnyValue = json.getString("cny");

						BigDecimal cnyAmount = new BigDecimal(Double.parseDouble(cnyValue));
						cnyView.setText(cnyAmount.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");

						// buy_min must be a whole-number string, because parseInt rejects
						// "100.00". For example, cny "80.5" with buy_min "100" gives 80.5 < 100,
						// which hides invest and shows recharge and the shortfall note.
						if (StringUtils.toFloat(cnyValue) < Integer.parseInt(intent.getStringExtra("buy_min"))) {
							investButton.setVisibility(View.GONE);
							rechargeLayout.setVisibility(View.VISIBLE);
							notEnoughView.setVisibility(View.VISIBLE);
							return;
						}
					}
				}
				// ------------------------投资------------------------------

				if (requestUrl.equals(ApiUrls.BUY_PRODUCT)) {
					LogUtils.log("cccccy");
					json = new JSONObject(response);
					String status = json.getString("status");
					// On failure the button is re-enabled so the user can retry.
					if ("0".equals(status)) {
						LogUtils.log("cccccn");
						CustomDialog.normalAlert("产品购买失败", json.getString("msg"), "知道了", BuyActivity.this);
						investLabel.setText("同意投资协议并投资");
						investButton.setEnabled(true);
					} else {
						LogUtils.log("cccccc  y");

						CustomDialog.normalAlert("产品购买成功", "投资成功，请等候通知", "赶快去看看....", BuyActivity.this, 
								new BuyPasswordDialogCallback(this));
						// Started right after the success dialog is shown, without waiting for the
						// user to dismiss it.
						new Thread(new BuyDelayedCheckRunnable(this)).start();
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Float products go to the float investment list; all others go to the detail screen. Both get
	 * cate 1, and finish() takes the buy screen off the back stack.
	 */
	public void goToResult() {
		// Shadows the field, so the type check reads this.intent explicitly.
		Intent intent;
		if ("float".equals(this.intent.getStringExtra("type"))) {
			intent = new Intent(this, FloatInvestmentListActivity.class);
		} else {
			intent = new Intent(BuyActivity.this, FinacialDetailSubTitle.class);
		}
		intent.putExtra("cate", 1);
		startActivity(intent);
		finish();
	}

}
