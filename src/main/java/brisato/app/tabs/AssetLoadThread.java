/*
 * Fetches the signed-in user's asset summary on a background thread and passes the results to the
 * UI. run posts a signed uid to the asset endpoint and parses the JSON reply. It writes
 * per-account totals into fields of the owning Tab3Fragement, which AssetUpdateRunnable later
 * reads on the UI thread along with the values passed to it. A status of "0" goes to UserSession's
 * login handling instead. A null reply or any missing key ends the run with no UI change.
 */
package brisato.app.tabs;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.libs.HttpUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class AssetLoadThread extends Thread{
    final Tab3Fragement tab3Fragment;

    AssetLoadThread(Tab3Fragement fragment) {
        tab3Fragment = fragment;
    }

    @Override
    public void run() {

        UserSession session = UserSession.getInstance();

        // The signature covers only the uid pair, because sign is appended after hashing; the hash
        // is keyed with the session token.
        String body = "uid=" + session.getUid(tab3Fragment.activity);
        String sign = StringUtils.hmacSha256(body, session.getToken(
                tab3Fragment.activity));
        body += "&sign=" + sign;
        // The reply string comes back from this call, so run waits here for the network exchange
        // to finish.
        String res = HttpUtils.postData(ApiUrls.ASSET_INFO, body);
        Log.i("InfoLog","资产的返回值："+res);
        try {
            if (res != null) {
                JSONObject json = new JSONObject(res);
                // Reading status through get().toString() matches both a numeric 0 and the string
                // "0".
                String status = json.get("status").toString();
                if ("0".equals(status)) {
                    // status为0表示cookie异常，不为0表示cookie正常
                    UserSession.getInstance().handleLoginResponse(tab3Fragment.getActivity(), json, false);
                } else {
                    String dataStr = json.getString("data");
                    Map<String, String> map = new HashMap<String, String>();
                    JSONObject data = new JSONObject(dataStr);
                    // getInt throws when lejiashow is absent, so a reply without it goes to the
                    // catch and nothing is shown; the same holds for each object key read below.
                    int showlejia = data.getInt("lejiashow");
                    Log.i("InfoLog","资产乐享7天数据res："+data);
                    map.put("profit", data.has("profit") ? data.getString("profit")
                            : "");
                    // 魔存账户
        JSONObject member = new JSONObject(data.getString("member"));
        // 应收本金
        JSONObject cube = new JSONObject(data.getString("cube"));
                    // 保险投资
        JSONObject insurance = new JSONObject(data.getString("insurance"));
                    // 定活宝投资
        JSONObject fund = new JSONObject(data.getString("fund"));
                    // 浮动投资
        JSONObject fudong = new JSONObject(data.getString("float"));
                    // 乐享7天投资
        JSONObject seven = new JSONObject(data.getString("seven"));

                    tab3Fragment.experienceMoney = StringUtils.formatAmount(data.getString("experience"));
                    double cny = StringUtils
                            .toDouble(member.getString("cny"));
                    double cnyLock = StringUtils.toDouble(member
                            .getString("cny_lock"));
                    // The account balance is available cny plus locked cny_lock; each product
                    // amount below is its money plus its revenue.
                    tab3Fragment.memberTotal = cny + cnyLock;
                    Double cubeMoney = StringUtils.toDouble(cube.getString("money"));
                    Double cubeRevenue=StringUtils.toDouble(cube.getString("revenue"));
                    tab3Fragment.cubeAmount=cubeRevenue+cubeMoney;
                    Double insuranceMoney=StringUtils.toDouble(insurance.getString("money"));
                    Double insuranceRevenue=StringUtils.toDouble(insurance.getString("revenue"));
                    tab3Fragment.baoxian=insuranceRevenue+insuranceMoney;
                    Double floatMoney=StringUtils.toDouble(fudong.getString("money"));
                    Double floatRevenue=StringUtils.toDouble(fudong.getString("revenue"));
                    tab3Fragment.floatAmount=floatRevenue+floatMoney;
                    Double sevenMoney=StringUtils.toDouble(seven.getString("money"));
                    Double sevenRevenue=StringUtils.toDouble(seven.getString("revenue"));
                    tab3Fragment.sevenAmount=sevenRevenue+sevenMoney;
                    // The headline total adds only each product's principal to the balance. With a
                    // balance of 100, cube money 50 and cube revenue 5, total is 150 while
                    // cubeAmount is 55.
                    String total = StringUtils.sumDecimal(tab3Fragment.memberTotal+"",
                            cubeMoney+"", insuranceMoney+"", floatMoney+"",
                            sevenMoney+"");
                    // getActivity is null once the fragment is detached; the fields are still
                    // updated then, but no view is touched.
                    if (tab3Fragment.getActivity()!= null) {
                        tab3Fragment.getActivity().runOnUiThread(
                                new AssetUpdateRunnable(this, total, cubeMoney, insuranceMoney, sevenMoney, floatMoney, showlejia)
                        );
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
