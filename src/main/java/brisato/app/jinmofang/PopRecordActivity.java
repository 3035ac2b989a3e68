/*
 * Shows the user's withdrawal records in a pull-to-refresh list that loads pages of twenty rows
 * from the server. Pull-down resets the start offset to zero and pull-up sets it to the number of
 * rows already shown; both then call the same request with start and count. Each row has a header
 * that toggles a detail area. The adapter draws a row expanded only when its position equals
 * expandedPosition and collapsed otherwise, and ExpandAnimation slides the detail area by
 * animating its bottom margin between zero and minus its height.
 */
package brisato.app.jinmofang;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.pojo.PopRecordListBean;
import brisato.libs.PullToRefreshHelper;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

public class PopRecordActivity extends BaseLockActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    boolean toggleEnabled = true;
    /**
     * True for the first load and for pull-down, false for pull-up, set just before each request.
     */
    boolean isRefresh = true;
    /**
     * Offset sent as start; 0 asks for the first page.
     */
    int startIndex = 0;
    int pageCount = 20;
    private View backButton;

    /**
     * -1 matches no row, since list positions start at 0, so every row starts collapsed.
     */
    int expandedPosition = -1;
    /**
     * Default length in milliseconds used by ExpandAnimation's one-argument constructor.
     */
    int animationDuration = 300;
    View emptyView;
    PullToRefreshListView recordList;
    RecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_record);
        initViews();
        setListeners();
        loadRecords();
    }

    private void initViews() {
        recordList = (PullToRefreshListView) findViewById(R.id.pop_record_lv);
        PullToRefreshHelper.setup(recordList);
        recordList.setOnRefreshListener(this);
        backButton = findViewById(R.id.back);
        emptyView = findViewById(R.id.item_pop_record_nodata);
        adapter = new RecordAdapter(this, null, R.layout.item_pop_record);
        recordList.setAdapter(adapter);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * Builds the query from the current startIndex and pageCount, so callers must set the offset
     * before calling; success and failure go to separate callbacks.
     */
    private void loadRecords() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid(this));
        params.put("start", ""+startIndex);
        params.put("count", ""+pageCount);
        RequestHelper.sendMapRequest(this, params, ApiUrls.WITHDRAW_RECORDS, false, new PopRecordListCallback(this),new PopRecordErrorCallback(this));
    }

    class RecordAdapter extends CommonAdapter<PopRecordListBean.Data> {
        final PopRecordActivity activity = PopRecordActivity.this;

        public RecordAdapter(Context context, List<PopRecordListBean.Data> datas, int layoutId) {
            super(context, datas, layoutId);
        }


        @Override
        public void convert(ViewHolder helper, final PopRecordListBean.Data item, final int position) {
            // Rows are recycled, so every call rewrites all texts and resets the arrow, margin and
            // visibility rather than assuming a fresh view.
            helper.setText(R.id.item_pop_record_bankname, item.getBank());
            helper.setText(R.id.item_pop_record_time, StringUtils.formatTimestamp(item.getCreated(), "yyyy-MM-dd HH:mm:ss"));
            helper.setText(R.id.item_pop_record_jine, "¥" + item.getAmountcny());
            helper.setText(R.id.item_pop_record_tixianjine, "提现金额：¥" + item.getMoney());
            helper.setText(R.id.item_pop_record_status, "状态：" + item.getStatus());
            helper.setText(R.id.item_pop_record_daozhangjine, "到账金额：¥" + item.getAmountcny());
            helper.setText(R.id.item_pop_record_shouxufei, "手续费：¥" + item.getFee());
            helper.setText(R.id.item_pop_record_tixiandanhao, "提现单号：" + item.getId());
            helper.setText(R.id.item_pop_record_yinhangkahao, "银行卡号：" + StringUtils.maskTail(item.getAcnumber()));

            final ImageView iv = (ImageView) helper.getView(R.id.item_pop_record_iv);
            final View contentView = helper.getView(R.id.item_pop_record_bottom);
            iv.setImageResource(R.drawable.gray_righttip);
            // The header click listener receives the row's position, arrow, item and detail view
            // so it can toggle this row.
            helper.setOnClickListener(R.id.item_pop_record_header, new RecordItemClickListener(this, position, iv, item, contentView));

            // Measuring with UNSPECIFIED specs gives the detail area's natural height even while
            // it is GONE; that height becomes the negative margin that hides it.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            int measuredHeight = contentView.getMeasuredHeight();

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
                    .getLayoutParams();

            //点击展开或折叠
            if (position == expandedPosition) {//展开
                helper.setImageResource(R.id.item_pop_record_iv, R.drawable.gray_righttip);
                // A zero bottom margin lets the detail area take its full height.
                lp.setMargins(0, 0, 0, 0);
                contentView.setLayoutParams(lp);
                contentView.setVisibility(View.VISIBLE);

                //底部灰色线条
                helper.setVisible(R.id.item_pop_record_bottom_line, false);
                //箭头旋转到展开方向
                RotateAnimation aniUp = new RotateAnimation(0, 90,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // A zero-length animation with fillAfter snaps the arrow to 90 degrees around its
                // centre at once and keeps it there after the rebind.
                aniUp.setDuration(0);
                aniUp.setFillAfter(true);
                iv.startAnimation(aniUp);
            } else {//折叠
                helper.setImageResource(R.id.item_pop_record_iv, R.drawable.gray_righttip);
                // A bottom margin of minus the measured height, e.g. -240 for a 240 px area, pulls
                // the following content up over it, and GONE also removes it from layout.
                lp.setMargins(0, 0, 0, -measuredHeight);
                contentView.setLayoutParams(lp);
                contentView.setVisibility(View.GONE);
                //底部灰色线条
                helper.setVisible(R.id.item_pop_record_bottom_line, true);
                //箭头恢复折叠方向
                RotateAnimation aniDown = new RotateAnimation(90, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // Rotating from 90 back to 0 at once resets an arrow that a recycled row may have
                // left turned.
                aniDown.setDuration(0);
                aniDown.setFillAfter(true);
                iv.startAnimation(aniDown);
            }

        }
    }

    /**
     * Slides a view open or shut by changing the bottom margin in its LinearLayout.LayoutParams,
     * so the target must sit in a LinearLayout.
     */
    class ExpandAnimation extends Animation {
        private View target = null;
        private LinearLayout.LayoutParams params = null;

        private int startMargin = 0;
        private int endMargin = 0;

        public ExpandAnimation(View view) {
            this.prepare(view, animationDuration);
        }

        public ExpandAnimation(View view, int duration) {
            this.prepare(view, duration);
        }

        private void prepare(View view, int duration) {
            setDuration(duration);
            this.target = view;
            this.params = (LinearLayout.LayoutParams) view.getLayoutParams();
            this.startMargin = params.bottomMargin;
            // Direction comes from the current margin: 0 means open, so it closes to minus the
            // current height; any other value opens to 0. The height is read from the laid-out
            // view at construction.
            this.endMargin = (startMargin == 0) ? 0 - view.getHeight() : 0;

            // Made visible up front so an opening slide can be seen; a closing one hides it again
            // on the last frame.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Before the end the margin moves linearly, e.g. from -200 toward 0 it is -100 at time
            // 0.5.
            if (interpolatedTime < 1.0f) {
                int bottom = startMargin + (int) ((endMargin - startMargin) * interpolatedTime);

                params.bottomMargin = bottom;
                // requestLayout is needed on each frame because changing the params field alone
                // does not lay the view out again.
                target.requestLayout();
            } else {
                // The last frame sets the exact end value, avoiding rounding from the int cast,
                // and hides the view when closing.
                params.bottomMargin = endMargin;
                target.requestLayout();
                if (endMargin != 0) {
                    target.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase p) {
        // Restarting at offset 0 requests the first page again.
        startIndex = 0;
        isRefresh = true;
        loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase p) {
        // With 20 rows loaded, the next request starts at 20.
        startIndex = adapter.getCount();
        isRefresh = false;
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
