/*
 * Runs on the UI thread, posted by UserSession.handleLoginResponse, and reacts to the msg field of
 * a server reply. If msg equals either of two fixed values, it clears the stored user data, sets
 * the havelock preference to false and opens LoginActivity. Otherwise, when showAlert is set, it
 * shows msg in an error alert.
 */
package brisato.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import brisato.app.jinmofang.LoginActivity;
import brisato.app.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements Runnable {
    final Activity activity;
    final boolean showAlert;
    final JSONObject jsonObject;
    final UserSession userSession;

    LoginResponseHandler(UserSession us, JSONObject json, Activity act, boolean showAlert) {
        this.userSession = us;
        this.jsonObject = json;
        this.activity = act;
        this.showAlert = showAlert;
    }

    @Override
    public void run() {
        try {
            // If msg is missing, getString throws JSONException. No session handling or alert
            // happens then, and only the final log line runs.
            String toastStr = this.jsonObject.getString("msg");
            if ("TOKEN\u8d85\u65f6".equals(toastStr) || "SIGN\u9519\u8bef".equals(toastStr)) {
                this.userSession.clearUserData(this.activity);
                // commit writes the preference synchronously, before LoginActivity is started.
                this.activity.getSharedPreferences("jinmofang", Context.MODE_PRIVATE).edit().putBoolean("havelock", false).commit();
                Intent intent = new Intent(this.activity, LoginActivity.class);
                this.activity.startActivity(intent);
                // This return skips the final log, so the log line runs only when msg is absent or
                // matches neither value.
                return;
            } else if (this.showAlert) {
                CustomDialog.normalAlert("\u9519\u8bef", toastStr, "\u77e5\u9053\u4e86", this.activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.log("cccresponseFragment3 false");
    }
}
