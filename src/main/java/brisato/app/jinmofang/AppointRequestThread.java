/*
 * Sends an appointment request on a background thread, built from the activity's id and type and
 * the typed name and phone number. The result goes to the activity's handler: what 1 with the
 * response text, or an empty what 0 when postData returns null.
 */
package brisato.app.jinmofang;

import android.os.Message;

import brisato.app.config.ApiUrls;
import brisato.libs.HttpUtils;

class AppointRequestThread extends Thread {
    final MakeAppointActivity activity;

    AppointRequestThread(MakeAppointActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String postParams = "id=" + activity.appointId + "&type=" + activity.appointType
                + "&name=" + activity.nameEditText.getText().toString() + "&tel=" + activity.mobileEditText.getText().toString();
        String response = HttpUtils.postData(ApiUrls.APPOINT_URL, postParams);
        if (response != null) {
            Message message = activity.handler.obtainMessage(1, response);
            activity.handler.sendMessage(message);
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
