/*
 * Handles the raw balance reply for PoPNumberActivity and writes its cny value into the cnyText
 * view.
 */
package brisato.app.jinmofang;

import org.json.JSONException;
import org.json.JSONObject;

import brisato.libs.RequestHelper;

class BalanceCallback implements RequestHelper.RawCallback {
    final PoPNumberActivity activity;

    BalanceCallback(PoPNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleRaw(String response) {
        try {
            // The data field holds JSON stored as a string, so the reply is parsed twice. A
            // missing field or bad JSON lands in the catch and leaves cnyText unchanged.
            JSONObject data = new JSONObject(new JSONObject(response).getString("data"));
            this.activity.cnyText.setText(data.getString("cny"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
