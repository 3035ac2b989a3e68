/*
 * Hosts a GestureLockViewGroup under a BaseLockActivity, with a back control that finishes the
 * screen. initViews reads "isGestureLocked" from the "lock" preferences, which is false when
 * unset, and looks up the lock view.
 */
package brisato.app.jinmofang;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import brisato.app.base.BaseLockActivity;
import brisato.app.widget.GestureLockViewGroup;

public class GuestureActivity extends BaseLockActivity implements
		View.OnClickListener {

	private  GestureLockViewGroup gestureLockGroup;
	Button backButton;

	
	Boolean lockFlag;
	SharedPreferences lockPrefs;
	Boolean gestureLocked;
	
	Integer[] gesturePassword; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture);
		initViews();
	}

	private void initViews() {

		lockPrefs = getSharedPreferences("lock",MODE_PRIVATE);
		gestureLocked = lockPrefs.getBoolean("isGestureLocked", false);
		findViewById(R.id.back).setOnClickListener(this);

		gestureLockGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
	}

	@Override
	public void onClick(View v) {
		// Only the back id closes the screen; other ids do nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
