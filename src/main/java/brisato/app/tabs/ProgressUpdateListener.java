package brisato.app.tabs;

import android.animation.ValueAnimator;

import brisato.app.widget.HoloCircularProgressBar;

/**
 * Copies each animated frame into the bar. The Float cast holds because the animator is built with
 * ofFloat.
 */
class ProgressUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final Tab1Fragement fragment;
    final HoloCircularProgressBar bar;

    ProgressUpdateListener(Tab1Fragement fragment, HoloCircularProgressBar bar) {
        this.fragment = fragment;
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        bar.setProgress(value);
    }
}
