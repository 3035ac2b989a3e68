/*
 * Plots one or more point series in onDraw, mapping each point's offsetX and offsetY into the
 * padded view area. The X range always comes from the data. The Y range comes from setRangeY
 * unless that range is empty, in which case it is fitted to the points. Disabled or empty series
 * are skipped, and the series at the setLineToFill index also gets a translucent area beneath it.
 */
package brisato.app.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 折线图: 每条 ChartSeries 画一条线, 点的 offsetX/offsetY 为坐标, name 标在点上方.
 * 线的颜色取自 series 的 color, 为 0 时用默认色.
 */
public class LineGraph extends View {

	private static final int DEFAULT_COLOR = Color.rgb(4, 115, 157);

	private final ArrayList<ChartSeries> lines = new ArrayList<ChartSeries>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fixed Y range. While minY >= maxY (the default 0, 0), onDraw fits the range to the data
	 * instead.
	 */
	private float minY = 0;
	private float maxY = 0;
	/**
	 * Index into lines of the series to fill; -1 matches none.
	 */
	private int lineToFill = -1;

	public LineGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void addLine(ChartSeries line) {
		lines.add(line);
		invalidate();
	}

	public void setRangeY(float min, float max) {
		minY = min;
		maxY = max;
		invalidate();
	}

	/** 填充第 index 条线下方的区域 */
	public void setLineToFill(int index) {
		lineToFill = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float lowY = minY;
		float highY = maxY;
		for (ChartSeries line : lines) {
			for (ChartPoint point : line.getItems()) {
				minX = Math.min(minX, point.getOffsetX());
				maxX = Math.max(maxX, point.getOffsetX());
				// When fitting, the range starts from minY and maxY, so with the defaults it
				// always includes 0. For example, points from 5 to 10 are plotted against 0 to 10.
				if (minY >= maxY) {
					lowY = Math.min(lowY, point.getOffsetY());
					highY = Math.max(highY, point.getOffsetY());
				}
			}
		}
		// A text height and a half of margin on every side keeps the dots and the names above them
		// inside the view.
		float pad = paint.getTextSize() * 1.5f;
		float left = getPaddingLeft() + pad;
		float right = getWidth() - getPaddingRight() - pad;
		float top = getPaddingTop() + pad;
		float bottom = getHeight() - getPaddingBottom() - pad;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(Color.GRAY);
		canvas.drawLine(left, bottom, right, bottom, paint);
		// Only the baseline is drawn when there are no points or the Y range is flat, e.g. all
		// points at 0 with no fixed range.
		if (minX > maxX || highY <= lowY) {
			return;
		}
		// When every point shares one X value, a span of 1 avoids dividing by zero and all points
		// land at the left edge.
		float spanX = maxX > minX ? maxX - minX : 1;
		for (int i = 0; i < lines.size(); i++) {
			ChartSeries line = lines.get(i);
			if (!line.isEnabled() || line.getItemCount() == 0) {
				continue;
			}
			int color = line.getColor() != 0 ? line.getColor() : DEFAULT_COLOR;
			Path path = new Path();
			float firstX = 0;
			float lastX = 0;
			for (int j = 0; j < line.getItemCount(); j++) {
				ChartPoint point = line.getItem(j);
				// Linear mapping: with X from 0 to 10 over a 300-pixel plot, X 5 lands at left +
				// 150. Y is flipped so larger values rise from bottom.
				float x = left + (point.getOffsetX() - minX) / spanX * (right - left);
				float y = bottom - (point.getOffsetY() - lowY) / (highY - lowY) * (bottom - top);
				if (j == 0) {
					path.moveTo(x, y);
					firstX = x;
				} else {
					path.lineTo(x, y);
				}
				lastX = x;
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				// Dots and names are drawn inside the point loop, so the line stroked after the
				// loop passes over them.
				canvas.drawCircle(x, y, 4 * getResources().getDisplayMetrics().density, paint);
				if (point.getName() != null) {
					paint.setColor(Color.DKGRAY);
					canvas.drawText(point.getName(), x - paint.measureText(point.getName()) / 2,
							y - paint.getTextSize() / 2, paint);
				}
			}
			// The fill is drawn before the stroke so the line stays on top. The shape closes
			// straight down to the baseline under the last and first points.
			if (i == lineToFill) {
				Path area = new Path(path);
				area.lineTo(lastX, bottom);
				area.lineTo(firstX, bottom);
				area.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				// Set after setColor, because setColor also sets alpha; the later setColor for the
				// stroke brings back the colour's own alpha.
				paint.setAlpha(60);
				canvas.drawPath(area, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
			paint.setColor(color);
			canvas.drawPath(path, paint);
		}
	}
}
