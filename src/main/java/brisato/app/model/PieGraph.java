/*
 * Draws a donut chart as a custom View. It first paints a full disc in the first slice colour,
 * then one filled wedge for each value in percentages, then a white disc over the centre. onDraw
 * pairs percentages[i] with slicePaints[i], so there must never be more values than the paints the
 * constructor built. Sizes come from the screen's pixels, not from the view's bounds. setPer
 * replaces the values, and refresh invalidates the view so that onDraw runs again.
 */
package brisato.app.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import brisato.app.jinmofang.R;
import brisato.libs.LogUtils;

@SuppressLint("NewApi")
public class PieGraph extends View {

    static final String TAG = "PieGraph";
    private Paint[] slicePaints;
    private Paint textPaint = null, centerPaint = null;
    float[] percentages;

    /**
     * RGB rows applied with full alpha, one row for each slice paint; with eight rows, the first
     * constructor accepts at most eight values.
     */
    private final int[][] palette = {

            { 0xff, 0xcf, 0x53  },
            { 0x46, 0xd5, 0xc3  },
            { 0xfc, 0x70, 0x3f  },
            { 0x34, 0xc2, 0xbc  },
            { 0x27, 0x33, 0x48 },
            { 0xff, 0x87, 0xc3 },
            { 0xd7, 0x7c, 0x7c },
            { 0xb4, 0xcd, 0xe6 },
    };

    private int screenWidth,screenHeight;
    private String[] labels = {"账户余额","财上财","保险理财","填充","miao",};
    private final int[] colorIds = {
            R.color.orange,R.color.green,
            R.color.red_txt,R.color.holo_blue,
    };
    final float[] sampleValues ={20,30,10,20,20};

    public PieGraph(Context context, float[] percentages, String color) {
        super(context);
    	// Mask filters such as the BlurMaskFilter below are not drawn on hardware-accelerated
    	// canvases, so the view uses a software layer.
    	setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.percentages = percentages;
        LogUtils.log("cccPieGraph"+ String.valueOf(this.percentages));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        BlurMaskFilter blur = new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.INNER);

        slicePaints = new Paint[percentages.length];
        for (int i = 0; i< this.percentages.length; i++) {
            slicePaints[i] = new Paint();
            slicePaints[i].setARGB(0xff, palette[i][0], palette[i][1], palette[i][2]);
            slicePaints[i].setStyle(Paint.Style.FILL);
            slicePaints[i].setStrokeWidth(2.0f);
            slicePaints[i].setMaskFilter(blur);
        }
        textPaint = new Paint();
        textPaint.setARGB(0xff, 0x00, 0x00, 0x00);
        textPaint.setTextSize(22);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setARGB(0xff, 0xff, 0xff, 0xff);
    }
    /**
     * Leaves percentages null and builds five slice paints, so setPer must be called with at most
     * five values before the first draw.
     */
    public PieGraph(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        BlurMaskFilter blur = new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.INNER);

        slicePaints = new Paint[5];
        for (int i = 0; i< 5; i++) {
            slicePaints[i] = new Paint();
            slicePaints[i].setARGB(0xff, palette[i][0], palette[i][1], palette[i][2]);
            slicePaints[i].setStyle(Paint.Style.FILL);
            slicePaints[i].setStrokeWidth(4.0f);
            slicePaints[i].setMaskFilter(blur);
        }
        textPaint = new Paint();
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(22);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setARGB(0xff, 0xff, 0xff, 0xff);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(0xffffffff);
        // Divides as integers before widening: a screen 1920 pixels high and 1080 wide gives
        // radius 320 and centre (540, 411), since 5760/14 truncates to 411.
        float radius = screenHeight/6;
        float oval_left = screenWidth/2-radius;
        float oval_right = screenWidth/2+radius;
        float oval_top = screenHeight * 3 /14-radius;
        float oval_bottom = screenHeight * 3 /14+radius;

        RectF pie_rect = new RectF(oval_left, oval_top, oval_right, oval_bottom);
        final Path path = new Path();
        // Paints the whole disc in the first colour before the wedges, so any share left over when
        // the percentages sum below 100 shows in that colour.
        path.addCircle(screenWidth / 2, screenHeight * 3 / 14, radius, Path.Direction.CW);
        canvas.drawPath(path, slicePaints[0]);

        float startAngle = 0;
        LogUtils.log("ccccperlenghth"+String.valueOf(percentages.length));
        for(int i = 0; i< percentages.length;i++){
            float ratio = percentages[i]/100.0f;// 转换系数
            // Rounds the sweep to two decimals: 33.333 gives 360 × 0.33333 × 100 = 11999.88, which
            // rounds to 12000 and so to 120.00 degrees.
            int rounded = Math.round(360.0f * ratio *100.0f);
            float sweep = rounded/100.0f;// 画圆角需要精确度,不然画不圆
            canvas.drawArc(pie_rect, startAngle, sweep, true, slicePaints[i]);
            startAngle=startAngle+sweep;
        }
        // A white disc of three fifths the radius (192 for radius 320) covers the wedge centres
        // and turns the pie into a ring.
        canvas.drawCircle(screenWidth / 2, screenHeight * 3 / 14, 3 * radius / 5, centerPaint);
    }

    public void setPer(float[] per) {
        this.percentages = per;
        refresh();
    }

    public void refresh() {
        invalidate();
    }
}
