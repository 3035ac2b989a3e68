/*
 * Fetches yesterday's income details on a worker thread and passes them to
 * YesterdayIncomeDetailActivity's handler. It signs a uid and mobile form body with HMAC-SHA256,
 * keyed by the access token, then posts it to INCOME_DETAIL_URL. On success, four fields from data
 * go into a map sent as a message. A status of "0" shows a yesterday-income alert with the
 * server's msg instead.
 */
package brisato.app.jinmofang;

import android.os.Message;

import java.util.HashMap;

import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONObject;

class YesterdayIncomeLoader extends Thread {
    final YesterdayIncomeDetailActivity activity;

    YesterdayIncomeLoader(YesterdayIncomeDetailActivity yesterdayIncomeDetailActivity) {
        this.activity = yesterdayIncomeDetailActivity;
    }

    @Override
    public void run() {
        UserSession userSession = UserSession.getInstance();
        String params = "uid=" + userSession.getUid(activity) + "&mobile=" + userSession.getMobile(activity);
        String access_token = userSession.getToken(activity);
        // The HMAC is taken over params before &sign is appended, so the signed text is exactly
        // the uid and mobile pair.
        String hmac = StringUtils.hmacSha256(params, access_token);
        params += "&sign=" + hmac;
        String url = ApiUrls.INCOME_DETAIL_URL;
        // The post blocks this worker thread rather than the UI thread.
        String res = HttpUtils.postData(url, params);

        // 解析响应结果
        LogUtils.log("cccrespose"+res);
        try {
            JSONObject jsonObject = new JSONObject(res);
            // status is compared as text, so both a numeric 0 and the string "0" take the failure
            // branch.
            if ("0".equals(jsonObject.get("status").toString())) {
                CustomDialog.normalAlert("昨日收益信息获取失败", jsonObject.getString("msg"), "知道了", activity);
            } else {
                String data = jsonObject.getString("data");
                //发送消息
                HashMap map = new HashMap();
                JSONObject dataJson = new JSONObject(data);

                // A key missing from data becomes an empty string, so in this branch the map
                // always holds all four keys.
                map.put("profit", dataJson.has("profit") ? dataJson.getString("profit") : "");
                map.put("profit_loss", dataJson.has("profit_loss") ? dataJson.getString("profit_loss") : "");
                map.put("annual_rate", dataJson.has("annual_rate") ? dataJson.getString("annual_rate") : "");
                map.put("detail", dataJson.has("detail") ? dataJson.getString("detail") : "");

                // The message's what is 1 and its obj is the map; the receiving handler reads the
                // four keys from obj.
                Message msg = activity.handler.obtainMessage(1, map);

                activity.handler.sendMessage(msg);

            }


            String data = jsonObject.getString("data");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
