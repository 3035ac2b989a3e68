package brisato.app.jinmofang;

import org.json.JSONException;
import org.json.JSONObject;

import brisato.libs.RequestHelper;

class BalanceCallback implements RequestHelper.RawCallback {
    final PoPNumberActivity activity;

    BalanceCallback(PoPNumberActivity popNumber) {
        this.activity = popNumber;
    }

    @Override
    public void handleRaw(String str) {
        try {
            // The "data" field holds JSON as a string, so it is parsed a second time to read
            // "cny". On a parse error the label stays unchanged.
            JSONObject jSONObject = new JSONObject(new JSONObject(str).getString("data"));
            this.activity.cnyText.setText(jSONObject.getString("cny"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
