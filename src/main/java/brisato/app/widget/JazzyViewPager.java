/*
 * Maps the chosen TransitionEffect to a PageTransformer on the pager. Any other value, including
 * null, removes the transformer and leaves plain sliding.
 */
package brisato.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager with a page transition effect chosen by setTransitionEffect.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        FlipHorizontal
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        setPageTransformer(false, effect == TransitionEffect.FlipHorizontal ? new FlipHorizontal() : null);
    }

    /**
     * Pages stay in place and turn about their vertical axis: the outgoing page turns away over the
     * first half of a swipe, the incoming one turns in over the second half.
     */
    static class FlipHorizontal implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Cancels the pager's own sliding so pages stay in place. At position -0.25 the page
            // shifts a quarter width right and turns 45 degrees. At |position| 0.5 it is edge-on
            // at 90 degrees, where visibility switches to the other page.
            page.setTranslationX(-position * page.getWidth());
            page.setCameraDistance(page.getWidth() * 8 * page.getResources().getDisplayMetrics().density);
            page.setRotationY(position * -180);
            page.setVisibility(Math.abs(position) < 0.5f ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
