/*
 * ListView that measures to the full height of all its rows instead of scrolling within itself.
 */
package brisato.app.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OverListView extends ListView {
    public OverListView(Context context) {
        super(context);
    }

    public OverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that fits; under AT_MOST, ListView sums every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
