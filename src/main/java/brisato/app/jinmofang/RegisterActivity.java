/*
 * Registration screen that gathers a mobile number, a password with its repeat, an SMS code and an
 * optional invite code, then runs the registration in a RegisterThread. The text-code and
 * voice-code buttons both go through SmsCodeSender with the mobile field. A RegisterHandler bound
 * to this activity and the Timer from startCountdown connect background work back to the activity.
 * Each countdown tick runs on the timer thread. Focus changes recolor the three border views of
 * each field.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

import brisato.app.base.BaseLockActivity;
import brisato.app.widget.CustomDialog;
import brisato.libs.LogUtils;
import brisato.libs.MyCountdownTextView;
import brisato.libs.PreferenceUtils;
import brisato.libs.SmsCodeSender;
import brisato.libs.UserSession;

/**
 * 注册
 */
public class RegisterActivity extends BaseLockActivity implements View.OnClickListener,
        View.OnFocusChangeListener {
    EditText mobileEdit, pwEdit, captchaEdit;
    EditText pwRepeatEdit;
    private EditText inviteEdit;
    private View mobileBottom, mobileLeft, mobileRight, pwBottom, pwLeft, pwRight, pwRepeatBottom,
            pwRepeatLeft, pwRepeatRight, captchaBottom, captchaLeft, captchaRight, inviteBottom,
            inviteLeft, inviteRightLine;
    private TimerTask countdownTask;
    private Timer countdownTimer;
    /**
     * Package-private, so classes in this package such as CountdownTask, which receives this
     * activity, can read and change it.
     */
    int countdownSeconds = 30;
    MyCountdownTextView captchaButton;
    private MyCountdownTextView voiceCaptchaButton;
    UserSession userSession = UserSession.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initViews();
    }

    private void initViews() {
        mobileEdit = (EditText) findViewById(R.id.mobile);
        mobileBottom = findViewById(R.id.mobile_bottom);
        mobileLeft = findViewById(R.id.mobile_left);
        mobileRight = findViewById(R.id.mobile_right);

        pwEdit = (EditText) findViewById(R.id.pw);
        pwRepeatEdit = (EditText) findViewById(R.id.pw_repeat);
        pwBottom = findViewById(R.id.pw_bottom);
        pwLeft = findViewById(R.id.pw_left);
        pwRight = findViewById(R.id.pw_right);

        pwRepeatBottom = findViewById(R.id.pw_repeat_bottom);
        pwRepeatLeft = findViewById(R.id.pw_repeat_left);
        pwRepeatRight = findViewById(R.id.pw_repeat_right);

        captchaEdit = (EditText) findViewById(R.id.captcha);
        captchaBottom = findViewById(R.id.captcha_bottom);
        captchaLeft = findViewById(R.id.captcha_left);
        captchaRight = findViewById(R.id.captcha_right);

        inviteEdit = (EditText) findViewById(R.id.register_invite);
        inviteBottom = findViewById(R.id.register_invite_bottom);
        inviteLeft = findViewById(R.id.register_invite_left);
        inviteRightLine = findViewById(R.id.register_invite_right);
        // 扫码得到的邀请人(invisitUid)作为默认邀请码
        if (!"0".equals(PreferenceUtils.getString("invisitUid", this))) {
            inviteEdit.setText(PreferenceUtils.getString("invisitUid", this));
        }

        mobileEdit.setOnFocusChangeListener(this);
        pwEdit.setOnFocusChangeListener(this);
        pwRepeatEdit.setOnFocusChangeListener(this);
        captchaEdit.setOnFocusChangeListener(this);
        inviteEdit.setOnFocusChangeListener(this);

        findViewById(R.id.register).setOnClickListener(this);

        captchaButton = (MyCountdownTextView) findViewById(R.id.getcaptcha);
        captchaButton.setOnClickListener(this);

        // 处理语音验证码
        voiceCaptchaButton = (MyCountdownTextView) findViewById(R.id.voicecaptcha);
        voiceCaptchaButton.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int color;
        // Orange when focused and gray otherwise, applied to the three border views that belong to
        // the field whose focus changed.
        if (hasFocus) {
            color = getResources().getColor(R.color.orange);
        } else {
            color = getResources().getColor(R.color.gray);
        }
        switch (v.getId()) {
            case R.id.mobile:
                mobileBottom.setBackgroundColor(color);
                mobileLeft.setBackgroundColor(color);
                mobileRight.setBackgroundColor(color);
                break;

            case R.id.pw:
                pwBottom.setBackgroundColor(color);
                pwLeft.setBackgroundColor(color);
                pwRight.setBackgroundColor(color);
                break;

            case R.id.captcha:
                captchaBottom.setBackgroundColor(color);
                captchaLeft.setBackgroundColor(color);
                captchaRight.setBackgroundColor(color);
                break;

            case R.id.pw_repeat:
                pwRepeatBottom.setBackgroundColor(color);
                pwRepeatLeft.setBackgroundColor(color);
                pwRepeatRight.setBackgroundColor(color);
                break;

            case R.id.register_invite:
                inviteBottom.setBackgroundColor(color);
                inviteLeft.setBackgroundColor(color);
                inviteRightLine.setBackgroundColor(color);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.register: {
                // Only mobile, password and code are required, and the checks match exact empty
                // strings, so input made only of spaces passes.
                if ("".equals(mobileEdit.getText().toString())
                        || "".equals(pwEdit.getText().toString())
                        || "".equals(captchaEdit.getText().toString())) {
                    CustomDialog.normalAlert("注册失败", "手机号、密码、验证码不能为空", "知道了", this);
                } else {
                    // The invite stays empty when the field is blank or holds the literal text
                    // "null"; any other text, including spaces, is passed on as typed.
                    String invite = "";
                    if (!inviteEdit.getText().toString().equals("")
                            && inviteEdit.getText().toString() != null
                            && !inviteEdit.getText().toString().equals("null")) {
                        invite = inviteEdit.getText().toString();
                    }
                    // Registration runs off the UI thread; the thread gets this activity and the
                    // chosen invite.
                    new RegisterThread(RegisterActivity.this, invite).start();
                }
            }
            break;

            case R.id.getcaptcha:
                // The clicked button is passed first and the other button second; the final flag
                // is false for the text code.
                SmsCodeSender.sendSmsCode(this, captchaButton, voiceCaptchaButton, "获取验证码",
                        mobileEdit, false);
                break;

            // 语音验证码
            case R.id.voicecaptcha:
                // Same call with the two buttons swapped and the flag true, so the voice button is
                // the one driving this request.
                SmsCodeSender.sendSmsCode(this, voiceCaptchaButton, captchaButton, "获取验证码",
                        mobileEdit, true);
                break;
        }
    }

    Handler handler = new RegisterHandler(this);

    /**
     * Each call creates a new Timer whose task runs immediately and then every 1000 ms. It runs on
     * the Timer's background thread and hands each tick to the UI thread.
     */
    public void startCountdown() {
        LogUtils.debug("ccccmiao");
        countdownTimer = new Timer();
        countdownTask = new CountdownTask(this);
        countdownTimer.schedule(countdownTask, 0, 1000);
    }
}
