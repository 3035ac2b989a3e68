/*
 * Shows the server's msg from a failed insurance submission in an alert on the activity behind
 * SubmitInsuranceTask. If the response has no msg, get throws and nothing is shown.
 */
package brisato.app.jinmofang;

import brisato.app.widget.CustomDialog;

import org.json.JSONObject;

class InsuranceFailRunnable implements Runnable {
    final SetInformationActivity.SubmitInsuranceTask host;
    final JSONObject response;

    InsuranceFailRunnable(SetInformationActivity.SubmitInsuranceTask host, JSONObject response) {
        this.host = host;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            final String message = response.get("msg").toString();
            CustomDialog.normalAlert("投保失败", message, "知道了", host.activity);
        } catch (Exception ignored) {
        }
    }
}
