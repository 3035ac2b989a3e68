/*
 * Buys an experience product with a pay password. On create it requests details for the session
 * uid, and BuyExperienceDetailCallback handles them, while the name, date, rate and amount views
 * are exposed as fields. Commit sends the uid and the trimmed password, and ExperienceBuyCallback
 * handles the reply. Back closes the screen.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.libs.RequestHelper;
import brisato.libs.UserSession;

public class  BuyFinanicialExperienceActivity  extends BaseLockActivity implements View.OnClickListener{
	private TextView payPasswordInput;
		private View commitView;
	private View  backView;
	
	
	/**
	 * Package-visible so the detail callback can fill them.
	 */
	TextView nameView,repayDateView,rateView,amountView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_finanicial_experience);
		initViews();
		bindListeners();
		loadExperience();
	}

	private void initViews() {
		nameView=(TextView)findViewById(R.id.buy_experience_name);
		repayDateView=(TextView)findViewById(R.id.buy_experience_huankuanriqi);
		rateView=(TextView)findViewById(R.id.buy_experience_nianhuashouyilv);
		amountView=(TextView)findViewById(R.id.buy_experience_jine);
		
		payPasswordInput = (TextView) findViewById(R.id.buy_experience_zhifumima);
		
		commitView=findViewById(R.id.buy_experience_commit);
		backView=findViewById(R.id.back);
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		commitView.setOnClickListener(this);
	}

	/**
	 * Runs once from onCreate, with uid as its only parameter.
	 */
	private void loadExperience() {
		Map<String,String> params=new HashMap<String,String>();
		params.put("uid", UserSession.getInstance().getUid(this));
		RequestHelper.sendMapRequestWithAlert(this, params, ApiUrls.EXPERIENCE_DETAIL, true, 
				new BuyExperienceDetailCallback(this)
				);
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.buy_experience_commit:
			submitPurchase();
			break;
		
		default:
			break;
		}
	}
	private void submitPurchase(){
		String  pwd=payPasswordInput.getText().toString().trim();
		// Whitespace-only input is trimmed to empty, so it is rejected with an alert and no
		// request is sent.
		if (TextUtils.isEmpty(pwd)) {
			CustomDialog.normalAlert("错误","支付密码不能为空","知道了", this);
		}else{
			Map<String,String> params=new HashMap<String,String>();
			params.put("uid", UserSession.getInstance().getUid(this));
			// The trimmed password goes into the map unencoded; RequestHelper builds and sends the
			// request.
			params.put("pwpay", pwd);
			RequestHelper.sendMapRequestWithAlert(this, params, ApiUrls.BUY_EXPERIENCE, true, new ExperienceBuyCallback(this));
		}
	}
	
}
