/*
 * Login screen. Focus changes recolor the three border views around the mobile and password
 * fields, and one click handler routes the back, register, forgot-password and login buttons.
 * Login sends the mobile, the URL-encoded password and the captcha as a form body to LOGIN_URL,
 * and LoginResponseCallback receives the progress dialog. Taps on the captcha image go to
 * CaptchaRefreshListener. onResume closes the screen once the session reports a login, so coming
 * back here while logged in also closes it.
 */
package brisato.app.jinmofang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.widget.EditTextWithDel;
import brisato.libs.HttpUtil;
import brisato.libs.HttpUtils;
import brisato.libs.UserSession;

public class LoginActivity extends BaseLockActivity implements View.OnClickListener, View.OnFocusChangeListener {
    View captchaItem;
    ImageView captchaImage;
    EditText mobileInput, pwInput;
    private View mobileLeft, mobileRight, mobileBottom, pwLeft, pwRight, pwBottom;
    /**
     * The session singleton, checked in onResume.
     */
    UserSession userSession = UserSession.getInstance();
    private IWXAPI wxApi;
    private static final String appId = "YOUR_WECHAT_APP_ID";
    private EditTextWithDel captchaInput;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }


    public void initViews() {
        captchaInput = (EditTextWithDel) findViewById(R.id.login_yanzhengma_input);
        captchaImage = (ImageView) findViewById(R.id.login_yanzhengma_iv);
        captchaImage.setOnClickListener(new CaptchaRefreshListener(this));

        captchaItem = this.findViewById(R.id.login_yanzhengma_item);

        mobileInput = (EditText) this.findViewById(R.id.mobile);
        mobileBottom = this.findViewById(R.id.mobile_bottom);
        mobileLeft = this.findViewById(R.id.mobile_left);
        mobileRight = this.findViewById(R.id.mobile_right);
        pwInput = (EditText) this.findViewById(R.id.pw);
        pwBottom = this.findViewById(R.id.pw_bottom);
        pwLeft = this.findViewById(R.id.pw_left);
        pwRight = this.findViewById(R.id.pw_right);
        this.mobileInput.setOnFocusChangeListener(this);
        this.pwInput.setOnFocusChangeListener(this);
        this.findViewById(R.id.forgetpw).setOnClickListener(this);
        this.findViewById(R.id.login).setOnClickListener(this);
        this.findViewById(R.id.register).setOnClickListener(this);
        this.findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Orange marks the focused field and gray the unfocused one. Both fields register this
     * listener in initViews, and any other view id is ignored.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        int bgColor;
        if (hasFocus) {
            bgColor = this.getResources().getColor(R.color.orange);
        } else {
            bgColor = this.getResources().getColor(R.color.gray);
        }
        switch (view.getId()) {
            case R.id.mobile:
                mobileBottom.setBackgroundColor(bgColor);
                mobileLeft.setBackgroundColor(bgColor);
                mobileRight.setBackgroundColor(bgColor);
                break;

            case R.id.pw:
                pwBottom.setBackgroundColor(bgColor);
                pwLeft.setBackgroundColor(bgColor);
                pwRight.setBackgroundColor(bgColor);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.register:
                intent = new Intent(this, RegisterActivity.class);
                this.startActivity(intent);
                break;
            case R.id.forgetpw:
                intent = new Intent(this, ForgetPwActivity.class);
                this.startActivity(intent);
                break;
            case R.id.login:
                // An empty mobile or password makes the tap do nothing and shows no message; an
                // empty captcha is still sent.
                if ("".equals(mobileInput.getText().toString()) || "".equals(pwInput.getText().toString())) {
                    break;
                }

                // Only the captcha is trimmed and upper-cased. The mobile and password are sent
                // as typed, the password URL-encoded.
                String captcha = captchaInput.getText().toString().trim().toUpperCase();
                String params = "username=" + mobileInput.getText().toString() + "&pw=" + HttpUtils.urlEncode(pwInput.getText().toString()) + "&captcha=" + captcha;

                ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
                // Taps outside cannot dismiss the dialog, so only the back key cancels it, which
                // runs LoginCancelListener.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new LoginCancelListener(this)
                );
                progressDialog.setMessage("正在加载数据...");
                progressDialog.show();

                // The callback gets both the activity and the dialog, so the response handling can
                // reach the dialog.
                HttpUtil.postJson(ApiUrls.LOGIN_URL, params, new LoginResponseCallback(this, progressDialog));
                break;

        }
    }

    /**
     * Strips trailing zeros after a decimal point, then a bare trailing point: "12.500" becomes
     * "12.5", and "12.000" becomes "12." then "12". A string without a point, like "100", or with
     * its point at index 0, like ".50", is returned unchanged. A null amount throws
     * NullPointerException.
     */
    public static String trimTrailingZeros(String amount) {
        if (amount.indexOf(".") > 0) {
            // The reluctant 0+? still grows to the end because of the $ anchor, and the leftmost
            // match wins, so the whole trailing run of zeros goes in one replacement.
            amount = amount.replaceAll("0+?$", "");
            amount = amount.replaceAll("[.]$", "");
        }
        return amount;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, after RegisterActivity or the login callback leaves the user logged in,
        // coming back here closes the form.
        if (userSession.isLoggedIn(this)) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.registerApp(appId);
    }
}
