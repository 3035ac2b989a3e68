/*
 * Resets the payment password. The user first requests a verification code for the account in the
 * session, then submits the code, ID number and new password. requestCode starts a 60-second
 * countdown on the button and posts the uid. submit checks the inputs locally before posting them.
 * Both requests go through HttpUtil.postSigned with a callback that receives this activity.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.widget.CustomDialog;
import brisato.app.widget.EditTextWithDel;
import brisato.libs.HttpUtil;
import brisato.libs.MyCountdownTextView;
import brisato.libs.UserSession;

/**
 * 重置支付密码
 */
public class ResetPaypwActivity extends BaseLockActivity implements View.OnClickListener {

    private EditTextWithDel idNumberEdit;
    private EditText payPwEdit;
    private View backButton;
    private View commitButton;
    MyCountdownTextView getCodeButton;
    private TextView phoneNumberText;
    private EditTextWithDel codeEdit;
    private EditTextWithDel phoneEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_paypw);

        initViews();
        bindListeners();
        showPhone();
    }

    private void initViews() {
        idNumberEdit = (EditTextWithDel) findViewById(R.id.reset_paypw_idnumber);
        phoneNumberText = (TextView) findViewById(R.id.reset_paypw_number);
        phoneEdit = (EditTextWithDel) findViewById(R.id.reset_paypw_phone);
        codeEdit = (EditTextWithDel) findViewById(R.id.reset_paypw_yanzhengma);
        payPwEdit = (EditText) findViewById(R.id.reset_paypw_zhifumima);
        getCodeButton = (MyCountdownTextView) findViewById(R.id.reset_paypw_huoqu_yanzhengma);
        commitButton = findViewById(R.id.reset_paypw_commit);
        backButton = findViewById(R.id.back);
    }

    private void bindListeners() {
        getCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void showPhone() {
        // The mobile shown here comes from the session, and submit sends that same session value
        // rather than any typed phone.
        String phone = UserSession.getInstance().getMobile(this);
        phoneNumberText.setText("您注册的手机号为：" + phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.reset_paypw_huoqu_yanzhengma:
                requestCode();
                break;

            case R.id.reset_paypw_commit:
                submit();
                break;

        }
    }

    private void requestCode() {
        // The button is disabled and its countdown started before the request is sent, so repeated
        // taps cannot ask for another code until CountdownFinishListener runs after the 60
        // seconds.
        getCodeButton.setEnabled(false);
        getCodeButton.setAffterMessage("后重新发送");
        getCodeButton.setTime(60);
        getCodeButton.setOnFinishListener(new CountdownFinishListener(this));

        getCodeButton.start();

        // Only the uid is sent with the code request; no phone number is included.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid(this));

        HttpUtil.postSigned(this, ApiUrls.RESET_PAYPW_CODE_URL, params, new ResetPaypwSendCallback(this));
    }

    private void submit() {
        // All three inputs are trimmed, so leading and trailing spaces never count toward the
        // checks or the sent values.
        String idNumber = idNumberEdit.getText().toString().trim();

        String validateCode = codeEdit.getText().toString().trim();

        String payPassword = payPwEdit.getText().toString().trim();

        // Checks run in the order code, ID number, password; the first failure shows its alert and
        // returns, and nothing is sent until all pass.
        if (TextUtils.isEmpty(validateCode)) {
            CustomDialog.normalAlert("错误", "验证码不能为空", "知道了", this);
            return;
        }

        if (TextUtils.isEmpty(idNumber)) {
            CustomDialog.normalAlert("错误", "身份证号码不能为空", "知道了", this);
            return;
        }

        // Length is counted after trimming: "12345" fails, "123456" passes, and " 12345 " fails
        // because it trims to five characters.
        if (TextUtils.isEmpty(payPassword) || payPassword.length() < 6) {
            CustomDialog.normalAlert("错误", "支付密码至少6位", "知道了", this);
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid(this));
        params.put("mobile", UserSession.getInstance().getMobile(this));
        params.put("validate", validateCode);
        params.put("id_number", idNumber);
        params.put("pwpay", payPassword);
        // There is only one password field, so the same value fills both the password and its
        // repeat.
        params.put("repwpay", payPassword);

        HttpUtil.postSigned(this, ApiUrls.RESET_PAYPW_URL, params, new ResetPaypwSuccessCallback(this));
    }

}
