/*
 * Fetches exit details for one project and bid, passed in as the id and bid intent extras, by
 * posting a signed form body with HttpUtil and an OutProfitCallback built around this activity.
 * showProfitList turns the returned map into OutProfitItem rows added to the list that
 * OutProfitAdapter already holds, then notifies the adapter. initViews must run before the
 * request, because it creates that list and the adapter.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import brisato.app.adapter.OutProfitAdapter;
import brisato.app.config.ApiUrls;
import brisato.app.model.OutProfitItem;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtil;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

public class OutProfitActivity extends Activity implements View.OnClickListener {

	private View backView;
	private String profitId; // 此项目id
	private String bidId; // 投标ID
	private ListView explainList;
	private OutProfitAdapter profitAdapter;
	private ArrayList<OutProfitItem> profitList;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_profit);
		activity = this;
		initViews();
		Intent intent = getIntent();
		profitId = intent.getStringExtra("id");
		bidId = intent.getStringExtra("bid");
		// If either extra is missing, the text "null" goes into the body; the signature covers
		// exactly this string before &sign= is appended.
		String data = "uid=" + UserSession.getInstance().getUid(this)
				+ "&id=" + profitId + "&bid=" + bidId;
		String tokenKey = UserSession.getInstance().getToken(this);
		String signature = StringUtils.hmacSha256(data, tokenKey);
		String signedData = data + "&sign=" + signature;
		HttpUtil.postJson(ApiUrls.OUT_PROFIT_URL, signedData, new OutProfitCallback(this));
		bindListeners();
	}

	final void showProfitList(Map data) {
		if (data != null){
			// Only "1" fills the list, "0" shows the server's msg, and any other status does
			// nothing.
			if("1".equals(data.get("status"))) {
				Log.i("InfoLog", "进来了");
				Map dataList = (Map) data.get("data");
				Set set = dataList.keySet();

				// Each key of data becomes one row, with the key stored on the item; rows follow
				// the map's own iteration order.
				for (Object key : set) {
					Map outData = (Map) dataList.get(key);
					OutProfitItem item = new OutProfitItem();
					item.setMoney(outData.get("money").toString());
					item.setEndTime(outData.get("endTime").toString());
					item.setStartTime(outData.get("startTime").toString());
					item.setKey(key.toString());
					profitList.add(item);
				}
				Log.i("InfoLog", "oelb:" + profitList.toString());
				// The adapter was built over profitList itself, so adding to the list and
				// notifying is enough to redraw.
				profitAdapter.notifyDataSetChanged();
			} else if ("0".equals(data.get("status").toString())) {
				CustomDialog.normalAlert("退出说明获取失败", data.get("msg")
						.toString(), "知道了", this, true);
			}
		}else {
			// A null map still shows the failure alert, with an empty message.
			CustomDialog.normalAlert("退出说明获取失败", "", "知道了", this, true);
		}
	}

	private void bindListeners() {
		this.backView.setOnClickListener(this);
	}

	private void initViews() {
		this.backView = findViewById(R.id.back);
		explainList = (ListView) findViewById(R.id.out_explain_list);
		profitList = new ArrayList<OutProfitItem>();
		profitAdapter = new OutProfitAdapter(this, profitList);
		explainList.setAdapter(profitAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		default:
			break;
		}

	}

}
