/*
 * Displays one insurance order's details and offers a refund when the order allows it. onCreate
 * signs the uid and order id with HMAC-SHA256, keyed by the session token, and posts them to the
 * detail URL through HttpUtil.postJson with a PersonalInsuranceCallback. showOrderDetail renders a
 * parsed response map into the layout's text views and chooses between the refund button and a
 * status line. A refund click opens the surrender screen with the same order id and closes this
 * one.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtil;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

public class PersonalInsuranceActivity extends BaseLockActivity implements View.OnClickListener {
	String orderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_insurance);
		// The order id arrives under the key "orderId" and is reused for both the detail request
		// and the refund screen.
		orderId = this.getIntent().getStringExtra("orderId");
		LogUtils.debug("ccccorderID" + orderId);
		View back = this.findViewById(R.id.back);
		back.setOnClickListener(this);

		// The sign covers exactly this string, and it is appended last.
		String unsigned = "uid=" + UserSession.getInstance().getUid(PersonalInsuranceActivity.this) + "&id=" + orderId;
		String sign = StringUtils.hmacSha256(unsigned, UserSession.getInstance().getToken(PersonalInsuranceActivity.this));
		String params = unsigned + "&sign=" + sign;
		HttpUtil.postJson(ApiUrls.INSURANCE_DETAIL, params, new PersonalInsuranceCallback(this));
	}

	/**
	 * A single listener serves both the back button and the refund button.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.refund:
			Intent intent = new Intent(this, SurrenderInsuranceActivity.class);
			intent.putExtra("orderId", orderId);

			startActivity(intent);
			this.finish();
			break;
		}
	}

	void showOrderDetail(Map orderDetail) {
		// A null map shows a network alert. A status of "1" renders the details, and "0" shows the
		// server's msg; any other status shows nothing.
		if (orderDetail != null) {
			if ("1".equals(orderDetail.get("status").toString())) {
				Map dataMap = (Map) orderDetail.get("data");
				Map insuranceMap = (Map) dataMap.get("insurance");
				// Details come from data.insurance and data.product. The policy amount is
				// PolicyValue divided by 100 when a policy map exists, so 12345 shows as 123.45,
				// and it falls back to cny otherwise.
				Map productMap = (Map) dataMap.get("product");
				((TextView) findViewById(R.id.product_name)).setText(productMap.get("name").toString());

				((TextView) findViewById(R.id.name)).setText(insuranceMap.get("name").toString());

				((TextView) findViewById(R.id.cny)).setText(insuranceMap.get("cny").toString() + "元");
				((TextView) findViewById(R.id.email)).setText(insuranceMap.get("email").toString());
				((TextView) findViewById(R.id.mobile)).setText(StringUtils.maskPhone(insuranceMap.get("mobile").toString()));

				((TextView) findViewById(R.id.policyno)).setText(insuranceMap.get("policyno").toString());
				((TextView) findViewById(R.id.proposalno)).setText(insuranceMap.get("proposalno").toString());
				((TextView) findViewById(R.id.time))
					.setText(StringUtils.formatDate(insuranceMap.get("issuedtime").toString()));

				((TextView) findViewById(R.id.policy))
					.setText(insuranceMap.containsKey("policy") ?
						(float) (StringUtils.toInt(((Map) insuranceMap.get("policy")).get("PolicyValue").toString())
							/ 100f) + "元" :
						insuranceMap.get("cny").toString() + "元");

				int orderStatus = StringUtils.toInt(insuranceMap.get("status").toString());

				// A status below 2 allows a refund. Statuses 2, 3 and 4 set the matching status
				// text, and any higher status shows the status view with its layout text.
				if (orderStatus < 2) {
					//enable refund button

					Button button = (Button) findViewById(R.id.refund);
					button.setVisibility(View.VISIBLE);
					button.setOnClickListener(this);
				} else {

					//显示退保状态
					TextView orderStatusView = (TextView) findViewById(R.id.order_status);
					orderStatusView.setVisibility(View.VISIBLE);

					if (orderStatus == 2) {
						orderStatusView.setText("已经申请退保 预计下个工作日处理完成");
					} else if (orderStatus == 3) {
						orderStatusView.setText("退保成功");
					} else if (orderStatus == 4) {
						orderStatusView.setText("退保失败，请联系平台");
					}
				}

			} else if ("0".equals(orderDetail.get("status").toString())) {
				CustomDialog.normalAlert("获取保险订单详情失败", orderDetail.get("msg").toString(), "知道了",
					PersonalInsuranceActivity.this, true);
			}

		} else {
			CustomDialog.normalAlert("获取保险订单详情失败", "请检查网络", "知道了",
				PersonalInsuranceActivity.this, true);
		}
	}
}
