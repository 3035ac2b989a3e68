/*
 * Draws a bar chart in onDraw from the list passed to setBars, which replaces the list and
 * triggers a redraw. Bar heights are scaled against the largest value. Text room is kept above the
 * plot so labels over the tallest bar stay visible.
 */
package brisato.app.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 柱状图: 每个 ChartItem 一根柱子, 高度按 value 与最大值之比, 颜色取 code (为 0 时用默认色),
 * label 标在柱子上方.
 */
public class BarGraph extends View {

	private static final int DEFAULT_COLOR = Color.rgb(4, 115, 157);

	private ArrayList<ChartItem> bars = new ArrayList<ChartItem>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setBars(ArrayList<ChartItem> bars) {
		this.bars = bars;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		// Leaves one and a half text heights above the plot, so the tallest bar's label stays
		// inside the view.
		float top = getPaddingTop() + paint.getTextSize() * 1.5f;
		float bottom = getHeight() - getPaddingBottom();
		paint.setColor(Color.GRAY);
		canvas.drawLine(left, bottom, right, bottom, paint);
		float max = 0;
		for (ChartItem bar : bars) {
			max = Math.max(max, bar.getValue());
		}
		// With no bars or no positive value, only the baseline is drawn, which also avoids
		// dividing by a zero max.
		if (bars.isEmpty() || max <= 0) {
			return;
		}
		float slot = (right - left) / bars.size();
		for (int i = 0; i < bars.size(); i++) {
			ChartItem bar = bars.get(i);
			// Each bar gets an equal slot and fills its middle three fifths. For example, width
			// 500 with 5 bars gives a slot of 100, so a bar runs from slot start + 20 to + 80.
			float x = left + slot * i + slot / 5;
			// Negative values are clamped to zero height.
			float y = bottom - Math.max(bar.getValue(), 0) / max * (bottom - top);
			paint.setColor(bar.getCode() != 0 ? bar.getCode() : DEFAULT_COLOR);
			canvas.drawRect(x, y, x + slot * 3 / 5, bottom, paint);
			if (bar.getLabel() != null) {
				paint.setColor(Color.DKGRAY);
				// Centred over the bar (slot start plus 3/10 of a slot) and lifted a third of a
				// text height above its top.
				canvas.drawText(bar.getLabel(), x + slot * 3 / 10 - paint.measureText(bar.getLabel()) / 2,
						y - paint.getTextSize() / 3, paint);
			}
		}
	}
}
