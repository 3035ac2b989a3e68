/*
 * Shrinks the text size one pixel at a time until the text's measured width fits inside the
 * padding. It refits on every text change and whenever the view's width changes.
 */
package brisato.app.tools;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomTextView extends TextView {
	private Paint paint;
	private float maxTextSize;
	private float minSize;
	private static float minTextSize = 10;
	private static float defaultTextSize = 20;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint();
		// A separate copy of the view's paint takes the trial sizes, so only the final size
		// reaches the view.
		paint.set(this.getPaint());
		maxTextSize = this.getTextSize();
		// The text size set in XML is the upper bound; a size of 10 px or less is replaced by 20.
		if (maxTextSize <= minTextSize) {
			maxTextSize = defaultTextSize;
		}
		minSize = minTextSize;
	}

	private void fitTextToWidth(String text, int widthPixels) {

		// Width is 0 before layout, so nothing happens then; onSizeChanged refits once the real
		// width arrives.
		if (widthPixels > 0) {
			int realWidth = widthPixels - this.getPaddingLeft()
					- this.getPaddingRight();
			float currentSize = maxTextSize;
			paint.setTextSize(currentSize);

			while (currentSize > minSize && paint.measureText(text) > realWidth) {
				currentSize = currentSize - 1;
				if (currentSize <= minSize) {
					currentSize = minSize;
					break;
				}
				paint.setTextSize(currentSize);
			}
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		fitTextToWidth(text.toString(), this.getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw) {
			fitTextToWidth(this.getText().toString(), w);
		}
	}
}
