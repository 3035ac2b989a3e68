/*
 * Background loader for DetailActivity's profit record list and summary. It reads the product id
 * from the launching intent and resets paging when loadType is 0. It builds a uid/count/start/id
 * query, signs it with HMAC-SHA256 keyed by the session token, and posts it. A status "1" reply is
 * sent to both activity handlers, and status "0" goes to the session's login handling. It writes
 * pageIndex, items and productId on the activity from this thread.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Message;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import brisato.app.config.ApiUrls;
import brisato.app.model.DetailItem;
import brisato.app.json.JsonParser;
import brisato.libs.HttpUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

class DetailLoadThread extends Thread {

    final DetailActivity activity;
    final int loadType;

    DetailLoadThread(DetailActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void run() {
        super.run();
        Intent intent = activity.getIntent();
        // The id is read again on each run, so every page request uses the intent's current "id"
        // extra.
        activity.productId = intent.getStringExtra("id");
        // 0 restarts paging from the first page
        if (loadType == 0) {
            activity.pageIndex = 0;
            activity.items.clear();
        }
        // The sign covers this exact string, so the order and spelling of the parameters must
        // match what the server signs. Each request asks for 5 records starting at pageIndex.
        String params = "uid=" + UserSession.getInstance().getUid(activity.getApplication()) + "&count=5&start="+activity.pageIndex+"&id=" + activity.productId;
        String sign = StringUtils.hmacSha256(params, UserSession.getInstance().getToken(activity.getApplication()));
        // The sign is appended after signing, so it is not part of the signed text.
        params += "&sign=" + sign;
        // A null response skips all handling: no message is sent and the list indicators are left
        // running.
        String response = HttpUtils.postData(ApiUrls.PRODUCT_DETAIL_URL, params);
        if (response != null) {
            try {
                JSONObject resultJson = new JSONObject(response);
                String status = resultJson.get("status").toString();

                if ("0".equals(status)) {
                    // Status "0" is passed to the login response handling with the parent
                    // activity. Any status other than "0" or "1" is ignored.
                    UserSession.getInstance().handleLoginResponse(activity.getParent(), resultJson, false);
                }

                if ("1".equals(status)) {
                    // One response feeds both messages: parsed records go to listHandler as
                    // what 1, and the raw string goes to summaryHandler as what 123.
                    List<DetailItem> data = JsonParser.parseProfitRecords(response);
                    Message list = Message.obtain();
                    list.what = 1;
                    list.obj = data;
                    Message info = Message.obtain();
                    info.what = 123;
                    info.obj = response;
                    // The list message is sent before the summary message, so the list handler
                    // runs first on the same looper.
                    activity.listHandler.sendMessage(list);
                    activity.summaryHandler.sendMessage(info);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
