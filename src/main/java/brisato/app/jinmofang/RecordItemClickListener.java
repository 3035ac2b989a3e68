package brisato.app.jinmofang;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import brisato.app.pojo.PopRecordListBean;

/**
 * Toggles one record row's bottom section and rotates its arrow, keeping at most one row expanded.
 */
class RecordItemClickListener implements View.OnClickListener {
    final int position;
    final PopRecordActivity.RecordAdapter holder;
    final ImageView arrowView;
    final PopRecordListBean.Data data;
    final View itemView;

    RecordItemClickListener(PopRecordActivity.RecordAdapter recordAdapter, int i, ImageView imageView, PopRecordListBean.Data data, View view) {
        this.holder = recordAdapter;
        this.position = i;
        this.arrowView = imageView;
        this.data = data;
        this.itemView = view;
    }

    @Override
    public void onClick(View view) {
        // hasMore is false while an expand animation runs, so clicks made during it are ignored.
        if (this.holder.activity.hasMore) {
            // Pivot type 1 is relative to self, so the arrow turns 90 degrees about its own
            // centre. fillAfter keeps the final angle.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration(this.holder.activity.animationDuration);
            rotateAnimation.setFillAfter(true);
            RotateAnimation rotateAnimation2 = new RotateAnimation(90.0f, 0.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation2.setDuration(this.holder.activity.animationDuration);
            rotateAnimation2.setFillAfter(true);
            // Clicking the expanded row collapses it and resets expandedPosition to -1.
            if (this.holder.activity.expandedPosition == this.position) {
                this.holder.activity.expandedPosition = -1;
                this.arrowView.startAnimation(rotateAnimation2);
            } else {
                if (this.holder.activity.expandedPosition != -1) {
                    ListView listView = (ListView) this.holder.activity.recordList.getRefreshableView();
                    // The child index is the adapter position minus the first visible position,
                    // plus one. For example, expandedPosition 5 with first visible 3 gives child
                    // 3.
                    View childAt = listView.getChildAt((this.holder.activity.expandedPosition - listView.getFirstVisiblePosition()) + 1);
                    // A previously expanded row that has scrolled off screen has no child view, so
                    // it gets no collapse animation.
                    if (childAt != null) {
                        PopRecordActivity popRecordActivity;
                        View findViewById = childAt.findViewById(R.id.item_pop_record_bottom);
                        View imageView = childAt.findViewById(R.id.item_pop_record_iv);
                        popRecordActivity = this.holder.activity;
                        findViewById.startAnimation(popRecordActivity.new ExpandAnimation(findViewById));
                        imageView.startAnimation(rotateAnimation2);
                        this.arrowView.startAnimation(rotateAnimation);
                    }
                }
                this.holder.activity.expandedPosition = this.position;
                this.arrowView.startAnimation(rotateAnimation);
            }
            // The row's show-bottom flag flips on every accepted click, for both expand and
            // collapse.
            this.data.setIsShowBottom(!this.data.getIsShowBottom());
            PopRecordActivity.ExpandAnimation bottomAnimation = this.holder.activity.new ExpandAnimation(this.itemView);
            bottomAnimation.setAnimationListener(new RotateAnimationListener(this));
            this.itemView.startAnimation(bottomAnimation);
        }
    }
}
