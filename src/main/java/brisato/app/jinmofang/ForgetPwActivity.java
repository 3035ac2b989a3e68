/*
 * Password-reset screen with phone, new-password and captcha fields. Focus changes recolour the
 * three border views around the field that gained or lost focus. The two captcha buttons hand off
 * to SmsCodeSender for text or voice codes. Save shows a loading dialog and starts a
 * ForgetPwRequestThread holding this activity. The inputs, handler and loadingDialog are
 * package-visible, so that thread, the handler and the cancel listener, which all receive this
 * activity, can reach them.
 */
package brisato.app.jinmofang;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import brisato.app.base.BaseLockActivity;
import brisato.app.widget.EditTextWithDel;
import brisato.libs.MyCountdownTextView;
import brisato.libs.SmsCodeSender;
import brisato.libs.UserSession;

/**
 * 忘记密码
 */
public class ForgetPwActivity extends BaseLockActivity implements
        View.OnClickListener, View.OnFocusChangeListener {

    private View mobileLeft, mobileBottom, mobileRight,
            pwLeft, pwBottom, pwRight,
            captchaLeft, captchaBottom, captchaRight;
    EditTextWithDel mobileInput;
    EditText pwInput;
    EditText captchaInput;
    private MyCountdownTextView captchaButton;
    private MyCountdownTextView voiceCaptchaButton;
    private UserSession session = UserSession.getInstance();
    /**
     * Created while the activity is constructed, which happens on the main thread.
     */
    Handler handler = new ForgetPwHandler(this);
    AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpw);
        initViews();

        // A ProgressDialog assigned to an AlertDialog field. Tapping outside does not dismiss it,
        // but the back key still cancels it, since dialogs are cancelable by default, and that
        // fires ForgetPwCancelListener.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new ForgetPwCancelListener(this));
        loadingDialog.setMessage("正在加载数据...");
    }

    private void initViews() {
        mobileInput = (EditTextWithDel) findViewById(R.id.mobile);
        mobileBottom = findViewById(R.id.mobile_bottom);
        mobileLeft = findViewById(R.id.mobile_left);
        mobileRight = findViewById(R.id.mobile_right);

        pwInput = (EditText) findViewById(R.id.pw);
        pwBottom = findViewById(R.id.pw_bottom);
        pwLeft = findViewById(R.id.pw_left);
        pwRight = findViewById(R.id.pw_right);

        captchaInput = (EditText) findViewById(R.id.captcha);
        captchaBottom = findViewById(R.id.captcha_bottom);
        captchaLeft = findViewById(R.id.captcha_left);
        captchaRight = findViewById(R.id.captcha_right);

        mobileInput.setOnFocusChangeListener(this);
        pwInput.setOnFocusChangeListener(this);
        captchaInput.setOnFocusChangeListener(this);

        findViewById(R.id.save).setOnClickListener(this);
        captchaButton = (MyCountdownTextView) findViewById(R.id.getcaptcha);
        captchaButton.setOnClickListener(this);
        voiceCaptchaButton = (MyCountdownTextView) findViewById(R.id.voicecaptcha);
        voiceCaptchaButton.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Orange on gaining focus, gray on losing it. When focus moves between fields, one call
        // grays the old field's borders and another colours the new one's.
        int color = hasFocus ? getResources().getColor(R.color.orange) : getResources().getColor(R.color.gray);
        switch (view.getId()) {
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
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getcaptcha:
                // The tapped button is passed first and the other button second, along with the
                // label to restore; the final flag is true only for the voice-code button.
                SmsCodeSender.sendSmsCode(this, captchaButton, voiceCaptchaButton, "获取验证码", mobileInput, false);
                break;
            case R.id.voicecaptcha:
                SmsCodeSender.sendSmsCode(this, voiceCaptchaButton, captchaButton, "点击获取语音验证码", mobileInput, true);
                break;
            case R.id.save:
                String phone = mobileInput.getText().toString();
                String pw = pwInput.getText().toString();
                // Only an empty phone or password is rejected, and silently; whitespace counts as
                // input, and the captcha field is not checked here. The dialog is shown before the
                // request thread starts.
                if (!"".equals(phone) && !"".equals(pw)) {
                    loadingDialog.show();
                    new ForgetPwRequestThread(this).start();
                }
                break;
        }
    }
}
