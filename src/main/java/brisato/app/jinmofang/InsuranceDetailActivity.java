/*
 * Shows an insurance product page built on DetailActivity and gates purchase on login and
 * real-name status. initData starts InsuranceInfoTask, which posts the signed uid. If the returned
 * status has the verified bit, the task stores the user's name, ID number and phone. parseDetail
 * copies reply fields into the info map, and showDetail writes them to the views. A tap on the
 * bottom view then opens the login screen, opens the purchase screen with limits and identity, or
 * shows a real-name prompt.
 */
package brisato.app.jinmofang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;

import brisato.app.base.DetailActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.SystemUtils;
import brisato.libs.UserSession;

import org.json.JSONObject;

public class InsuranceDetailActivity extends DetailActivity {
	/**
	 * Stays false until InsuranceInfoTask sees the verified bit, so a tap before the task finishes
	 * is handled as unverified.
	 */
	private Boolean realNameVerified;
	private String userName, idNumber, phone;
	private String ror;
	private String buyMin, increMin;
	ProgressDialog loadingDialog;
	/**
	 * Starts empty and is overwritten by parseDetail when the reply has "buy_max"; it is passed on
	 * as an intent extra.
	 */
	String buyMax = "";
	RelativeLayout detailLayout;

	@Override
	protected void initData() {
		super.initData();
		optionalLayout.setVisibility(View.VISIBLE);
		realNameVerified = false;
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new InsuranceDetailCancelListener(
				this));
		loadingDialog.setMessage("正在加载数据...");
		// Starts the user lookup right after the base class has set up its data, with the loading
		// dialog configured beforehand.
		new InsuranceInfoTask().execute(new String[] { ApiUrls.USER_SECURE_LEVEL_URL });
	}

	class InsuranceInfoTask extends AsyncTask {
		final InsuranceDetailActivity activity = InsuranceDetailActivity.this;

		JSONObject detailObj;

		@Override
		protected Object doInBackground(Object[] params) {
			return requestInfo((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onInfoLoaded((String) result);
		}

		/**
		 * Runs on the worker thread. Any exception (null data, bad JSON, a non-numeric status) is
		 * only printed, and the raw data is returned unchanged.
		 */
		protected String requestInfo(String... params) {
			runOnUiThread(new InsuranceDetailShowDialogTask(this));
			String requestBody = "uid="
					+ UserSession.getInstance().getUid(InsuranceDetailActivity.this);
			String sign = StringUtils.hmacSha256(requestBody,
					UserSession.getInstance().getToken(InsuranceDetailActivity.this));
			String data = HttpUtils.postData(params[0], requestBody + "&sign="
					+ sign);
			LogUtils.debug("ccccsecurelevel " + data);
			try {
				JSONObject jsonObject = new JSONObject(data);
				String status = jsonObject.get("status").toString();
				if ("0".equals(status)) {
					CustomDialog.normalAlert("关于我们信息获取失败",
							jsonObject.getString("msg"),
							"知道了",
							InsuranceDetailActivity.this);
				} else {
					detailObj = new JSONObject(jsonObject.getString("data"));
					// For example, status 6 (binary 110) & 4 gives 4, so the user counts as
					// verified; status 3 & 4 gives 0, so the flag stays false.
					int statusFlags = Integer.parseInt(detailObj.get("status").toString());
					LogUtils.debug((statusFlags & 4) + "ccccrealname");
					// bit 4 of the status marks a verified real name
					if ((statusFlags & 4) != 0) {
						realNameVerified = true;
						userName = detailObj.get("name").toString();
						idNumber = detailObj.get("id_number").toString();
						phone = detailObj.get("mobile").toString();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		/**
		 * Only hides the loading dialog; the returned data is not used here.
		 */
		protected void onInfoLoaded(String result) {
			runOnUiThread(new InsuranceDetailDismissDialogTask(this));
		}

	}

	@Override
	public String getType() {
		return "insurance";
	}

	@Override
	protected void initRightView() {
		detailRightView = findViewById(R.id.detail_right);
		// Detail page URL built from productId and the current uid.
		detailUrl = ApiUrls.BASE_URL
				+ "/api/wechat/detail/type/Insurance/id/" + productId
				+ "?uid=" + UserSession.getInstance().getUid(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_insurancedetail;
	}

	@Override
	public void showDetail(HashMap<String, String> infoMap) {
		SystemUtils.setTextViewText(this, R.id.insurance_company, "保险公司:"
				+ infoMap.get("insurance_company"));
		SystemUtils.setTextViewText(this, R.id.ror, infoMap.get("ror"));
		SystemUtils.setTextViewText(this, R.id.buy_min, infoMap.get("buy_min"));
		buyMin = infoMap.get("buy_min");
		SystemUtils.setTextViewText(this, R.id.hold_day, infoMap.get("hold_day"));
		holdDay = infoMap.get("hold_day");
		SystemUtils.setTextViewText(this, R.id.ror_min, infoMap.get("ror_min"));
		SystemUtils.setTextViewText(this, R.id.hesitate, infoMap.get("hesitate"));
		SystemUtils.setTextViewText(this, R.id.insurance_term,
				infoMap.get("insurance_term"));
		SystemUtils.setTextViewText(this, R.id.interest, infoMap.get("interest"));
		SystemUtils.setTextViewText(this, R.id.notice, infoMap.get("notice"));
	}

	@Override
	public void parseDetail(HashMap<String, String> infoMap, JSONObject detailObj) {
		// Missing keys become empty strings.
		try {
			infoMap.put("repay_type",
					detailObj.has("repay_type") ? detailObj.getString("repay_type") : "");
			infoMap.put("fund_term",
					detailObj.has("fund_term") ? detailObj.getString("fund_term") : "");
			infoMap.put("million_income", detailObj.has("million_income") ? detailObj
					.getString("million_income") : "");
			infoMap.put("fund_money",
					detailObj.has("fund_money") ? detailObj.getString("fund_money") : "");
			infoMap.put("fund_money_over", detailObj.has("fund_money_over") ? detailObj
					.getString("fund_money_over") : "");
			infoMap.put("ror",
					detailObj.has("ror") ? detailObj.getString("ror") : "");
			ror = infoMap.get("ror");
			infoMap.put("buy_min",
					detailObj.has("buy_min") ? detailObj.getString("buy_min") : "");

			infoMap.put("hold_day",
					detailObj.has("hold_day") ? detailObj.getString("hold_day") : "");
			infoMap.put("ror_min",
					detailObj.has("ror_min") ? detailObj.getString("ror_min") : "");
			infoMap.put("interest",
					detailObj.has("interest") ? detailObj.getString("interest") : "");
			infoMap.put("hesitate",
					detailObj.has("hesitate") ? detailObj.getString("hesitate") : "");
			infoMap.put("insurance_term", detailObj.has("insurance_term") ? detailObj
					.getString("insurance_term") : "");
			infoMap.put("notice",
					detailObj.has("notice") ? detailObj.getString("notice") : "");
			infoMap.put("insurance_company",
					detailObj.has("insurance_company") ? detailObj
							.getString("insurance_company") : "");
			// buy_max and incre_min go into fields, not the map, because they are only needed as
			// purchase extras.
			buyMax = detailObj.has("buy_max") ? detailObj.getString("buy_max") : "";
			increMin = detailObj.has("incre_min") ? detailObj.getString("incre_min") : "";
		} catch (Exception e) {
			LogUtils.debug("json-error" + e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first, then this one handles the information and bottom views.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.information:
			Intent intent = new Intent(this, InsuranceInformationActivity.class);
			intent.putExtra("id", productId);
			startActivity(intent);
			break;

		case R.id.bottom:
			if (!UserSession.getInstance().isLoggedIn(
					InsuranceDetailActivity.this)) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
			} else {
				// A verified user goes to SelectInsuranceNumberActivity with the purchase limits
				// and identity gathered earlier. An unverified user gets a dialog with an option
				// to verify now.
				if (realNameVerified) {
					Intent buyIntent = new Intent(this,
							SelectInsuranceNumberActivity.class);
					buyIntent.putExtra("id", productId);
					buyIntent.putExtra("name", productName);
					buyIntent.putExtra("buy_max", buyMax);
					buyIntent.putExtra("incre_min", increMin);
					buyIntent.putExtra("id_number", idNumber);
					LogUtils.debug("ccccid" + idNumber);
					buyIntent.putExtra("phone", phone);
					buyIntent.putExtra("user_name", userName);
					startActivity(buyIntent);
				} else {
					CustomDialog.normalAlert("错误",
							"实名认证后才能进行购买",
							"知道了",
							"立即实名",
							InsuranceDetailActivity.this,
							new InsuranceDetailCallBack(this));
				}
			}
			break;
		}
	}
}
