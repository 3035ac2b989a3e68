/*
 * Binds a mobile number to the logged-in user. sendCode validates the number and starts a
 * 60-second countdown on the pressed button, then posts a signed request for an SMS or voice code.
 * submitBinding posts uid, number and code to the bind endpoint, and BindMobileCallback receives
 * the number that was sent. ButtonEnabler ties the commit button to both input fields.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.app.widget.EditTextWithDel;
import brisato.libs.ButtonEnabler;
import brisato.libs.HttpUtil;
import brisato.libs.MyCountdownTextView;
import brisato.libs.ToastUtils;
import brisato.libs.UserSession;

public class BangdingMobileActivity extends BaseLockActivity implements View.OnClickListener {
	private EditTextWithDel mobileInput;
	private EditTextWithDel  codeInput;
	private MyCountdownTextView getCodeButton;
/**
 * Package-private unlike its siblings; sendCode always disables it, whichever button started the
 * countdown.
 */
MyCountdownTextView voiceCodeButton;
	private Button commitButton;
	private View  backView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangding_mobile);
		initViews();
		bindListeners();
	}

	private void initViews() {
		backView=findViewById(R.id.back);
		mobileInput = (EditTextWithDel) findViewById(R.id.bangding_mobile_mobile);
		codeInput = (EditTextWithDel) findViewById(R.id.bangding_mobile_yanzhengma);
		getCodeButton = (MyCountdownTextView) findViewById(R.id.bangding_mobile_huoquyanzhengma);
		voiceCodeButton= (MyCountdownTextView) findViewById(R.id.bangding_mobile_yuyinyanzhengma);
		commitButton=(Button) findViewById(R.id.bangding_mobile_commit);
		
		// Watches the mobile and code inputs and drives the commit button's enabled state from
		// them.
		new ButtonEnabler(BangdingMobileActivity.this,commitButton,mobileInput,codeInput).attachWatchers();
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		voiceCodeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.bangding_mobile_huoquyanzhengma:
			// The original label is passed so the countdown-finish callback can restore the button
			// text.
			sendCode(getCodeButton, "获取验证码", mobileInput, false);
			break;
		case R.id.bangding_mobile_yuyinyanzhengma:
			sendCode(voiceCodeButton, "点击获取语音验证码", mobileInput, true);
			break;
		case R.id.bangding_mobile_commit:
			submitBinding();
			break;
		
		default:
			break;
		}
	}
	/**
	 * Sends the trimmed inputs with no local format check; commit can only be pressed when
	 * ButtonEnabler allows it.
	 */
	private void submitBinding(){
		String mobile=mobileInput.getText().toString().trim();
		String code=codeInput.getText().toString().trim();
		
		
		Map<String,String> params=new HashMap<String,String>();
		params.put("uid", UserSession.getInstance().getUid(this));
		params.put("validate", code);
		params.put("mobile", mobile);
		
		HttpUtil.postSigned(this, ApiUrls.BIND_MOBILE, params, new BindMobileCallback(this,mobile));
		
	}
	
	/**
	 * The mobileInput parameter shadows the field of the same name. The countdown starts before
	 * the request is sent, so a failed request still locks the button for 60 seconds.
	 */
	public void sendCode( MyCountdownTextView mySmsCodeButton,String  oriText ,EditTextWithDel mobileInput,boolean  voice) {
		int remainingSeconds = mySmsCodeButton.getTime();
		// A running countdown blocks a resend; for example, 42 seconds left shows "42秒后重试" and
		// sends nothing.
		if (remainingSeconds > 0) {
			ToastUtils.showToast(this, remainingSeconds + "秒后重试");
			return;
		}
		final String mobile = mobileInput.getText().toString().trim();
		// Only the trimmed length is checked: any 11-character string passes, including one that
		// is not all digits.
		if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
			CustomDialog.normalAlert("错误", "手机号错误", "知道了", this);
			return;
		}
		
		mySmsCodeButton.setEnabled(false);
		// Both code buttons are disabled so the other kind of code cannot be requested during this
		// countdown.
		voiceCodeButton.setEnabled(false);
		//1 改变按钮文本
		mySmsCodeButton.setAffterMessage("后重新发送");
		mySmsCodeButton.setTime(60);
		mySmsCodeButton.setOnFinishListener(new CountdownFinishCallback(this,  mySmsCodeButton,  oriText) );
		mySmsCodeButton.start();
		//2 发送验证码请求
		String  type="sms";
		// Selects the delivery channel, sent as "sms" by default or "voice" for the voice button.
		if (voice) {
			type="voice";
		}
		Map<String,String> params=new HashMap<String,String>();
		params.put("uid", UserSession.getInstance().getUid(this));
		params.put("mobile", mobileInput.getText().toString().trim());
		params.put("type", type);
		
		
		HttpUtil.postSigned(this, ApiUrls.BIND_MOBILE_CODE, params, new BindMobileCodeCallback(BangdingMobileActivity.this));
	}

	
}
