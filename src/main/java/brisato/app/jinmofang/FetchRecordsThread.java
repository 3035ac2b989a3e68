/*
 * Requests one page of investment records off the main thread. The request sends the uid, the
 * activity's pageIndex as start and a page size of 10, signed with HMAC-SHA256 keyed by the
 * session token. RecordsCallback handles the reply and advances pageIndex.
 */
package brisato.app.jinmofang;

import brisato.app.config.ApiUrls;
import brisato.libs.HttpUtil;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

class FetchRecordsThread extends Thread {
    final Seven_Detail_Activity activity;

    FetchRecordsThread(Seven_Detail_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        final String params = "uid=" + UserSession.getInstance().getUid(activity) + "&start=" +
                activity.pageIndex + "&count=10";
        // Only params is signed; the sign parameter is appended afterwards.
        final String signed = params + "&sign=" + StringUtils.hmacSha256(params, UserSession.getInstance().getToken(activity));

        HttpUtil.postString(ApiUrls.INVEST_RECORDS, signed, new RecordsCallback(this));
    }
}
