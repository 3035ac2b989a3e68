/*
 * Runs one signed request on a background thread for a page of the activity's list. It posts the
 * parsed rows to the activity's handler. The request carries uid, count 10, a start value and the
 * bid extra, signed with HMAC-SHA256 keyed by the session token. Status 1 sends a message with
 * what 1 and arg1 set to the mode, and status 0 goes to the session's login-response handling.
 * Anything else, a null response or a JSON error, sends nothing.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Message;
import android.util.Log;

import java.util.List;

import brisato.app.config.ApiUrls;
import brisato.app.model.DetailModel;
import brisato.app.json.JsonParser;
import brisato.libs.HttpUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of 10 items for the "bid" extra; mode 0 starts over from page 0 with an
 * emptied list.
 */
class GoufangLoadThread extends Thread {
	private GoufangActivity subject;
	private int mode;

	GoufangLoadThread(GoufangActivity subject, int mode){
		super();
		this.subject = subject;
		this.mode = mode;
	}
	
	public void run(){
		super.run();
		// A reset asks for page 0; the handler empties the list when that page arrives, on the UI
		// thread.
		int start = mode == 0 ? 0 : subject.pageIndex;
		
		Intent intent=subject.getIntent();
		// listKey is written from this background thread on every run, taken from the activity's
		// launching intent.
		subject.listKey = intent.getStringExtra("bid");
		
		String content = "uid=" + UserSession.getInstance().getUid(subject.getApplication()) + "&count=10&start=" + start
				+ "&bid=" + subject.listKey;
		String tempToken = UserSession.getInstance().getToken(subject.getApplication());
		String sign = StringUtils.hmacSha256(content, tempToken);
		String url = ApiUrls.USER_BUILD_PROFIT_LIST;
		String response = HttpUtils.postData(url, content + "&sign=" + sign);

		if (response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				String status = jsonObject.get("status").toString();
				
				if ("0".equals(status)) {
					// The parent activity, not this one, is passed to the login-response handling.
					UserSession.getInstance().handleLoginResponse(subject.getParent(), jsonObject, false);
				}
				
				//查询成功
				if ("1".equals(status)) {
					Log.i("InfoLog", "getListUserbuildprofitfromList上面");
					List<DetailModel> mList = JsonParser.parseDatedBuildList(response);
					Log.i("InfoLog", "getListUserbuildprofitfromList下面");
					Message msg = Message.obtain();
					msg.what = 1;
					// arg1 tells the handler whether to empty the list before adding this page.
					msg.arg1 = mode;
					msg.obj = mList;
					subject.handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
