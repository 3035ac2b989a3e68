/*
 * Provides the amount-entry screen for topping up or withdrawing, sending signed requests and
 * starting Heepay payment for a top-up. RechargeTask handles one request per run: it picks the
 * endpoint by comparing its URL argument with ApiUrls constants, signs the body with the session
 * token, and branches on the same URL when the reply arrives. A successful top-up starts a second
 * task for the Heepay order, whose reply sets tokenId and agentBillId. startHeepayPay reads those
 * two fields and falls back to a web page. The money field, the shared handler and the commit
 * button state link the request steps to the views.
 */
package brisato.app.jinmofang;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.junnet.heepay.service.HeepayServiceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import brisato.app.application.MyApplication;
import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.app.widget.wheel.activity.BaseActivity;
import brisato.libs.AppInstallChecker;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.PreferenceUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class ImputNumberActivity extends BaseActivity {

	TextView confirmText;
	String tokenId;
	private String agentBillId;
	TextView cnyText;
	RelativeLayout commitButton;
	RelativeLayout rootLayout;
	LinearLayout cnyLayout;
	Intent intent;
	private HeepayServiceHelper payHelper;
	private View rightView;
	/**
	 * Guard for openPayPassword so PayPwActivity is started at most once until this flag is set
	 * back to false.
	 */
	boolean pwActivityOpened;
	/**
	 * Amount sent in every money request; double concatenation prints a decimal point, so 50 is
	 * sent as "money=50.0".
	 */
	double money;
	ProgressDialog loadingDialog;
	/**
	 * Passed to the Heepay helper calls, so payment results come back to this activity.
	 */
	Handler handler = new ImputNumberHandler(this);
	Boolean noChargeFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imput_number);
		initViews();
	}

	private void initViews() {
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new ImputNumberCancelListener(this));
		loadingDialog.setMessage("正在加载数据...");
		intent = getIntent();
		cnyText = (TextView) findViewById(R.id.cny);
		confirmText = (TextView) findViewById(R.id.imput_number_tv);
		rightView = findViewById(R.id.imput_number_right);
		rightView
				.setOnClickListener(new ImputNumberRechargeListener(this));
		cnyLayout = (LinearLayout) findViewById(R.id.cny_layout);
		cnyLayout.setVisibility(View.GONE);
		// With the "notcharge" extra set to true, the balance is fetched at once and the CNY row
		// is shown; without the extra it defaults to false and the row stays hidden.
		noChargeFlag = intent.getBooleanExtra("notcharge", false);
		if (noChargeFlag) {
			new ImputNumberActivity.RechargeTask().execute(new String[] { ApiUrls.ASSET_DETAIL_URL });
			cnyLayout.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.back).setOnClickListener(
				new ImputNumberBackListener(this));
		TextView number = (TextView) findViewById(R.id.number);
		commitButton = (RelativeLayout) findViewById(R.id.commit);
		commitButton
				.setOnClickListener(new ImputNumberSubmitListener(this, number));
	}

	/**
	 * Raw AsyncTask whose parameters must be a String[] whose first item is one of the four
	 * endpoint constants. UrlKey is kept as a field so handleResult can pick the branch matching
	 * the request.
	 */
	class RechargeTask extends AsyncTask {
		final ImputNumberActivity activity = ImputNumberActivity.this;

		String result = "";
		String requestBody = "";
		String sign = "";
		String UrlKey = "";

		@Override
		protected Object doInBackground(Object[] params) {
			return requestData((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		protected String requestData(String... params) {
			// requestData runs on the worker thread, so the loading dialog has to be shown through
			// the UI thread.
			runOnUiThread(new ImputNumberShowDialogTask(this));
			// Any URL that matches none of the branches leaves result as "", which handleResult
			// treats as non-null and only uses to reset the button.
			UrlKey = params[0];
			// 充值
			if (UrlKey.equals(ApiUrls.RECHARGE_URL)) {
				// Body is "uid=<uid>&money=<money>", HMAC-SHA256 signed with the session token,
				// and sent as "uid=7&money=50.0&sign=<signature>".
				requestBody = "uid="
						+ UserSession.getInstance().getUid(ImputNumberActivity.this)
						+ "&money=" + money;
				sign = StringUtils.hmacSha256(requestBody,
						UserSession.getInstance().getToken(ImputNumberActivity.this));
				result = HttpUtils.postData(UrlKey, requestBody + "&sign=" + sign);
			}

			// 充值验证
			if (UrlKey.equals(ApiUrls.HEEPAY_ORDER_URL)) {
				requestBody = "uid="
						+ UserSession.getInstance().getUid(ImputNumberActivity.this)
						+ "&money=" + money + "&iskj=1";
				sign = StringUtils.hmacSha256(requestBody,
						UserSession.getInstance().getToken(ImputNumberActivity.this));
				// Order lookup is a GET: no separator is added, so the signed query, including
				// iskj=1, is joined directly onto the HEEPAY_ORDER_URL constant.
				result = HttpUtils.getData(ApiUrls.HEEPAY_ORDER_URL + requestBody + "&sign=" + sign);
			}

			// 账户详情
			if (UrlKey.equals(ApiUrls.ASSET_DETAIL_URL)) {
				requestBody = "uid="
						+ UserSession.getInstance().getUid(ImputNumberActivity.this);
				sign = StringUtils.hmacSha256(requestBody,
						UserSession.getInstance().getToken(ImputNumberActivity.this));
				result = HttpUtils.postData(UrlKey, requestBody + "&sign=" + sign);
			}

			// 提现
			if (UrlKey.equals(ApiUrls.WITHDRAW_URL)) {
				requestBody = "uid="
						+ UserSession.getInstance().getUid(ImputNumberActivity.this)
						+ "&money=" + money;
				sign = StringUtils.hmacSha256(requestBody,
						UserSession.getInstance().getToken(ImputNumberActivity.this));
				result = HttpUtils.postData(UrlKey, requestBody + "&sign=" + sign);
			}
			return result;
		}

		/**
		 * A null result means HttpUtils returned nothing; it is reported as a network failure and
		 * the commit button is enabled again.
		 */
		protected void handleResult(String result) {
			runOnUiThread(new ImputNumberDismissDialogTask(this));
			Log.i("InfoLog", "充值验证：" + result);

			// 返回数据空处理
			if (result == null) {
				CustomDialog.normalAlert("操作失败",
						"请检查网络",
						"知道了",
						ImputNumberActivity.this);
				commitButton.setEnabled(true);
				confirmText.setText("确认");
			} else {
				// 充值验证
				if (UrlKey.equals(ApiUrls.HEEPAY_ORDER_URL)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Status "0" marks a server-side failure whose "msg" is shown; any other
						// status is treated as success.
						if ("0".equals(jsonObject.getString("status")
								.toString())) {
							CustomDialog.normalAlert("充值失败",
									jsonObject.getString("msg"),
									"知道了",
									ImputNumberActivity.this);
							commitButton.setEnabled(true);
							confirmText.setText("确认");
						} else {
							// "data" holds a JSON string that is parsed a second time. Its
							// token_id and agent_bill_id are kept for startHeepayPay.
							result = jsonObject.getString("data");
							JSONObject dataObj = new JSONObject(result);
							tokenId = dataObj.getString("token_id");
							agentBillId = dataObj.getString("agent_bill_id");
							// Only when the "payFirstIn" preference is "0" and the Heepay package
							// is installed does the user get the update prompt. Every other case
							// sets up the payment helper directly.
							if ("0".equals(PreferenceUtils.getString(
									"payFirstIn",
									ImputNumberActivity.this))) {
								if (AppInstallChecker.isInstalled(
										ImputNumberActivity.this,
										"com.junnet.heepay")) {
									CustomDialog
											.normalAlert(
													"提示",
													"为了保证您的交易安全,需要更新汇付宝安全支付服务,才能进行充值!",
													"取消",
													"更新",
													ImputNumberActivity.this,
													new PayFirstInCallBack(this));
								} else {
									initPayHelper();
								}
							} else {
								initPayHelper();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// 充值
				if (UrlKey.equals(ApiUrls.RECHARGE_URL)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if ("0".equals(jsonObject.getString("status")
								.toString())) {
							// The failure message text picks the follow-up: a pay-password prompt,
							// a real-name prompt, or a plain error.
							if (jsonObject.getString("msg").contains("请先设置支付密码")) {
								// Reset so that either the dialog callback or the delayed thread
								// can open the password screen, while the guard in openPayPassword
								// keeps it to one start.
								pwActivityOpened = false;
								CustomDialog.normalAlert("充值失败",
										jsonObject.getString("msg") + "\n两秒后跳转到设置支付密码界面~",
										"知道了",
										ImputNumberActivity.this,
										new ImputNumberConfirmCallBack(this));
								Thread thread = new Thread(new ImputNumberDelayedSubmitTask(this));
								thread.start();
							} else if (jsonObject.getString("msg").contains("请先实名认证")) {
								Intent intent = new Intent(
										ImputNumberActivity.this,
										RealNameActivity.class);
								CustomDialog.normalAlert("重置失败",
										"请先实名认证",
										"知道了",
										ImputNumberActivity.this,
										intent);
							} else {
								CustomDialog.normalAlert("充值失败",
										jsonObject.getString("msg"),
										"知道了",
										ImputNumberActivity.this);
							}
						} else {
							// A successful top-up request chains a second task that fetches the
							// Heepay order for the same amount.
							new ImputNumberActivity.RechargeTask().execute(new String[] { ApiUrls.HEEPAY_ORDER_URL });
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						if (commitButton != null) {
							commitButton.setEnabled(true);
						}
						if (confirmText != null) {
							confirmText.setText("确认");
						}
					}
				}
				// 账户详情
				if (UrlKey.equals(ApiUrls.ASSET_DETAIL_URL)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if ("0".equals(jsonObject.getString("status")
								.toString())) {
							CustomDialog.normalAlert("资产详情获取失败",
									jsonObject.getString("msg"),
									"知道了",
									ImputNumberActivity.this);
						} else {
							// Asset detail and withdrawal replies share a format: the "cny" value
							// from "data" replaces the shown balance.
							result = jsonObject.getString("data");
							JSONObject dataObj = new JSONObject(result);
							cnyText.setText(dataObj.getString("cny"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// 提现
				if (UrlKey.equals(ApiUrls.WITHDRAW_URL)) {
					try {
						LogUtils.debug("ccccpopURL" + result);
						JSONObject jsonObject = new JSONObject(result);
						if ("0".equals(jsonObject.getString("status")
								.toString())) {
							CustomDialog.normalAlert("提现失败",
									jsonObject.getString("msg"),
									"知道了",
									ImputNumberActivity.this);
						} else {
							result = jsonObject.getString("data");
							JSONObject dataObj = new JSONObject(result);
							cnyText.setText(dataObj.getString("cny"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs for every non-null result, after whichever branch matched.
				if (commitButton != null) {
					commitButton.setEnabled(true);
				}
				if (confirmText != null) {
					confirmText.setText("确认");
				}
			}
		}
	}

	final void openPayPassword() {
		if (!pwActivityOpened) {
			pwActivityOpened = true;
			startActivity(new Intent(this, PayPwActivity.class));
		}
	}

	/**
	 * Needs tokenId and agentBillId from a successful order reply. Integer.parseInt throws
	 * NumberFormatException if the stored Heepay id is not numeric.
	 */
	final void startHeepayPay() {
		Bundle bundle = new Bundle();
		bundle.putString("tid", tokenId);
		bundle.putInt("aid", Integer.parseInt(UserSession.getInstance()
				.getHfbid(ImputNumberActivity.this)));
		bundle.putString("bn", agentBillId);
		bundle.putBoolean("hidden", false);
		Log.i("InfoLog", "_payInfoBundle：" + bundle.toString());
		HeepayServiceHelper servicehelper = new HeepayServiceHelper(
				MyApplication.getInstance());
		servicehelper.a(true);
		boolean started = servicehelper.a(bundle, handler,
				1048578);
		com.lidroid.xutils.util.LogUtils.d(started + "");
		Log.i("InfoLog", "a:" + started);
		// fall back to the web payment page when the Heepay service could not start
		if (!started) {
			Intent intent = new Intent(this, WebViewActivity.class);
			String uid = UserSession.getInstance().getUid(ImputNumberActivity.this);
			// The web fallback signs only uid and money, without iskj, and passes the joined URL
			// to WebViewActivity under "url_key".
			String moneyString = money + "";
			String params = "uid=" + uid + "&money=" + moneyString;
			String sign = StringUtils.hmacSha256(params,
					UserSession.getInstance().getToken(ImputNumberActivity.this));
			intent.putExtra("url_key", ApiUrls.HEEPAY_ORDER_URL + params
					+ "&sign=" + sign);
			intent.putExtra("haveTitle", false);
			startActivity(intent);
		}
	}

	/**
	 * Builds a helper bound to this activity and registers the shared handler with it.
	 */
	private void initPayHelper() {
		payHelper = new HeepayServiceHelper(this);
		payHelper.a(handler);
	}

	/**
	 * Copies the bundled HeepayService.apk into the cache directory and opens it with the
	 * package-archive view intent. If the copy fails, nothing is opened.
	 */
	public void installHeepayApk() {
		String path = getCacheDir().getAbsolutePath() + "/HeepayService.apk";
		boolean success = copyAssetToFile(this, "HeepayService.apk", path);
		if (success) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + path),
					"application/vnd.android.package-archive");
			ImputNumberActivity.this.startActivity(intent);
		}
	}

	/**
	 * Returns true only after the whole asset is written and the permissions are set; any
	 * IOException is printed and gives false.
	 */
	public boolean copyAssetToFile(Context context, String assetName,
			String targetPath) {
		boolean success = false;

		InputStream is = null;
		try {
			is = context.getAssets().open(assetName);

			File file = new File(targetPath);
			// An existing file at the target is removed first, so a leftover copy is never reused.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int count = 0;
			// Copies in 1 KB chunks until read returns 0 or -1.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
			// let other apps read the copied file while only this app can write to it
			file.setReadable(true, false);
			file.setWritable(true, true);

			success = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}
}
