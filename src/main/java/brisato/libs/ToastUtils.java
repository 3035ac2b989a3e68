/*
 * Shows a short toast directly when the current thread is named main; otherwise it posts a
 * ToastRunnable to the activity's UI thread.
 */
package brisato.libs;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {


	public static void showToast(Activity activity, String text) {
		if ("main".equals(Thread.currentThread().getName())) {
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		} else {
			activity.runOnUiThread(new ToastRunnable(activity, text));
		}

	}

}
