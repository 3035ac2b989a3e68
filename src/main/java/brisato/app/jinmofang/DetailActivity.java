/*
 * Shows a record list inside a pull-to-refresh XScrollView. The list and its summary texts live in
 * a header view inflated from detail_list, which is handed to the scroll view as its content. Each
 * load runs on its own new DetailLoadThread, and two handlers built with this activity are kept
 * for the results. onCreate and pull-to-refresh start load type 0, load-more starts type 1, and
 * load-more is switched off during view setup.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import brisato.app.model.BuildInfo;
import brisato.app.model.DetailItem;
import brisato.app.model.DetailModel;
import brisato.app.adapter.RecordAdapter;
import brisato.app.base.BaseLockActivity;
import brisato.app.refresh.XScrollView;
import brisato.app.tools.DateUtils;
import brisato.app.tools.OverListView;

public class DetailActivity extends BaseLockActivity implements View.OnClickListener, XScrollView.IXScrollViewListener {

    String productId;
    String productName;

    RecordAdapter listAdapter;
    XScrollView scrollView;

    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_LOAD_MORE = 2;

    private Activity hostActivity;
    private View backButton;
    private View headerView;
    private OverListView listView;

    private TextView totalText;
    private TextView countText;
    private TextView dateText;
    private TextView rateText;
    private TextView pullText;
    private TextView profitHintText;

    TextView buildNameText;
    TextView totalProfitText;
    TextView setProfitText;
    TextView profitText;
    TextView noDataText;


    private DetailModel detailModel = new DetailModel();
    private BuildInfo profitModel = new BuildInfo();
    ArrayList<DetailItem> items = new ArrayList<DetailItem>();
    private DetailModel otherModel = new DetailModel();

    int pageIndex = 0;

    Handler listHandler = new DetailListHandler(this);
    Handler summaryHandler = new DetailInfoHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        hostActivity = this;

        initViews();
        // initListeners must follow initViews, because backButton is only bound there.
        initListeners();
        loadData(0);
    }

    private void loadData(int loadType) {
        // Each call starts a separate thread, so a refresh that begins while a load is still
        // running makes both run at once.
        new DetailLoadThread(this, loadType).start();
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        // The header is inflated with no parent, so its child views are looked up through
        // headerView itself.
        headerView = LayoutInflater.from(this).inflate(R.layout.detail_list, null);
        backButton = findViewById(R.id.back);
        scrollView = (XScrollView) findViewById(R.id.xscrollview_Detail);
        buildNameText = (TextView) headerView.findViewById(R.id.detail_buildname);
        listView = (OverListView) headerView.findViewById(R.id.detail_listv);
        totalProfitText = (TextView) headerView.findViewById(R.id.detail_total_profit);
        setProfitText = (TextView) headerView.findViewById(R.id.detail_setprofit);
        profitText = (TextView) headerView.findViewById(R.id.detail_profit);
        noDataText = (TextView) headerView.findViewById(R.id.detail_no_data);

        scrollView.setPullRefreshEnable(true);
        scrollView.setPullLoadEnable(false);
        scrollView.setIXScrollViewListener(this);
        scrollView.setRefreshTime(DateUtils.currentShortDateTime());
        scrollView.setView(headerView);

        // The adapter is given the items list, which starts empty.
        listAdapter = new RecordAdapter(items, this);
        listView.setAdapter(listAdapter);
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

    @Override
    public void onRefresh() {
        // This uses the same load type as onCreate.
        loadData(0);
    }

    @Override
    public void onLoadMore() {
        loadData(1);
    }

}
