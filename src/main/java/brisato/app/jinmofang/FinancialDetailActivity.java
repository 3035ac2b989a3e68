/*
 * Shows an asset summary split into four sections that share one repeated item layout, and tapping
 * a section opens its own detail screen. onCreate only wires the views. onStart calls loadData, so
 * data is fetched again each time the screen becomes visible, including after returning from a
 * detail screen. Loading starts a FinancialDetailLoadThread with this activity, and a
 * FinancialDetailHandler is held in a field. Each amount string starts at "0".
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brisato.app.base.BaseLockActivity;

import org.json.JSONArray;

public class FinancialDetailActivity extends BaseLockActivity implements
		View.OnClickListener {
	LinearLayout accountLayout;
	LinearLayout cubeLayout;
	LinearLayout assuranceLayout;
	LinearLayout fundLayout;
	String accountAmount = "0";
	String cubeAmount = "0";
	String assuranceAmount = "0";
	String fundAmount = "0";
	String totalAmount = "0";
	TextView accountAmountView;
	TextView accountLeftView;
	TextView accountRightView;
	TextView cubeAmountView;
	TextView cubeLeftView;
	TextView cubeRightView;
	TextView assuranceAmountView;
	TextView assuranceLeftView;
	TextView assuranceRightView;
	TextView fundAmountView;
	TextView fundLeftView;
	TextView fundRightView;
	TextView totalAssetView;
	JSONArray jsonArray;
	
	List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finantial_detail_activity);
		initViews();
	}

	@Override
	protected void onStart() {
		// Starts the load before super.onStart, and every start creates a new thread.
		loadData();
		super.onStart();
	}
	/**
	 * This field initializer runs when the activity is constructed, before onCreate, so the
	 * handler exists before any load thread starts.
	 */
	Handler handler = new FinancialDetailHandler(this);
	
	public void initViews() {
		findViewById(R.id.back).setOnClickListener(this);

        totalAssetView = (TextView) findViewById(R.id.total_asset);

		accountLayout = (LinearLayout) findViewById(R.id.account_amount);
		accountLayout.setOnClickListener(this);
        // Every section contains the same child ids, so lookups are scoped to the section layout.
        // A findViewById on the whole activity would return only the first match in the tree.
        TextView accountTitleView = (TextView) accountLayout.findViewById(R.id.item_title);
        accountTitleView.setText("账户余额");
		TextView accountLeftTitle = (TextView) accountLayout.findViewById(R.id.topic_left);
		accountLeftTitle.setText("可用余额");
		TextView accountRightTitle = (TextView) accountLayout.findViewById(R.id.topic_right);
		accountRightTitle.setText("冻结金额");
		accountAmountView = (TextView) accountLayout.findViewById(R.id.asset_number);
		accountLeftView = (TextView) accountLayout.findViewById(R.id.number_left);
		accountRightView = (TextView) accountLayout.findViewById(R.id.number_right);


		cubeLayout = (LinearLayout) findViewById(R.id.cube);
        // The cube section sets only its title, so its topic_left and topic_right labels keep the
        // text the layout defines.
        TextView cubeTitleView = (TextView) cubeLayout.findViewById(R.id.item_title);
        cubeTitleView.setText("财上财理财");
		cubeLayout.setOnClickListener(this);
		cubeLeftView = (TextView) cubeLayout.findViewById(R.id.number_left);
		cubeRightView = (TextView) cubeLayout.findViewById(R.id.number_right);
		cubeAmountView = (TextView) cubeLayout.findViewById(R.id.asset_number);
		
		assuranceLayout = (LinearLayout)findViewById(R.id.assurance);
        TextView assuranceTitleView = (TextView) assuranceLayout.findViewById(R.id.item_title);
        assuranceTitleView.setText("保险理财");
		assuranceLayout.setOnClickListener(this);
		TextView assuranceLeftTitle = (TextView) assuranceLayout.findViewById(R.id.topic_left);
		assuranceLeftTitle.setText("投保金额");
		TextView assuranceRightTitle = (TextView) assuranceLayout.findViewById(R.id.topic_right);
		assuranceRightTitle.setText("待收收益");
		assuranceLeftView = (TextView) assuranceLayout.findViewById(R.id.number_left);
		assuranceRightView = (TextView) assuranceLayout.findViewById(R.id.number_right);
		assuranceAmountView = (TextView) assuranceLayout.findViewById(R.id.asset_number);

		fundLayout = (LinearLayout) findViewById(R.id.fund);
		// The fund section is hidden, but its views and click handler are still set up below.
		fundLayout.setVisibility(View.GONE);
        TextView fundTitleView = (TextView) fundLayout.findViewById(R.id.item_title);
        fundTitleView.setText("货币基金");
		fundLayout.setOnClickListener(this);
		fundLeftView = (TextView) fundLayout.findViewById(R.id.number_left);
		fundRightView = (TextView) fundLayout.findViewById(R.id.number_right);
		fundAmountView = (TextView) fundLayout.findViewById(R.id.asset_number);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.account_amount:
			startActivity(new Intent(this, AccountAmountActivity.class));
			break;
		// Cube and fund open the same FinacialDetailSubTitle screen and differ only in the integer
		// cate extra, 1 or 2.
		case R.id.cube: {
			Intent intent = new Intent(this, FinacialDetailSubTitle.class);
			intent.putExtra("cate", 1);
			startActivity(intent);
			break;
		}
		case R.id.assurance: {
			startActivity(new Intent(this, UInsuranceListActivity.class));
			break;
		}
		case R.id.fund: {
			Intent intent = new Intent(this, FinacialDetailSubTitle.class);
			intent.putExtra("cate", 2);
			startActivity(intent);
			break;
		}
		}
	}

	private void loadData() {
		// A new thread is created on every call, so each onStart runs its own separate load.
		new FinancialDetailLoadThread(this).start();
	}
}
