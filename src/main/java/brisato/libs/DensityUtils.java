/*
 * Multiplies dp by the display density and adds 0.5 before truncating: 3 dp at density 1.5 gives
 * 4.5 + 0.5 = 5 px.
 */
package brisato.libs;

import android.content.Context;

/**
 * dp to pixel conversion with the display density, rounded to the nearest pixel.
 */
public class DensityUtils {

	public static int dipToPx(Context context, int dip) {
		return dpToPx(context, dip);
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
