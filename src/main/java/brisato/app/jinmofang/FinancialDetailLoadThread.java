/*
 * Background loader for the user's asset breakdown. It posts the signed uid to the asset detail
 * endpoint and parses the data object's member, cube, insurance and fund sections. It stores each
 * section's raw values in a string map and sums each pair into an activity field, then adds the
 * four sums into totalAmount. The map goes to the activity handler as message what 1. Status "0"
 * shows an alert with the server message instead.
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

class FinancialDetailLoadThread extends Thread {

    final FinancialDetailActivity activity;

    FinancialDetailLoadThread(FinancialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserSession userSession = UserSession.getInstance();
        String paramsData = "uid=" +userSession.getUid(activity);
        // The HMAC-SHA256 sign covers only the uid parameter, keyed by the session token.
        String sign = StringUtils.hmacSha256(paramsData, userSession.getToken(activity));
        String respose = HttpUtils.postData(ApiUrls.ASSET_DETAIL_URL, paramsData + "&sign=" + sign);

        LogUtils.debug("cccresposeFinancial"+respose);
        try {
            // Any parse failure or missing key from here on lands in the catch below, and no
            // message is sent.
            JSONObject result = new JSONObject(respose);
            String status = result.get("status").toString();
            // Only "0" counts as failure. Every other status is parsed as a success reply.
            if ("0".equals(status)) {
                CustomDialog.normalAlert("资产详情获取失败", result.getString("msg"), "知道了", activity);
            } else {
                String assets = result.getString("data");
                HashMap<String,String> data = new HashMap();
                JSONObject assetsJson = new JSONObject(assets);
                // The whole data object is also kept as a JSON string under "detail".
                data.put("detail",assets);
                LogUtils.debug("cccres   "+ assetsJson);

                // Each section is read as a string and parsed again, so each of the four keys must
                // be present or the whole load is dropped.
                JSONObject memberJson = new JSONObject(assetsJson.getString("member"));
                JSONObject cubeJson = new JSONObject(assetsJson.getString("cube"));
                JSONObject insuranceJson = new JSONObject(assetsJson.getString("insurance"));
                JSONObject fundJson = new JSONObject(assetsJson.getString("fund"));
                // Profit is the only optional key; when it is absent an empty string is stored.
                String profit = assetsJson.has("profit")?assetsJson.getString("profit"):"";
                data.put("profit",profit);

                String memberCNY = memberJson.getString("cny");
                String memberCnyLock = memberJson.getString("cny_lock");
                data.put("memberCNY",memberCNY);
                data.put("memberCnyLock",memberCnyLock);
                // The account total is the balance plus the locked balance, added with sumDecimal.
                activity.accountAmount = StringUtils.sumDecimal(memberCNY, memberCnyLock);

                String cubeMoney = cubeJson.getString("money");
                String cubeIncome = cubeJson.getString("revenue");
                data.put("cubeMoney",cubeMoney);
                data.put("cubeRevenue",cubeIncome);
                activity.cubeAmount = StringUtils.sumDecimal(cubeMoney, cubeIncome);

                // Only the insurance values pass through the one-argument sumDecimal before being
                // stored and summed. The other sections store the server strings as they are.
                String insuranceMoney = StringUtils.sumDecimal(insuranceJson.getString("money"));
                String insuranceIncome = StringUtils.sumDecimal(insuranceJson.getString("revenue"));
                data.put("insuranceMoney",insuranceMoney);
                data.put("insuranceRevenue",insuranceIncome);
                activity.assuranceAmount = StringUtils.sumDecimal(insuranceMoney, insuranceIncome);

                String fundMoney = fundJson.getString("money");
                String fundIncome = fundJson.getString("revenue");
                data.put("fundMoney",fundMoney);
                data.put("fundRevenue",fundIncome);
                activity.fundAmount = StringUtils.sumDecimal(fundMoney, fundIncome);

                // The total adds the four section sums, so those four fields must be set first.
                activity.totalAmount = StringUtils.sumDecimal(activity.fundAmount,activity.accountAmount,activity.cubeAmount,activity.assuranceAmount);

                // The map travels as msg.obj. The handler reads the amount fields directly from
                // the activity.
                Message message = activity.handler.obtainMessage(1,data);
                activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
