/*
 * Collects a name and phone number for an appointment whose id and type arrive as intent extras,
 * then hands submission to an AppointRequestThread built around this activity. The submit click
 * checks both fields before any request starts. Focus changes recolour the three border views
 * drawn around each input.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import brisato.app.base.BaseLockActivity;
import brisato.app.widget.CustomDialog;
import brisato.app.widget.EditTextWithDel;

/**
 * 预约
 */
public class MakeAppointActivity extends BaseLockActivity implements
	View.OnClickListener, View.OnFocusChangeListener {
    private View nameLeft;
    private View nameBottom;
    private View nameRight;
    private View mobileLeft;
    private View mobileRight;
    private View mobileBottom;
    EditTextWithDel nameEditText,mobileEditText;
    String appointId,appointType;
    Handler handler = new AppointResultHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_makeappoint);
	// Either extra is null when the launching intent did not set it; both are read once here,
	// before the views are wired up.
	appointId=getIntent().getStringExtra("id");
	appointType=getIntent().getStringExtra("type");
	initViews();

    }

    private void initViews() {
	nameEditText=(EditTextWithDel)findViewById(R.id.name);
	nameBottom = findViewById(R.id.name_bottom);
	nameLeft = findViewById(R.id.name_left);
	nameRight = findViewById(R.id.name_right);
	mobileEditText=(EditTextWithDel)findViewById(R.id.mobile);
	mobileBottom = findViewById(R.id.mobile_bottom);
	mobileLeft = findViewById(R.id.mobile_left);
	mobileRight = findViewById(R.id.mobile_right);

	this.nameEditText.setOnFocusChangeListener(this);
	this.mobileEditText.setOnFocusChangeListener(this);
    findViewById(R.id.submit).setOnClickListener(this);
    findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back: 
		finish();
	    break;
	
	case R.id.submit: // 确认
	    // The name is checked before the phone, so with both empty only the name alert appears.
	    // The test is for an exact empty string, so input made only of spaces passes.
	    if("".equals(nameEditText.getText().toString())){
		CustomDialog
	    	.normalAlert("提交信息有误", "请填写您的真实姓名", "知道了", this);
	    }else if("".equals(mobileEditText.getText().toString())){
		CustomDialog
	    	.normalAlert("提交信息有误", "请填写您的电话号码", "知道了", this);
	    }else{
	    // Reached only when both fields are non-empty, and each tap that passes the checks starts
	    // a new thread.
	    new AppointRequestThread(this).start();
	    }
	    break; 
	}
    }

   
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
	// Focused fields get orange borders and unfocused ones gray. For example, moving from name to
	// mobile fires twice, turning the name borders gray and the mobile borders orange.
	int color = hasFocus ? getResources().getColor(R.color.orange)
		: getResources().getColor(R.color.gray);
	switch (v.getId()) {
	case R.id.name:
	    nameBottom.setBackgroundColor(color);
	    nameLeft.setBackgroundColor(color);
	    nameRight.setBackgroundColor(color);
	    break;
	case R.id.mobile:
	    mobileBottom.setBackgroundColor(color);
	    mobileLeft.setBackgroundColor(color);
	    mobileRight.setBackgroundColor(color);
	    break;

	default:
	    break;
	}
    }
}
