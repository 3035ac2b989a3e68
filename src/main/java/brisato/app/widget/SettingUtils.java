/*
 * Returns the boolean stored under key in the default shared preferences, or defValue when the key
 * is absent.
 */
package brisato.app.widget;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads app settings kept in the default shared preferences.
 */
public class SettingUtils {

    public static boolean get(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }
}
