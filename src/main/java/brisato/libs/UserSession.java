/*
 * Process-wide singleton over stored user fields. uid, name, hfbid, mobile, email, token and
 * islock are read and written through PreferenceUtils under fixed keys, so every caller sees the
 * same values for a given Context. clearUserData removes the login fields. handleLoginResponse
 * posts a LoginResponseHandler to the activity's UI thread. The locked flag and the instance of a
 * are static and live only in memory.
 */
package brisato.libs;

import android.app.Activity;
import android.content.Context;

import org.android.agoo.c.a.a;
import org.json.JSONObject;

public class UserSession {
    private static UserSession instance = null;
    private static a agooService = new a();
    /**
     * Static and never persisted, so it resets when the process restarts and is separate from the
     * islock preference.
     */
    private static boolean locked;

    public void setLocked(boolean isLock) {
        locked = isLock;
    }

    public boolean isLocked() {
        return locked;
    }

    private UserSession() {
    }

    /**
     * The synchronized method and the inner block both lock UserSession.class, so only one
     * instance is ever created.
     */
    public static synchronized UserSession getInstance() {
        UserSession userSession;
        synchronized (UserSession.class) {
            if (instance == null) {
                instance = new UserSession();
            }
            userSession = instance;
        }
        return userSession;
    }

    public static a getAgooService() {
        if (agooService == null) {
            agooService = new a();
        }
        return agooService;
    }

    /**
     * Only a stored uid exactly equal to "0" counts as logged out; any other value PreferenceUtils
     * returns counts as logged in. isUidSet applies the same test.
     */
    public boolean isLoggedIn(Context context) {
        if ("0".equals(getUid(context))) {
            return false;
        }
        return true;
    }

    public boolean isUidSet(Context context) {
        if ("0".equals(getUid(context))) {
            return false;
        }
        return true;
    }

    /**
     * Writes the islock string preference only; it does not change the static locked flag.
     */
    public void setLockState(Context activity, String islock) {
        PreferenceUtils.putString("islock", islock, activity);
    }

    public String getUid(Context context) {
        return PreferenceUtils.getString("uid", context);
    }

    public String getName(Context context) {
        return PreferenceUtils.getString("name", context);
    }

    public String getHfbid(Context context) {
        return PreferenceUtils.getString("hfbid", context);
    }

    public String getMobile(Context context) {
        return PreferenceUtils.getString("mobile", context);
    }

    public String getEmail(Context context) {
        return PreferenceUtils.getString("email", context);
    }

    /**
     * RequestHelper.sendSignedRequest uses this value as the HMAC key for request signatures.
     */
    public String getToken(Context context) {
        return PreferenceUtils.getString("token", context);
    }

    public void setUid(Context context, String userId) {
        PreferenceUtils.putString("uid", userId, context);
    }

    public void setHfbid(Context context, String hfbId) {
        PreferenceUtils.putString("hfbid", hfbId, context);
    }

    public void setName(Context context, String name) {
        PreferenceUtils.putString("name", name, context);
    }

    public void setMobile(Context context, String mobile) {
        PreferenceUtils.putString("mobile", mobile, context);
    }

    public void setToken(Context context, String token) {
        PreferenceUtils.putString("token", token, context);
    }

    public void setEmail(Context context, String email) {
        PreferenceUtils.putString("email", email, context);
    }

    /**
     * hfbid is not removed here and survives a logout.
     */
    public void clearUserData(Context context) {
        PreferenceUtils.remove("uid", context);
        PreferenceUtils.remove("mobile", context);
        PreferenceUtils.remove("token", context);
        PreferenceUtils.remove("name", context);
        PreferenceUtils.remove("email", context);
        PreferenceUtils.remove("islock", context);
    }

    /**
     * A null activity makes this a no-op. The handler is posted to the UI thread because it may
     * show a dialog and start an activity.
     */
    public void handleLoginResponse(Activity activity, JSONObject jsonObject, boolean showAlert) {
        if (activity != null) {
            activity.runOnUiThread(new LoginResponseHandler(this, jsonObject, activity, showAlert));
        }
    }
}
