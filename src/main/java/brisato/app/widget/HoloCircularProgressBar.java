/*
 * Stores a progress value and redraws on each change. onDraw fits the largest centred square
 * inside the padding and draws the track and the clamped arc on the same rectangle. Values outside
 * [0, 1] are kept as set but drawn as empty or full.
 */
package brisato.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import brisato.app.jinmofang.R;

/**
 * Ring showing a progress in [0, 1]: a full track circle and an arc from 12 o'clock clockwise.
 * setProgress/getProgress let an ObjectAnimator drive the "progress" property.
 */
public class HoloCircularProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels, e.g. 12 px at density 2; both rings share this width.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(getResources().getColor(R.color.holo_progress_track));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(getResources().getColor(R.color.holo_progress_fill));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Inset by half the stroke because a stroke is centred on its path. A 200x100 view with no
        // padding and a 12 px stroke gives size 100, left 50 and bounds 56,6,144,94.
        bounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        float sweep = 360 * Math.max(0f, Math.min(1f, progress));
        // Angle -90 is 12 o'clock, because 0 is 3 o'clock and angles grow clockwise. Progress 0.25
        // sweeps 90 degrees to 3 o'clock, and 1.3 is drawn as a full 360.
        canvas.drawArc(bounds, -90, sweep, false, progressPaint);
    }
}
