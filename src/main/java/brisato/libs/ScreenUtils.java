/*
 * Display helpers: the default display's raw width and height, the same size reduced to seven
 * eighths, and dp-to-pixel conversion using the resources' density.
 */
package brisato.libs;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class ScreenUtils {

	public static int[] getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return new int[] { wm.getDefaultDisplay().getWidth(),
				wm.getDefaultDisplay().getHeight() };
	}

	public static int[] getScaledScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Multiplying before dividing truncates only once: a 1080x1920 screen gives 945x1680.
		return new int[] { wm.getDefaultDisplay().getWidth() * 7 / 8,
				wm.getDefaultDisplay().getHeight() * 7 / 8 };
	}

	public static int dpToPx(Resources resources, int dp) {
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// applyDimension returns a float, which the cast truncates toward zero; for example, 10dp
		// at density 1.5 gives 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				metrics);
	}

}
