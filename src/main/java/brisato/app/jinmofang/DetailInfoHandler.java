/*
 * Handler that turns the raw product detail reply into summary text on DetailActivity.
 * DetailLoadThread sends it the full response string as message what 123, right after the parsed
 * list goes to the list handler. It reads the nested data.data object for three profit figures and
 * data.top for the building name. It then shows each figure with two decimals, in 元 or in units of
 * 10000 (万元) once the figure passes a threshold. Other message codes are ignored.
 */
package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

class DetailInfoHandler extends Handler {

    final DetailActivity activity;

    DetailInfoHandler(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                case 123: {
                    // The object is the whole response string, not just the data part, so the
                    // nesting below starts from the top level.
                    String result = (String) msg.obj;
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        // Both lookups are nested: data.data holds the profits and data.top holds
                        // the name. A missing key throws JSONException before any view is set, so
                        // the views keep their old text.
                        JSONObject jsonData = resultJson.getJSONObject("data");
                        JSONObject profit = jsonData.getJSONObject("data");
                        JSONObject top = jsonData.getJSONObject("top");
                        String buildName = top.getString("buildname");
                        String totalProfit = profit.getString("total_profit");
                        String setProfit = (profit.getString("setprofit"));
                        String profitString = (profit.getString("profit"));
                        // The total switches to 万元 at exactly 10000 (>=), while the other two
                        // switch only above it (>). So 10000 shows as "1.00万元" for the total but
                        // "10000.00元" for the others.
                        if(Double.parseDouble(totalProfit) >= 10000){
                            // Dividing by 10000 before scaling: 25000 gives 2.5, shown as
                            // "2.50万元".
                            BigDecimal totalValue = new BigDecimal(Double.parseDouble(totalProfit)/10000);
                            activity.totalProfitText.setText( totalValue.setScale(2, BigDecimal.ROUND_HALF_UP) +"万元");
                        }else {
                            // Below the threshold the value is only rounded half-up to two places:
                            // 12.5 shows as "12.50元".
                            BigDecimal totalValue = new BigDecimal(Double.parseDouble(totalProfit));
                            activity.totalProfitText.setText(totalValue.setScale(2, BigDecimal.ROUND_HALF_UP) +"元");
                        }

                        if(Double.parseDouble(setProfit) > 10000){
                            BigDecimal setValue = new BigDecimal(Double.parseDouble(setProfit)/10000);
                            activity.setProfitText.setText(setValue.setScale(2, BigDecimal.ROUND_HALF_UP) +"万元");
                        }else {
                            BigDecimal setValue = new BigDecimal(Double.parseDouble(setProfit));
                            activity.setProfitText.setText(setValue.setScale(2, BigDecimal.ROUND_HALF_UP) +"元");
                        }
                        if(Double.parseDouble(profitString) > 10000){
                            BigDecimal profitValue = new BigDecimal(Double.parseDouble(profitString)/10000);
                            activity.profitText.setText( profitValue.setScale(2, BigDecimal.ROUND_HALF_UP)+"万元");
                        }else {
                            BigDecimal profitValue = new BigDecimal(Double.parseDouble(profitString));
                            activity.profitText.setText( profitValue.setScale(2, BigDecimal.ROUND_HALF_UP)+"元");
                        }

                        // The name is set last, so any failure above leaves it unchanged.
                        activity.buildNameText.setText(buildName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
}
