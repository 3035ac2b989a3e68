/*
 * Shows a pull-to-refresh list of DetailModel entries for the id passed in the "bid" extra.
 * initViews inflates a separate list layout, puts it inside the XScrollView, and binds a
 * GoufangListAdapter over the goufangList field. Loading runs on a GoufangLoadThread, started by
 * onCreate and again by the scroll view's refresh and load-more callbacks, and a GoufangHandler is
 * built with this activity. initViews must run before bindListeners, which uses the back view that
 * initViews finds.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brisato.app.adapter.GoufangListAdapter;
import brisato.app.model.BuildInfo;
import brisato.app.model.DetailModel;
import brisato.app.model.GoufangSummary;
import brisato.app.refresh.XScrollView;
import brisato.app.tools.DateUtils;
import brisato.app.tools.OverListView;

public class GoufangActivity extends Activity implements View.OnClickListener, XScrollView.IXScrollViewListener{
	
	XScrollView scrollView;
	private ListView goufangListView;
	private Activity activity = this;
	
	private View backButton;
	private View listContainer;
	private OverListView listView;
	private TextView countText;
	private TextView hintText;
	private TextView tipText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goufang);
		  
	     initViews();
		bindListeners();
		
		// The first load uses mode 0, the same mode that onRefresh passes.
		loadData(0);
	}

	/**
	 * 加载数据
	 */
	private void loadData(int mode) {
		// Each call starts a new thread, so repeated refreshes can have more than one load running
		// at once.
		new GoufangLoadThread(this, mode).start();
	}
	
	String	listKey;
	private String	versionName;
	private String	versionCode;
	private String	channel;
	private String	timestamp;
	
	private BuildInfo	goufangInfo = new BuildInfo();
	private List<BuildInfo> infoList = new ArrayList<BuildInfo>();
	
	List<DetailModel> goufangList = new ArrayList<DetailModel>();
	private GoufangSummary summary = new GoufangSummary();
	int pageIndex = 0;
	GoufangListAdapter listAdapter;
	
	
	private static final int MODE_REFRESH = 1;
	private static final int MODE_LOAD_MORE = 2;

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}
	private TextView titleText, dateText, digestText, topicText, summaryText;
	private void initViews() {
		backButton = findViewById(R.id.back);
		
			// The list layout is inflated with no parent and given to the scroll view through
			// setView, so the ListView sits inside the XScrollView's content.
			listContainer = View.inflate(this, R.layout.goufang_list, null);
		    listView = (OverListView) listContainer.findViewById(R.id.goufang_listv);
			
		
		scrollView = (XScrollView) findViewById(R.id.xscrollview_gouFang);
		scrollView.setPullRefreshEnable(true);
		// Pulling down to refresh is on and pulling up to load more is off from setup.
		scrollView.setPullLoadEnable(false);
		scrollView.setIXScrollViewListener(this);
		
		// The refresh-time label starts at the current short date and time.
		scrollView.setRefreshTime(DateUtils.currentShortDateTime());
			scrollView.setView(listContainer);
		
		// listKey is null when "bid" is absent and goes to the adapter as it is.
		listKey = getIntent().getStringExtra("bid");
		listAdapter = new GoufangListAdapter(goufangList, this,listKey);
		listView.setAdapter(listAdapter);
		
		Log.i("InfoLog", "onCreate()");
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Built when the instance is constructed, before onCreate runs.
	 */
	Handler handler = new GoufangHandler(this);
	
	@Override
	public void onRefresh() {
		loadData(0);
	}

	@Override
	public void onLoadMore() {
		// Load-more passes mode 1, where refresh passes 0.
		loadData(1);
	}
	
	
	

}
