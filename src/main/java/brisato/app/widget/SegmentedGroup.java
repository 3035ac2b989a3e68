/*
 * Lays the group out horizontally and, once inflation has added the children, restyles each
 * RadioButton child. Other children are left as they are, and children added after inflation are
 * not restyled.
 */
package brisato.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import brisato.app.jinmofang.R;

/**
 * RadioGroup drawn as a row of segments: each RadioButton child loses its round button and is
 * filled with the segment colour while checked, white otherwise.
 */
public class SegmentedGroup extends RadioGroup {

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int checked = getResources().getColor(R.color.segment_checked);
        int normal = getResources().getColor(R.color.segment_normal);
        // The checked state must come before the empty set, which matches every state, because
        // both the drawable and the colour list take the first matching entry.
        int[][] states = {{android.R.attr.state_checked}, {}};
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            // Each button gets a new drawable, because a drawable keeps one current state and
            // sharing it would tie the buttons' looks together.
            StateListDrawable background = new StateListDrawable();
            background.addState(states[0], new ColorDrawable(checked));
            background.addState(states[1], new ColorDrawable(normal));
            button.setBackground(background);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            // Text takes the opposite colour to the fill: segment_normal when checked,
            // segment_checked otherwise.
            button.setTextColor(new ColorStateList(states, new int[]{normal, checked}));
        }
    }
}
