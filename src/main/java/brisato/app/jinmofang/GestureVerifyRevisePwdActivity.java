/*
 * Checks the current gesture as the first step of changing it, under a header that is made
 * visible, given its title in code, and whose back control uses RevisePwdFinishListener. onCreate
 * reads the phone number and intent-code extras; initViews then finds the views, reads the stored
 * "gesture" pattern from the "jinmofang" preferences, and gives it to a GestureContentView with a
 * GestureRevisePwdCallBack, which handles the drawn result. bindListeners runs last because it
 * attaches to views that initViews finds. How the back key behaves depends on the "modify" extra
 * that initViews reads.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brisato.app.widget.GestureContentView;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

public class GestureVerifyRevisePwdActivity extends Activity implements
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
	
	private TextView phoneNumberView;
	
	private RelativeLayout topLayout;
	private TextView titleText;
	private TextView cancelText;
	private ImageView userLogo;
	TextView tipText;
	String extraKey;
	
	private FrameLayout gestureContainer;
	GestureContentView gestureContentView;
	private TextView forgetGestureText;
	private TextView otherAccountText;
	String maskedPhone = "";
	
	/**
	 * Keys under which callers put the phone number and intent code; loadIntentExtras reads both.
	 */
	public static final String EXTRA_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	public static final String EXTRA_INTENT_CODE = "PARAM_INTENT_CODE";
	
	Boolean modifyFlag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_resivepwd_verify);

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
		
		// The header and its back handler are set up before the body views, each looked up by id
		// from the inflated layout.
		findViewById(R.id.gesture_verify_header).setVisibility(View.VISIBLE);
		findViewById(R.id.gesture_verify_header_back).setOnClickListener(
				new RevisePwdFinishListener(this));
		
		((TextView)findViewById(R.id.gesture_verify_header_content)).setText("修改手势密码");
		
		SharedPreferences sp = this.getSharedPreferences("jinmofang",
				Context.MODE_PRIVATE);
												

		
		phoneNumberView = (TextView) findViewById(R.id.text_phone_number);
		
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		titleText = (TextView) findViewById(R.id.text_title);
		cancelText = (TextView) findViewById(R.id.text_cancel);
		userLogo = (ImageView) findViewById(R.id.user_logo);
		// This uses the same id as phoneNumberView, so both fields hold the same TextView.
		phoneNumberText = (TextView) findViewById(R.id.text_phone_number);
		tipText = (TextView) findViewById(R.id.text_tip);
		gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		forgetGestureText = (TextView) findViewById(R.id.text_forget_gesture);
		// Both links are hidden, though bindListeners still gives them listeners; onClick acts
		// only on cancel.
		forgetGestureText.setVisibility(View.GONE);
		otherAccountText = (TextView) findViewById(R.id.text_other_account);
		otherAccountText.setVisibility(View.GONE);
		
		// The fixed fallback string is passed as the expected pattern when no "gesture" value is
		// stored.
		String gestruePwd = sp.getString("gesture", "1235789");
		
		Intent extrasIntent = getIntent();
		if (extrasIntent != null) {
				// onKeyDown reads modifyFlag to decide whether back closes the screen; a missing
				// extra gives false.
				modifyFlag = extrasIntent.getBooleanExtra("modify", false);

			extraKey = extrasIntent.getStringExtra(extraKey);

		}
		
		// Shows the session's mobile number in masked form, not the PARAM_PHONE_NUMBER extra.
		phoneNumberView.setText(StringUtils.maskPhone((UserSession.getInstance().getMobile(getApplicationContext()))));
			
		// 初始化一个显示各个点的viewGroup
		gestureContentView = new GestureContentView(this, true, gestruePwd,
				new GestureRevisePwdCallBack(this));
	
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
		// "13812345678" becomes "138****5678"; empty or shorter input gives "".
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
		// Only the cancel text closes the screen; other ids do nothing.
		switch (v.getId()) {
		case R.id.text_cancel:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen only when "modify" was true; the method returns false for every
		// key and never calls the superclass.
		if( keyCode == KeyEvent.KEYCODE_BACK
				&& modifyFlag){
			finish();
			 }
		
		return false;
	}

}
