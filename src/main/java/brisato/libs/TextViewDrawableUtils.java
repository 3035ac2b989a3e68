/*
 * Attaches one drawable resource to a chosen side of a TextView, sized as a square matching the
 * view's measured height, and clears the other three sides. With id 0 the drawable stays null, so
 * a valid side code clears all four.
 */
package brisato.libs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewDrawableUtils {
	
	/**
	 * Side codes accepted by setDrawable; any other value leaves the drawables unchanged, even
	 * though the text has already been padded.
	 */
	public static final int DRAWABLE_LEFT = 1;
	public static final int DRAWABLE_TOP = 2;
	public static final int DRAWABLE_RIGHT = 3;
	public static final int DRAWABLE_BOTTOM = 4;
	
	public static void setDrawable(Context context, TextView tv, int id, int where){
		Drawable drawable = null;
		if (id != 0) {
			// Every call with a non-zero id appends two spaces, so repeated calls keep lengthening
			// the text.
			tv.setText(tv.getText() + "  ");
			// getMeasuredHeight is 0 before the first layout pass, which would give an empty
			// drawable, so call this after the view has been measured.
			int drawableWidth = tv.getMeasuredHeight();
			drawable = context.getResources().getDrawable(id);
			// setCompoundDrawables draws with these bounds as given, rather than the drawable's
			// intrinsic size.
			drawable.setBounds(0, 0, DensityUtils.dipToPx(context, 0) + drawableWidth, drawableWidth + DensityUtils.dipToPx(context, 0));
		}

		switch (where) {
		case DRAWABLE_LEFT:
			tv.setCompoundDrawables(drawable, null, null, null);
			break;
		case DRAWABLE_TOP:
			tv.setCompoundDrawables(null, drawable, null, null);
			break;
		case DRAWABLE_RIGHT:
			tv.setCompoundDrawables(null, null, drawable, null);
			break;
		case DRAWABLE_BOTTOM:
			tv.setCompoundDrawables(null, null, null, drawable);
			break;
		}
	}

}
