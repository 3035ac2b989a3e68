/*
 * Loads one page of records on a background thread and passes the parsed list to PersonActivity's
 * handler. It builds a POST body from the session uid, a page size of 10 and currentPage, signs
 * it, posts it and reads the status field of the JSON reply. Status "0" sends the reply to the
 * session's login handling. Status "1" parses the body into BuildInfo items and sends them as
 * message 123. A null reply or a JSON error sends nothing. When mode is 0, PersonActivity's
 * currentPage and items are changed from this thread.
 */
package brisato.app.jinmofang;

import android.os.Message;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import brisato.app.config.ApiUrls;
import brisato.app.json.JsonParser;
import brisato.app.model.BuildInfo;
import brisato.libs.HttpUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

class PersonRecordLoader extends Thread {
    final int mode;
    final PersonActivity activity;

    PersonRecordLoader(PersonActivity activity, int mode) {
        super();
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A mode of 0 starts again from the first record and drops the rows already shown.
        // Any other value appends from currentPage.
        if (this.mode == 0) {
            activity.currentPage = 0;
            activity.items.clear();
        }
        String params = "uid=" + UserSession.getInstance().getUid(activity.getApplication()) + "&count=" + 10 + "&start=" + activity.currentPage;
        // The sign is StringUtils.hmacSha256 of the exact parameter string, keyed by the session
        // token. It must therefore be computed before &sign is appended.
        String sign = StringUtils.hmacSha256(params, UserSession.getInstance().getToken(activity.getApplication()));
        params += "&sign=" + sign;
        String postData = HttpUtils.postData(ApiUrls.PERSON_RECORD_URL, params);
        if (postData != null) {
            try {
                JSONObject json = new JSONObject(postData);
                if ("0".equals(json.get("status").toString())) {
                    UserSession.getInstance().handleLoginResponse(activity.getParent(), json, false);
                }
                if ("1".equals(json.get("status").toString())) {
                    ArrayList<BuildInfo> items;
                    if (postData != null && postData.length() > 0) {
                        items = (ArrayList) JsonParser.parseBuildList(postData);
                        Message message = Message.obtain();
                        message.obj = items;
                        message.what = 123;
                        activity.handler.sendMessage(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
