package brisato.app.jinmofang;

import android.view.animation.Animation;

/**
 * Gates row clicks. toggleEnabled stays false from the start to the end of the expand animation,
 * which blocks new toggles meanwhile.
 */
class RotateAnimationListener implements Animation.AnimationListener {
    final RecordItemClickListener owner;

    RotateAnimationListener(RecordItemClickListener recordItemClickListener) {
        this.owner = recordItemClickListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.owner.holder.activity.toggleEnabled = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.holder.activity.toggleEnabled = true;
    }
}
