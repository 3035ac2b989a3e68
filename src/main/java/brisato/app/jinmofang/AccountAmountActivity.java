/*
 * Shows the account's asset history in a pull-to-refresh scroll view whose content is an inflated
 * header layout that holds the totals and an OverListView. Rows live in historyList, which backs
 * the list adapter. Each load starts an AccountAmountThread given this activity, and the public
 * start offset decides whether loadHistory first clears the rows. Refresh and every onStart reset
 * start to 0. Load-more keeps the current offset, so the worker alone decides which page follows.
 * The recharge button opens the amount-entry screen, and the "pop" view has its own listener.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brisato.app.adapter.AssetHistoryAdapter;
import brisato.app.base.BaseLockActivity;
import brisato.app.pojo.AssetHistory;
import brisato.app.refresh.XScrollView;
import brisato.app.tools.DateUtils;
import brisato.app.tools.OverListView;

public class AccountAmountActivity extends BaseLockActivity implements View.OnClickListener,XScrollView.IXScrollViewListener {
	public XScrollView scrollView;
	public View headerView;
	public TextView totalAssetView, cnyView, cnyLockView, rechargeView;
	public OverListView		listView;
		public AssetHistoryAdapter listAdapter;
	List<AssetHistory> historyList;
	
	/**
	 * Offset for the next page request; 0 means a fresh first page and makes loadHistory clear
	 * historyList.
	 */
	public int start=0;
	String   totalAmount="0";
	/**
	 * Page size shared by every instance because it is static.
	 */
	static  Integer PAGE_SIZE=10;
	
	Handler summaryHandler=new AccountAmountHandler(this);
	Handler listHandler=new AccountListResultHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_amount);
		initViews();
	}

	/**
	 * Reloads history from the first page each time the activity becomes visible, including on
	 * return from the recharge screen.
	 */
	@Override
	protected void onStart() {
		start = 0;
		loadHistory();
		super.onStart();
	}

	public void initViews() {
		scrollView = (XScrollView) findViewById(R.id.account_amount_xscrollview);
		// The header is inflated without a parent and handed to the scroll view below; the total,
		// CNY and list views are looked up inside it rather than in the activity layout.
		headerView = LayoutInflater.from(this).inflate(R.layout.account_amount_list, null);
		findViewById(R.id.back).setOnClickListener(this);
		totalAssetView = (TextView) headerView.findViewById(R.id.total_asset);
		cnyView = (TextView) headerView.findViewById(R.id.cny);
		cnyLockView = (TextView) headerView.findViewById(R.id.cny_lock);
		listView=(OverListView)headerView.findViewById(R.id.list);

		scrollView.setPullLoadEnable(true);
		scrollView.setPullRefreshEnable(true);
		// 设置监听器
		scrollView.setIXScrollViewListener(this);
		scrollView.setRefreshTime(DateUtils.currentShortDateTime());
		// 这里设置scrollView滚动后显示的内容
		scrollView.setView(headerView);
		// The adapter is built on this list, and loadHistory clears this same object, so the field
		// should not be reassigned after this point.
		historyList=new ArrayList<AssetHistory>();
		listAdapter=new AssetHistoryAdapter(this,historyList);
		listView.setAdapter(listAdapter);

		rechargeView = (TextView) findViewById(R.id.recharge);
		rechargeView.setOnClickListener(this);
		
		TextView popView=(TextView)findViewById(R.id.pop);
		popView.setOnClickListener(new AccountAmountClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.recharge:
			startActivity(new Intent(AccountAmountActivity.this, ImputNumberActivity.class));
			break;
		default:
			break;
		}
	}

	
	/**
	 * When start is 0 this is a fresh first page, so existing rows are dropped before the
	 * worker thread starts. Otherwise the rows already shown stay in place.
	 */
	private void loadHistory() {
		Log.i("InfoLog", "startInt:" + start);
		if (start==0) {
			historyList.clear(); 
		}
		// A new worker thread runs for every call, with no guard, so a refresh during a running
		// load starts a second thread.
		Thread thread = new AccountAmountThread(this) ;
		thread.start();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts from the first page, which clears the rows shown.
		start = 0;
		loadHistory();
	}

	/**
	 * Load-more leaves start unchanged here, so the current rows are not cleared.
	 */
	@Override
	public void onLoadMore() {
		loadHistory();
	}
}
