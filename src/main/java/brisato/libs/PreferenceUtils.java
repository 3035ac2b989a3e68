/*
 * Thin wrappers for string values in one private SharedPreferences file named "jinmofang". Reads,
 * writes and removals all use that file, so every key shares one namespace.
 */
package brisato.libs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

	/**
	 * A missing key reads as the string "0", not null.
	 */
	public static String getString(String preferenceName, Context context) {
		return getString(preferenceName, "0", context);
	}

	public static String getString(String preferenceName, String defValue,
			Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"jinmofang", Context.MODE_PRIVATE);
		return preferences.getString(preferenceName, defValue);
	}

	public static void putString(String preferenceName, String value,
			Context context) {
		SharedPreferences.Editor e = context.getSharedPreferences("jinmofang",
				Context.MODE_PRIVATE).edit();
		e.putString(preferenceName, value);
		// commit blocks the caller until the change is written to disk.
		e.commit();
	}

	public static void remove(String preferenceName, Context context) {
		SharedPreferences.Editor e = context.getSharedPreferences("jinmofang",
				Context.MODE_PRIVATE).edit();
		e.remove(preferenceName);
		e.commit();
	}

}
