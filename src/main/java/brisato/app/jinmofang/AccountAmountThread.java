/*
 * Fetches one page of asset history on a background thread, ends the activity's refresh and
 * load-more indicators on the UI thread, then shows an alert or hands over the parsed results. The
 * request carries uid, the activity's current start value and a count of 20, and is signed with
 * HMAC-SHA256 keyed by the session token. On success, a summary map goes to summaryHandler and
 * AssetHistory rows go to listHandler. The summary map holds the raw data, cny, cny_lock and their
 * decimal sum.
 */
package brisato.app.jinmofang;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.pojo.AssetHistory;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of asset history (20 entries from start) and hands the results to the
 * activity's handlers.
 */
class AccountAmountThread extends Thread {
	/**
	 * The screen whose start value, refresh view, handlers and session context this thread reads
	 * and drives.
	 */
	private AccountAmountActivity activity;

	AccountAmountThread(AccountAmountActivity activity){
		super();
		this.activity = activity;
	}
	
	public void run() {
		UserSession userSession = UserSession.getInstance();
		// This exact string is signed below and then sent with &sign appended, so the signed text
		// and the body must stay identical.
		String content = "uid=" + userSession.getUid(activity) + "&start=" + activity.start + "&count=20";
    	String sign = StringUtils.hmacSha256(content, userSession.getToken(activity));
		String response = HttpUtils.postData(ApiUrls.ASSET_DETAIL, content+"&sign="+sign);
		Log.i("InfoLog", "账户："+response);
		// The pull or load-more in progress ends whatever the answer is.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.scrollView.stopRefresh();
				activity.scrollView.stopLoadMore();
			}
		});
		
		// A null response counts as a network failure, and neither handler gets a message.
		if(response == null){
			CustomDialog.normalAlert("操作失败", "请检查你的网络", "知道了", activity);
		}else{
			try{
				JSONObject jsonObject = new JSONObject(response);
				// get().toString() makes a numeric 0 and the string "0" both count as failure; any
				// other value is taken as success.
				String status = jsonObject.get("status").toString();
				if("0".equals(status)){
					String msg = jsonObject.getString("msg");
					CustomDialog.normalAlert("资产详情获取失败", msg, "知道了", activity);
				}else{
					Map<String, String> map = new HashMap<String, String>();
					String data = jsonObject.getString("data");
					JSONObject item = new JSONObject(data);
					map.put("detail", data);
					// A missing cny or cny_lock becomes an empty string here, but the total below
					// uses optString defaults of "0". So cny "10.5" with no cny_lock passes "10.5"
					// and "0" to sumDecimal.
					map.put("cny", item.has("cny") ? item.getString("cny") : "");
					map.put("cny_lock", item.has("cny_lock") ? item.getString("cny_lock") : "");
					// If data has no detail array this throws, and the catch shows a retry alert
					// without sending either message.
					JSONArray jsonArray = item.getJSONArray("detail");
					List<AssetHistory> assetList = new ArrayList<AssetHistory>();
					for(int i=0; i<jsonArray.length(); i++){
						JSONObject json = (JSONObject)jsonArray.get(i);
						AssetHistory history = new AssetHistory();
						history.type = json.getString("type");
						history.setTime(json.getString("created"));
						history.moneyNumber = json.getString("cnyupdate");
						assetList.add(history);
					}
					map.put("total", StringUtils.sumDecimal(new String[]{item.optString("cny", "0"), item.optString("cny_lock", "0")}));
					// The summary map goes to summaryHandler and the page list to listHandler; an
					// exception earlier in the try block sends neither.
					Message message = Message.obtain();
					message.obj = map;
					activity.summaryHandler.sendMessage(message);
					Message msg = Message.obtain();
					msg.obj = assetList;
					activity.listHandler.sendMessage(msg);
				}
			}catch (Exception e) {
				e.printStackTrace();
				CustomDialog.normalAlert("资产详情获取失败", "请稍后重试", "知道了", activity);
			}
		}
	}
}
