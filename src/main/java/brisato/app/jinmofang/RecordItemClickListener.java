/*
 * Toggles the bottom detail area of one row in PopRecordActivity's record list. Each listener is
 * built for a single row with its position, arrow icon, data item and the view to animate. It
 * reads and writes shared activity state through the adapter: expandedPosition, toggleEnabled and
 * animationDuration. A click on the open row turns its arrow back and clears expandedPosition. Any
 * other click first turns back the previously open row's arrow and animates that row's bottom
 * view, then records this row as open. This row's view then runs ExpandAnimation with a
 * RotateAnimationListener attached.
 */
package brisato.app.jinmofang;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import brisato.app.pojo.PopRecordListBean;

class RecordItemClickListener implements View.OnClickListener {
    final int position;
    final PopRecordActivity.RecordAdapter holder;
    final ImageView arrowView;
    final PopRecordListBean.Data data;
    final View itemView;

    RecordItemClickListener(PopRecordActivity.RecordAdapter recordAdapter, int position, ImageView arrowView, PopRecordListBean.Data data, View itemView) {
        this.holder = recordAdapter;
        this.position = position;
        this.arrowView = arrowView;
        this.data = data;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        // toggleEnabled is false while an expand animation runs, so clicks during it are ignored.
        if (this.holder.activity.toggleEnabled) {
            // The arrow turns 90 degrees about its own centre. fillAfter keeps the final angle.
            RotateAnimation expandRotation = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            expandRotation.setDuration(this.holder.activity.animationDuration);
            expandRotation.setFillAfter(true);
            RotateAnimation collapseRotation = new RotateAnimation(90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            collapseRotation.setDuration(this.holder.activity.animationDuration);
            collapseRotation.setFillAfter(true);
            // An expandedPosition of -1 means no row is open. Clicking the open row resets it to
            // -1 and rotates its arrow from 90 back to 0 degrees.
            if (this.holder.activity.expandedPosition == this.position) {
                this.holder.activity.expandedPosition = -1;
                this.arrowView.startAnimation(collapseRotation);
            } else {
                if (this.holder.activity.expandedPosition != -1) {
                    ListView listView = (ListView) this.holder.activity.recordList.getRefreshableView();
                    // getChildAt counts only children on screen, so the first visible position is
                    // subtracted and then 1 is added. For example, open row 5 with first visible 3
                    // gives child 3. A null child means the old row is off screen, and only
                    // expandedPosition changes.
                    View childAt = listView.getChildAt((this.holder.activity.expandedPosition - listView.getFirstVisiblePosition()) + 1);
                    if (childAt != null) {
                        View bottomView = childAt.findViewById(R.id.item_pop_record_bottom);
                        View arrow = childAt.findViewById(R.id.item_pop_record_iv);
                        bottomView.startAnimation(this.holder.activity.new ExpandAnimation(bottomView));
                        arrow.startAnimation(collapseRotation);
                        this.arrowView.startAnimation(expandRotation);
                    }
                }
                // Set after the old row is handled, because the lookup above needs the previous
                // value.
                this.holder.activity.expandedPosition = this.position;
                this.arrowView.startAnimation(expandRotation);
            }
            // The data item's flag flips on every accepted click, whichever branch ran.
            this.data.setIsShowBottom(!this.data.getIsShowBottom());
            PopRecordActivity.ExpandAnimation bottomAnimation = this.holder.activity.new ExpandAnimation(this.itemView);
            // Only this row's animation gets the listener, so the click gate follows this
            // animation and not the other row's.
            bottomAnimation.setAnimationListener(new RotateAnimationListener(this));
            this.itemView.startAnimation(bottomAnimation);
        }
    }
}
