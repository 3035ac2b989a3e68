/*
 * Checks the user's gesture on the screen used before a gesture is removed. onCreate opens the
 * "jinmofang" preferences, reads the phone number and intent-code extras, builds the views and
 * then attaches click listeners; initViews must come before bindListeners, because the listeners
 * go on views it looks up. The stored "gesture" pattern is given to a GestureContentView together
 * with a GestureVerifyRemoveCallBack that receives the same preferences, so a drawn gesture's
 * outcome is handled in that callback rather than here. The phone line shows the session's mobile
 * number masked by StringUtils.maskPhone.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brisato.app.widget.GestureContentView;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

public class GestureVerifyRemoveActivity extends Activity implements
		View.OnClickListener {

	/**
	 * 手机号码
	 */
	private String phoneNumber;

	/**
	 * 意图识别码
	 */
	private int intentCode;

	private long lastClickTime = 0;

	/**
	 * 中间的手机号码
	 */
	private TextView phoneNumberText;
	
	
	RelativeLayout rootLayout;

	private RelativeLayout topLayout;
	private TextView titleText;
	private TextView cancelText;
	private ImageView userLogo;
	TextView tipText;
	String extraName;
	
	private FrameLayout gestureContainer;
	GestureContentView gestureContentView;
	private TextView forgetGestureText;
	private TextView otherAccountText;
	
	SharedPreferences preferences;
	String maskedPhone = "";
	
	private TextView phoneNumberView;
	
	/**
	 * Keys under which callers put the phone number and intent code; loadIntentExtras reads both.
	 */
	public static final String EXTRA_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	public static final String EXTRA_INTENT_CODE = "PARAM_INTENT_CODE";
	
	
	Boolean modifyFlag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);

		preferences = getSharedPreferences("jinmofang", Context.MODE_PRIVATE);
		loadIntentExtras();
		initViews();
		bindListeners();


	}

	
	private void loadIntentExtras() {
		this.phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
		// The intent code falls back to 0 when the extra is absent.
		this.intentCode = getIntent().getIntExtra(EXTRA_INTENT_CODE, 0);
	}
	
	private void initViews() {
		
		SharedPreferences sp = this.getSharedPreferences("jinmofang",
				Context.MODE_PRIVATE);
		
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		titleText = (TextView) findViewById(R.id.text_title);
		cancelText = (TextView) findViewById(R.id.text_cancel);
		userLogo = (ImageView) findViewById(R.id.user_logo);
		phoneNumberText = (TextView) findViewById(R.id.text_phone_number);
		// phoneNumberText and phoneNumberView use the same id, so both fields hold the same
		// TextView.
		phoneNumberView = (TextView) findViewById(R.id.text_phone_number);
		
		tipText = (TextView) findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		forgetGestureText = (TextView) findViewById(R.id.text_forget_gesture);
		// The forget-gesture and other-account links are hidden, though bindListeners still gives
		// them listeners; onClick acts only on cancel.
		forgetGestureText.setVisibility(View.GONE);
		otherAccountText = (TextView) findViewById(R.id.text_other_account);
		otherAccountText.setVisibility(View.GONE);
		
		// The fixed fallback string is passed as the expected pattern when no "gesture" value is
		// stored.
		String gestruePwd = sp.getString("gesture", "1235789");
		
		Intent extrasIntent = getIntent();
		if (extrasIntent != null) {
				// "modify" reads as false when the extra is missing.
				modifyFlag = extrasIntent.getBooleanExtra("modify", false);

			extraName = extrasIntent.getStringExtra(extraName);

		}
		
		phoneNumberText.setText(StringUtils.maskPhone((UserSession.getInstance().getMobile(getApplicationContext()))));
			
		// 初始化一个显示各个点的viewGroup
		gestureContentView = new GestureContentView(this, true, gestruePwd,
				new GestureVerifyRemoveCallBack(this, sp));
	
		// 设置手势解锁显示到哪个布局里面
		gestureContentView.setParentView(gestureContainer);
	}

	private void bindListeners() {
		cancelText.setOnClickListener(this);
		forgetGestureText.setOnClickListener(this);
		otherAccountText.setOnClickListener(this);
	}
	

	/**
	 * 手机号码脱敏
	 */
	private String maskPhoneNumber(String source) {
		// Keeps characters 0 to 2 and 7 to 10 and puts four asterisks in place of 3 to 6, so
		// "13812345678" becomes "138****5678"; anything past index 10 is dropped, and empty or
		// shorter input gives "".
		if (!TextUtils.isEmpty(source) && source.length() >= 11) {
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append(source.subSequence(0, 3));
			sBuilder.append("****");
			sBuilder.append(source.subSequence(7, 11));
			return sBuilder.toString();
		}

		return "";
	}

	@Override
	public void onClick(View v) {
		// Only the cancel text closes the screen; every other id falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.text_cancel:
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
