/*
 * Shows the gesture settings screen: onCreate inflates the layout, then setupAutoPlay wires the
 * reset-gesture row to GestureSetEditClickListener and draws the auto-play switch from the stored
 * "auto_play" setting. The switch is a ToggleButton with a separate thumb ImageButton laid over
 * it, so its on or off look comes from the thumb's alignment rules and drawable, not from the
 * toggle alone. setupAutoPlay must run after setContentView, because every findViewById in it
 * relies on the inflated layout.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import brisato.app.base.BaseLockActivity;
import brisato.app.widget.SettingUtils;

/**
 * 手势详情
 */
public class GestureSetActivity extends BaseLockActivity {

	private RelativeLayout resetGestureLayout;
	private LinearLayout autoPlayLayout;

	private LinearLayout contentLayout;
	private ToggleButton autoPlayToggle;
	private ImageButton autoPlayThumb;
	private ToggleButton startupToggle;
	
	private ImageButton thumbOffButton;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_gesture_set);
		setupAutoPlay();
	}

	private void setupAutoPlay() {
		resetGestureLayout = (RelativeLayout) findViewById(R.id.reset_gesture);
		resetGestureLayout
		.setOnClickListener(new GestureSetEditClickListener(this));
		
		autoPlayLayout = (LinearLayout) findViewById(R.id.layout_AutoPlay);


		// A setting that was never saved reads as false, so a fresh install shows auto-play off.
		boolean autoPlay = SettingUtils.get(this, "auto_play", false);
		autoPlayToggle = (ToggleButton) findViewById(R.id.toggle_AutoPlay);
		autoPlayThumb = (ImageButton) findViewById(R.id.toggleButton_AutoPlay);
		
		autoPlayToggle.setChecked(autoPlay);
		resetGestureLayout = (RelativeLayout) findViewById(R.id.reset_gesture);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) autoPlayThumb.getLayoutParams();
		
		// The two branches mirror each other: on anchors the thumb's left edge to the toggle, uses
		// the on drawable and right-aligns the toggle text, while off anchors the right edge, uses
		// the off drawable and left-aligns the text.
		if (autoPlay) {
			params.addRule(RelativeLayout.ALIGN_RIGHT, -1);
			params.addRule(RelativeLayout.ALIGN_LEFT,
					R.id.toggle_AutoPlay);

			// The changed params are set back on the thumb so that the new alignment rules are
			// used when the view is laid out.
			autoPlayThumb.setLayoutParams(params);
			autoPlayThumb
					.setImageResource(R.drawable.progress_thumb_selector);
			autoPlayToggle.setGravity(Gravity.RIGHT
					| Gravity.CENTER_VERTICAL);
		}else{
			params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_AutoPlay);
			params.addRule(RelativeLayout.ALIGN_LEFT, -1);

			autoPlayThumb.setLayoutParams(params);
			autoPlayThumb
					.setImageResource(R.drawable.progress_thumb_off_selector);
			autoPlayToggle.setGravity(Gravity.LEFT
					| Gravity.CENTER_VERTICAL);
		}
	    
		SettingUtils.get(this, "is_auto_start", true);
	}


}
