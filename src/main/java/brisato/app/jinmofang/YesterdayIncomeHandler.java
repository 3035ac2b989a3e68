/*
 * Runs on the thread that created it when a loader sends the income map. It fills the income and
 * profit labels and parses detail, a JSON array, into row maps added to the activity's profitData.
 * Then it tells the adapter to redraw.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import brisato.libs.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class YesterdayIncomeHandler extends Handler {
    final YesterdayIncomeDetailActivity activity;

    YesterdayIncomeHandler(YesterdayIncomeDetailActivity yesterdayIncomeDetailActivity) {
        this.activity = yesterdayIncomeDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        // obj must be the string map built by the loaders; any other obj type fails this cast.
        HashMap<String, String> map = (HashMap<String, String>) msg.obj;
        /*
         * 昨天的收益额
         */

        activity.yesterdayIncomeView.setText(map.get("profit"));
        // The yuan sign 元 is appended even to an empty profit_loss, which then shows just 元.
        activity.yesterdayProfitView.setText(map.get("profit_loss") + "元");
        String data = map.get("detail");


        try {
            // An empty or malformed detail string goes to the catch and adds no rows. This handler
            // only appends, so each message adds its rows after any earlier ones.
            activity.profitJson = new JSONArray(data);
            for (int i = 0; i < activity.profitJson.length(); i++) {
                HashMap row = new HashMap();
                JSONObject object = activity.profitJson.getJSONObject(i);
                // getString throws if a row lacks any of the three keys, which ends the loop; rows
                // added before it stay.
                String name = object.getString("name");
                String annual_rate = object.getString("weekend_annual_rate");
                String profit_loss = object.getString("weekend_profit_loss");
                row.clear();
                row.put("name", name);
                row.put("weekend_annual_rate", annual_rate);
                row.put("weekend_profit_loss", profit_loss);
                activity.profitData.add(row);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.log("cccdata" + activity.profitData);
        // The adapter is notified even after a parse failure, so the list redraws with whatever
        // rows profitData holds.
        activity.adapter.notifyDataSetChanged();


    }

}
