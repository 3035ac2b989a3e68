/*
 * Screen where the user sets a gesture password. GestureContentView in edit mode reports each
 * drawn pattern to GestureInputCallback, which works with firstInput, firstGesture, isValidGesture
 * and updateGesture on this activity. The reset text clears that state so the user draws from the
 * start again, and the app lock is turned off while this screen is open.
 */
package brisato.app.jinmofang;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;
import brisato.app.widget.GestureContentView;

/**
 * 设置手势密码: 绘制一次, 再绘制一次确认 (逻辑在 GestureInputCallback), 可重新绘制.
 */
public class GestureEditActivity extends BaseLockActivity implements View.OnClickListener {

	TextView tipText;
	TextView resetButton;
	GestureContentView gestureView;
	SharedPreferences preferences;
	/** 第一次绘制的手势 */
	String firstGesture;
	/** true: 下一次绘制是第一次绘制 */
	boolean firstInput = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLockEnabled(false);
		setContentView(R.layout.activity_gesture_edit);
		// This is the same preferences file the verify screen reads the saved "gesture" from.
		preferences = getSharedPreferences("jinmofang", MODE_PRIVATE);
		findViewById(R.id.gesture_edit_back).setOnClickListener(new GestureEditCloseListener(this));
		tipText = (TextView) findViewById(R.id.text_tip);
		resetButton = (TextView) findViewById(R.id.text_reset);
		resetButton.setOnClickListener(this);
		// The reset text starts out not clickable, and onClick puts it back into this state after
		// a reset.
		resetButton.setClickable(false);
		gestureView = new GestureContentView(this, false, "", new GestureInputCallback(this));
		gestureView.setParentView((FrameLayout) findViewById(R.id.gesture_container));
	}

	/** 至少连接4个点 */
	boolean isValidGesture(String code) {
		// Null is rejected before the length is read. For example, "123" has length 3 and fails,
		// while "1235" passes.
		return code != null && code.length() >= 4;
	}

	/** 第一次绘制完成, 提示再绘制一次 */
	void updateGesture(String code) {
		tipText.setText(R.string.gesture_edit_again);
	}

	/** 重新绘制: 回到第一次绘制 */
	@Override
	public void onClick(View v) {
		firstInput = true;
		firstGesture = null;
		tipText.setText(R.string.gesture_edit_tip);
		resetButton.setText("");
		resetButton.setClickable(false);
	}
}
