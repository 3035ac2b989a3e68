/*
 * Android helpers: one sets a TextView's text by view id, the other checks whether a package is
 * installed by asking PackageManager for its info.
 */
package brisato.libs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

public class SystemUtils {

	public static void setTextViewText(Activity activity, int id, String text) {
		// If the id is not in the activity's layout, findViewById returns null and setText throws.
		TextView mTv = (TextView) activity.findViewById(id);
		mTv.setText(text);
	}
	public static boolean isPackageInstalled(String packagename, Context context) {
	    PackageManager pm = context.getPackageManager();
	    try {
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
}
