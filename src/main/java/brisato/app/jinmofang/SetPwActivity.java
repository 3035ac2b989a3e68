/*
 * Hosts a password-change form with old, new and repeated password inputs, each outlined by three
 * border views that are recoloured on focus. Submit checks that all three inputs are non-empty and
 * that the new and repeated passwords match, showing an alert when they are not. Only when both
 * checks pass does it start a ChangePwThread built with this activity; the handler field is a
 * ChangePwHandler created from this activity at construction.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import brisato.app.base.BaseLockActivity;
import brisato.app.widget.CustomDialog;
import brisato.libs.UserSession;

public class SetPwActivity extends BaseLockActivity implements View.OnClickListener , View.OnFocusChangeListener {

    EditText oldPwInput;
    EditText newPwInput;
    EditText repeatPwInput;
    UserSession sessionHelper = UserSession.getInstance();
    Handler handler = new ChangePwHandler(this);
    private View oldPwRight;
    private View oldPwBottom;
    private View oldPwLeft;
    private View newPwRight;
    private View newPwBottom;
    private View newPwLeft;
    private View repeatPwRight;
    private View repeatPwBottom;
    private View repeatPwLeft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpw);

        initViews();
    }

    private void initViews() {
        oldPwInput = (EditText) findViewById(R.id.oldpw);
        oldPwBottom = findViewById(R.id.oldpw_bottom);
        oldPwLeft = findViewById(R.id.oldpw_left);
        oldPwRight = findViewById(R.id.oldpw_right);
        newPwInput = (EditText) findViewById(R.id.pw);
        newPwBottom = findViewById(R.id.pw_bottom);
        newPwLeft = findViewById(R.id.pw_left);
        newPwRight = findViewById(R.id.pw_right);
        repeatPwInput = (EditText) findViewById(R.id.repw);
        repeatPwBottom = findViewById(R.id.repw_bottom);
        repeatPwLeft = findViewById(R.id.repw_left);
        repeatPwRight = findViewById(R.id.repw_right);
        // All three inputs share this activity as their focus listener; onFocusChange tells them
        // apart by view id.
        oldPwInput.setOnFocusChangeListener(this);
        newPwInput.setOnFocusChangeListener(this);
        repeatPwInput.setOnFocusChangeListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focused inputs get orange borders, unfocused ones gray; each id maps to its own bottom,
        // left and right border views.
        int color;
        if(hasFocus){

            color = getResources().getColor(R.color.orange);
        }else{

            color = getResources().getColor(R.color.gray);
        }
        switch(view.getId()){
            case R.id.oldpw:
                oldPwBottom.setBackgroundColor(color);
                oldPwLeft.setBackgroundColor(color);
                oldPwRight.setBackgroundColor(color);

                break;
            case R.id.pw:
                newPwBottom.setBackgroundColor(color);
                newPwLeft.setBackgroundColor(color);
                newPwRight.setBackgroundColor(color);

                break;
            case R.id.repw:
                repeatPwBottom.setBackgroundColor(color);
                repeatPwLeft.setBackgroundColor(color);
                repeatPwRight.setBackgroundColor(color);

                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.submit:
                // Only exact empty strings are rejected, so an input of spaces passes this check.
                if (!"".equals(oldPwInput.getText().toString()) && !"".equals(newPwInput.getText().toString()) && !"".equals(repeatPwInput.getText().toString())) {
                    // Plain string equality, so the two entries must match exactly, including case
                    // and spaces.
                    if (!newPwInput.getText().toString().equals(repeatPwInput.getText().toString())) {
                        CustomDialog.normalAlert("信息有误", "密码和重复密码不相同", "知道了", this);
                    } else {
                        // A new thread is started for each accepted tap.
                        ChangePwThread myThread = new ChangePwThread(this);
                        myThread.start();
                    }
                } else {
                    CustomDialog.normalAlert("信息有误", "请正确填写原密码和新密码", "知道了", SetPwActivity.this);
                }
                break;

        }
    }
}
