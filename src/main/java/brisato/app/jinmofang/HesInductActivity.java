/*
 * Shows details of a product passed as a serialized ApiResult under the "hes" extra. onCreate
 * looks up the detail TextViews, wires the back layout to HesInductFinishListener, then copies
 * product fields and the rate into the views, adding unit text to the minimum purchase and the
 * term. The extra and its data, product and rate are used without null checks, so callers must
 * supply them all.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import brisato.app.model.ApiResult;

public class HesInductActivity extends Activity {

	private RelativeLayout backLayout;
	
	private LinearLayout contentLayout;
	
	private TextView getTypeText;
	private TextView sevenDetailText;
	private TextView buyMinText;
	private TextView fundTermText;
	private TextView rorText;
	private TextView rorStartDayText;
	private TextView riskText;
	
	private ApiResult hesData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hes_induct);
		
		
		getTypeText = (TextView) findViewById(R.id.get_type);
		sevenDetailText = (TextView) findViewById(R.id.seven_detail);
		buyMinText = (TextView) findViewById(R.id.buy_min);
		fundTermText = (TextView) findViewById(R.id.fund_term);
		rorText = (TextView) findViewById(R.id.ror);
		rorStartDayText = (TextView) findViewById(R.id.ror_startday);
		riskText = (TextView) findViewById(R.id.riskstr);
		
		contentLayout = (LinearLayout) findViewById(R.id.content);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		
		backLayout.setOnClickListener(new HesInductFinishListener(this));
		
		hesData = (ApiResult) getIntent().getSerializableExtra("hes");
		
	// Logs the same get-type value that is shown next, and is the first line to read the extra's
	// contents.
	Log.i("InfoLog", "get_type:"+hesData.getData().getProduct().getGetType());
		
	getTypeText.setText(hesData.getData().getProduct().getGetType());
	sevenDetailText.setText(hesData.getData().getProduct().getSevenDetail());
	// The unit text is appended to the raw values, so a minimum of 1000 shows "1000元起投" and a term
	// of 30 shows "30天".
	buyMinText.setText(hesData.getData().getProduct().getBuyMin()+"元起投");
	fundTermText.setText(hesData.getData().getProduct().getFundTerm()+"天");
	
	// ror is rounded half-up to two decimals. For example "5.2" shows as "5.20%" and "5.125" as
	// "5.13%".
	BigDecimal decimal = new  BigDecimal(hesData.getData().getRate().getRor());
	rorText.setText(decimal.setScale(2, BigDecimal.ROUND_HALF_UP)+"%");
	rorStartDayText.setText(hesData.getData().getProduct().getRorStartday());
	riskText.setText(hesData.getData().getProduct().getRiskStr());
	}
}
