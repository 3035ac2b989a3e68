/*
 * Lets the user set or change a payment password. The Intent flags choose the mode: update mode
 * shows the old-password row and the reset button, and it sends type=update with the old password,
 * while set mode sends type=set. onClick dispatches every click. Submit starts SetPayPwTask only
 * when both new entries match, and reset first requires a bound mobile and real-name
 * certification. SetPayPwTask URL-encodes the passwords, signs the parameters with HMAC-SHA256
 * keyed by the session token and posts in the background. It then shows an alert on failure or
 * finishes the screen on success.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.app.widget.EditTextWithDel;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPwActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
	private View newPwLeft;
	private View newPwRight;
	private EditText newPwInput;
	private View newPwBottom;
	private EditText repeatPwInput;
	private View repeatPwLeft;
	private View repeatPwRight;
	private View repeatPwBottom;

	private boolean isUpdate;
	private View setPwButton;
	private View setPwLayout;
	private TextView titleView;
	private View resetButton;
	private LinearLayout oldPwLayout;
	private EditTextWithDel oldPwInput;
	boolean bindMobile;
	boolean certified;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_pw);

		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras default to false, which gives set mode, and in that mode reset is
			// treated as not bound and not certified.
			isUpdate = intent.getBooleanExtra("isSetpwpay", false);
			bindMobile = intent.getBooleanExtra("isBindMobile", false);
			certified = intent.getBooleanExtra("isCertificated", false);
		}
		initViews();

	}

	private void initViews() {
		setPwLayout = findViewById(R.id.set_pay_pw_ll);
		setPwLayout.setOnClickListener(this);

		setPwButton = findViewById(R.id.set_pay_pw);
		setPwButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.set_pay_pw_content);

		resetButton = findViewById(R.id.set_pay_reset);
		resetButton.setOnClickListener(this);
		oldPwLayout = (LinearLayout) findViewById(R.id.old_pay_llay);

		// In update mode the old-password row is made visible here. In set mode its visibility is
		// left as the layout defines it.
		if (isUpdate) {
			titleView.setText("修改支付密码");
			oldPwLayout.setVisibility(View.VISIBLE);
			resetButton.setVisibility(View.VISIBLE);
		} else {
			resetButton.setVisibility(View.GONE);
		}
		oldPwInput = (EditTextWithDel) findViewById(R.id.old_pay_pw);

		newPwInput = (EditText) findViewById(R.id.pay_pw);
		newPwBottom = findViewById(R.id.pay_pw_bottom);
		newPwLeft = findViewById(R.id.pay_pw_left);
		newPwRight = findViewById(R.id.pay_pw_right);

		repeatPwInput = (EditText) findViewById(R.id.pay_pw_repeat);
		repeatPwBottom = findViewById(R.id.pay_pw_repeat_bottom);
		repeatPwLeft = findViewById(R.id.pay_pw_repeat_left);
		repeatPwRight = findViewById(R.id.pay_pw_repeat_right);

		newPwInput.setOnFocusChangeListener(this);
		repeatPwInput.setOnFocusChangeListener(this);

		RelativeLayout submit = (RelativeLayout) findViewById(R.id.submit);
		submit.setOnClickListener(this);

		View back = this.findViewById(R.id.back);
		back.setOnClickListener(new PayPwCloseListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The comparison uses trimmed text, while doRequest sends the untrimmed text of the
			// new-password field.
			if (newPwInput.getText().toString().trim().equals(repeatPwInput.getText().toString().trim())) {
				SetPayPwTask setPayPwTask = new SetPayPwTask();
				// The URL is passed as the execute argument and used as the POST target.
				setPayPwTask.execute(ApiUrls.SET_PAY_PASSWORD);
			} else {
				CustomDialog.normalAlert("支付密码设定失败", "两次密码不一致", "知道了", PayPwActivity.this);
			}
			break;
		case R.id.set_pay_pw:
			hideKeyboard();
			break;
		case R.id.set_pay_pw_ll:
			hideKeyboard();
			break;
		case R.id.set_pay_reset:

			// If either requirement is missing, a two-button dialog is shown with
			// PayPwConfirmCallback, and the method returns before the break.
			if (!bindMobile || !certified) {
				CustomDialog.normalAlert("提示", "重置支付密码需要实名认证和绑定手机!", "现在就去", "知道了", PayPwActivity.this,
					new PayPwConfirmCallback(this));
				return;
			} else {
				startActivity(new Intent(PayPwActivity.this, ResetPaypwActivity.class));
				PayPwActivity.this.finish();
			}
			break;
		}

	}

	/**
	 * Starts the real-name screen when certification is missing and the mobile-binding screen when
	 * binding is missing. When both are missing, both are started, with the binding screen started
	 * second.
	 */
	final void checkAccountStatus(boolean bindmobile, boolean certification) {
		if (!certification)
			startActivity(new Intent(PayPwActivity.this, RealNameActivity.class));
		if (!bindmobile)
			startActivity(new Intent(PayPwActivity.this, BangdingMobileActivity.class));
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The accent is gray, or orange while focused. The view id decides which group of
		// decorations is recolored, and any other id changes nothing.
		int color = getResources().getColor(R.color.gray);
		if (hasFocus) {
			color = getResources().getColor(R.color.orange);
		}
		switch (v.getId()) {
		case R.id.mobile:
			newPwInput.setBackgroundColor(color);
			newPwLeft.setBackgroundColor(color);
			newPwRight.setBackgroundColor(color);
			break;
		case R.id.pw:
			repeatPwBottom.setBackgroundColor(color);
			repeatPwLeft.setBackgroundColor(color);
			repeatPwRight.setBackgroundColor(color);
			break;
		}

	}

	class SetPayPwTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			return doRequest(urls);
		}

		@Override
		protected void onPostExecute(String s) {
			handleResponse(s);
		}

		protected String doRequest(String... urls) {
			String response = null;
			String newPw;

			String url = urls[0];
			try {

				// Both passwords are URL-encoded as UTF-8 so that characters such as & or = cannot
				// split the parameter string. The signature is computed over the encoded form.
				newPw = URLEncoder.encode(newPwInput.getText().toString(), "utf-8");
				String oldPw = URLEncoder.encode(oldPwInput.getText().toString(), "utf-8");

				String params = "uid=" + UserSession.getInstance().getUid(PayPwActivity.this) + "&pwpay=" + newPw;
				// The old password is sent only in update mode.
				if (isUpdate) {
					params += "&type=update&paypassword=" + oldPw;
				} else {
					params += "&type=set";
				}
				String sign = StringUtils.hmacSha256(params, UserSession.getInstance().getToken(PayPwActivity.this));
				response = HttpUtils.postData(url, params + "&sign=" + sign);

				LogUtils.debug("ccccChangePay" + response);

			} catch (UnsupportedEncodingException e1) {
			}
			// Stays null if encoding throws before the post, and handleResponse shows a network
			// alert for null.
			return response;
		}

		protected void handleResponse(String result) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					// A status of "0" fails with the server's msg. Any other status counts as
					// success: a toast is shown and the screen finishes.
					if ("0".equals(status)) {
						LogUtils.debug("ccccChangePayNull");
						CustomDialog.normalAlert("支付密码设定失败", jsonObject.getString("msg"), "知道了", PayPwActivity.this);
					} else {
						LogUtils.debug("ccccChangePaySucc");
						Toast.makeText(PayPwActivity.this.getApplicationContext(), "支付密码设定成功", Toast.LENGTH_SHORT).show();

						PayPwActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				CustomDialog.normalAlert("支付密码设定失败", "请检查网络", "知道了", PayPwActivity.this);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts only on ACTION_DOWN, and only when a focused view with a window token exists.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			com.lidroid.xutils.util.LogUtils.d("down");
			if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
				InputMethodManager m = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Called from the clicks on the two layout views to dismiss the soft keyboard.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
