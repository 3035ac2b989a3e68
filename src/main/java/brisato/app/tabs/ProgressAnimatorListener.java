package brisato.app.tabs;

import android.animation.Animator;

import brisato.app.widget.HoloCircularProgressBar;

/**
 * Sets the bar to its exact target when an animation ends. Cancelling an animator also calls
 * onAnimationEnd, so a cancelled animation still leaves its bar at its own target.
 */
class ProgressAnimatorListener implements android.animation.Animator.AnimatorListener {
    final Tab1Fragement fragment;
    final HoloCircularProgressBar bar;
    final float targetProgress;

    ProgressAnimatorListener(Tab1Fragement fragment, HoloCircularProgressBar bar, float targetProgress) {
        this.fragment = fragment;
        this.bar = bar;
        this.targetProgress = targetProgress;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.setProgress(targetProgress);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
