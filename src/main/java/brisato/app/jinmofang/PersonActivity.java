/*
 * Shows a pull-to-refresh list of person records inside an XScrollView. The list view is inflated
 * from a separate layout and handed to the scroll view, which calls onRefresh and onLoadMore. Each
 * load starts a new PersonRecordLoader thread with a mode: 0 for the first load and for refresh,
 * and MODE_LOAD_MORE for loading more. items is the list the ItemAdapter was built with, and the
 * handler and loader both receive this activity.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import brisato.app.adapter.ItemAdapter;
import brisato.app.application.MyApplication;
import brisato.app.base.CateView;
import brisato.app.model.BuildInfo;
import brisato.app.model.PersonInfo;
import brisato.app.refresh.XScrollView;
import brisato.app.tools.DateUtils;
import brisato.app.tools.OverListView;
import brisato.app.widget.wheel.activity.BaseActivity;

public class PersonActivity extends BaseActivity implements XScrollView.IXScrollViewListener {

	private LayoutInflater inflater;

	private CateView cateView;
	private OverListView listView;
	private PullToRefreshListView pullListView;

	private PersonInfo personInfo = new PersonInfo();
	private BuildInfo personItem = new BuildInfo();
	ItemAdapter listAdapter;

	private int pageIndex;
	private boolean loading;
	private int pageSize;

	private boolean loaded = false;
	private Activity context;

	int currentPage = 0;
	private static final int MODE_LOAD_MORE = 1;

	private static final int MODE_EXTRA = 2;

	XScrollView scrollView;

	TextView noDataView;
	private ScrollView innerScrollView;
	private View backButton;

	ArrayList<BuildInfo> items = new ArrayList<BuildInfo>();

	Handler handler = new PersonListResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person);
		context = this;

		initViews();
		// The first load uses mode 0, the same mode as a refresh.
		loadData(0);

		listView.setOnItemClickListener(new PersonItemClickListener(this));
		backButton.setOnClickListener(new PersonBackClickListener(this));
	}

	private void loadData(int mode) {
		new PersonRecordLoader(this, mode).start();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private View listContainer;

	private void initViews() {
		backButton = this.findViewById(R.id.back);
		listContainer = View.inflate(MyApplication.getAppContext(), R.layout.lejia_list, null);
		listView = (OverListView) listContainer.findViewById(R.id.lejia_listview);

		scrollView = (XScrollView) this.findViewById(R.id.xscrollview);
		// As set up here, only pull-to-refresh is active, because pull-to-load is switched off.
		scrollView.setPullRefreshEnable(true);
		scrollView.setPullLoadEnable(false);
		scrollView.setIXScrollViewListener(this);
		scrollView.setRefreshTime(DateUtils.currentShortDateTime());
		scrollView.setView(listContainer);

		listAdapter = new ItemAdapter(getApplication(), items);

		listView.setAdapter(listAdapter);

		noDataView = (TextView) this.findViewById(R.id.now_no_data);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	@Override
	public void onLoadMore() {
		loadData(MODE_LOAD_MORE);
	}

	/**
	 * Makes the list tall enough to show every row inside the scroll view. Each row is measured
	 * unconstrained, the heights are summed, and one divider is added between each pair of rows.
	 * For example, 3 rows of 50px with a 2px divider give 150 + 2×2 = 154.
	 */
	public void adjustListHeight(OverListView listView) {
		ItemAdapter listAdapter = (ItemAdapter) listView.getAdapter();
		// Without an adapter the height is left unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int index = 0; index < listAdapter.getCount(); index++) {
			View listItem = listAdapter.getView(index, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int dividerHeight = listView.getDividerHeight();
		params.height = totalHeight + dividerHeight * (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
