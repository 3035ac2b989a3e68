/*
 * Paints the drawable's bitmap through a BitmapShader and draws a filled circle with it. The
 * shader's matrix scales the bitmap's shorter side to the circle's diameter and centres it on the
 * padded content area. Any case without a usable bitmap or area falls back to ImageView's own
 * drawing. The paint and matrix are reused across draws, while a new shader is built on each draw.
 */
package brisato.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its bitmap center-cropped into the largest circle fitting the view. A
 * drawable that is not a bitmap is drawn as a plain ImageView would.
 */
public class CircleImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// A zero bitmap side would divide by zero in the scale below, and an empty content area
		// has nothing to draw into, so both go to the plain draw.
		if (bitmap == null || width <= 0 || height <= 0 || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		float diameter = Math.min(width, height);
		// Scaling the shorter side makes the bitmap cover the whole circle. Example: a 200x100
		// bitmap in a 50x80 area gives diameter 50 and scale 0.5, so the bitmap becomes 100x50 and
		// the circle clips the extra width.
		float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		matrix.setScale(scale, scale);
		// Translating after scaling puts the scaled bitmap's centre on (cx, cy), so equal amounts
		// are cropped from both ends of the longer axis.
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, diameter / 2f, paint);
	}
}
