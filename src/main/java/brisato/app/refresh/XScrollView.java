/*
 * onTouchEvent drives the pull states. lastY tracks the previous finger position, the header's
 * layout height stores the pull distance, and pullUp sums upward drags made at the bottom. The
 * refreshing and loading flags block new requests until the caller ends them. The header height is
 * read and written only through headerHeight and setHeaderHeight, which clamps it at zero.
 */
package brisato.app.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * ScrollView with pull-to-refresh and load-more. Its only child is built here: a header text that
 * grows while the view is pulled down at the top, the content given to setView, and a footer text.
 * Releasing the header past its trigger height calls onRefresh; tapping the footer, or pulling up
 * at the bottom, calls onLoadMore. Each stays busy until stopRefresh / stopLoadMore.
 */
public class XScrollView extends ScrollView {

    /** Receives the refresh and load-more requests. */
    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    // 拖动距离与头部增高的比例
    private static final float OFFSET_RATIO = 1.8f;

    private final TextView headerView;
    private final FrameLayout contentLayout;
    private final TextView footerView;
    /**
     * This is 60dp converted to pixels; on a screen with density 2.0 it is 120 px, and the footer
     * padding is 30 px.
     */
    private final int triggerHeight;

    private IXScrollViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime;
    /**
     * -1 means no position is tracked. It is reset on release, so the next gesture starts fresh
     * even if no ACTION_DOWN arrives.
     */
    private float lastY = -1;
    /**
     * Upward drag distance summed while the view is already at the bottom; it is cleared on down
     * and on release.
     */
    private float pullUp;

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // The header starts at height 0, so it stays hidden until a pull adds height.
        layout.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        contentLayout = new FrameLayout(context);
        layout.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, triggerHeight / 4, 0, triggerHeight / 4);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        layout.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(layout);
        updateHeaderText(false);
        // Hides the footer and sets its idle text, because load-more is off by default.
        setPullLoadEnable(false);
    }

    /** Puts the scrolled content in place of any earlier one. */
    public void setView(View content) {
        contentLayout.removeAllViews();
        contentLayout.addView(content);
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /** The footer is shown only while load-more is enabled. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
        // While a load is running, the footer keeps its loading text even if load-more is toggled.
        if (!loading) {
            footerView.setText("点击加载更多");
        }
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        updateHeaderText(false);
    }

    public void stopRefresh() {
        // Guarded, so calling this when no refresh is running leaves a pull in progress untouched.
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
            updateHeaderText(false);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerView.setText("点击加载更多");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers gestures whose ACTION_DOWN never reached this method, so the first move then has
        // a zero delta.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move only at the very top. Once it has height, it also
                // takes upward moves, shrinking back before the content scrolls.
                if (pullRefreshEnable && !refreshing && getScrollY() == 0
                        && (deltaY > 0 || headerHeight() > 0)) {
                    // The finger distance is divided by OFFSET_RATIO, so a 90 px drag adds 50 px
                    // of header.
                    setHeaderHeight(headerHeight() + (int) (deltaY / OFFSET_RATIO));
                    updateHeaderText(headerHeight() > triggerHeight);
                    return true;
                }
                if (deltaY < 0 && atBottom()) {
                    // deltaY is negative when the finger moves up, so subtracting it adds the
                    // distance.
                    pullUp -= deltaY;
                }
                break;
            // Every other action, including cancel and extra-pointer events, counts as a release.
            default:
                // 松手：头部超过触发高度则刷新，上拉到底则加载更多
                lastY = -1;
                // Any release with a visible header ends here. Past the trigger height the header
                // snaps to triggerHeight and a refresh starts; otherwise it collapses. In both
                // cases the event is consumed.
                if (pullRefreshEnable && !refreshing && headerHeight() > 0) {
                    if (headerHeight() > triggerHeight) {
                        refreshing = true;
                        setHeaderHeight(triggerHeight);
                        headerView.setText("正在刷新...");
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                // Example: with a 120 px trigger, more than 60 px of upward drag at the bottom
                // starts a load.
                if (pullUp > triggerHeight / 2) {
                    startLoadMore();
                }
                pullUp = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Both the footer tap and the pull-up come through here, so a load never starts while
        // load-more is disabled, while a load is running, or during a refresh.
        if (pullLoadEnable && !loading && !refreshing) {
            loading = true;
            footerView.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private boolean atBottom() {
        View child = getChildAt(0);
        // True once the visible bottom reaches the end of the single child layout.
        return child != null && getScrollY() + getHeight() >= child.getHeight();
    }

    private int headerHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Negative heights from upward moves are clamped to 0, which also ends the
        // header-has-height condition of the pull check.
        params.height = Math.max(0, height);
        headerView.setLayoutParams(params);
    }

    private void updateHeaderText(boolean ready) {
        String text = ready ? "松开刷新数据" : "下拉刷新";
        if (refreshTime != null) {
            text += "\n最近更新：" + refreshTime;
        }
        headerView.setText(text);
    }
}
