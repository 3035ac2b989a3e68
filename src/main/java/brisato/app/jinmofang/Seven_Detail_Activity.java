/*
 * Shows a list of InvestRecord items inside a pull-to-refresh, load-more XScrollView. A layout
 * inflated from seven__detail_item holds summary text views and an OverListView, and it is set as
 * the scroll view's content; the adapter wraps the `items` list. loadData clears items when
 * pageIndex is 0 and then starts a FetchRecordsThread with this activity; onRefresh resets
 * pageIndex to 0 first, while onLoadMore keeps it.
 */
package brisato.app.jinmofang;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brisato.app.adapter.ProfitDetailAdapter;
import brisato.app.model.InvestRecord;
import brisato.app.refresh.XScrollView;
import brisato.app.tools.DateUtils;
import brisato.app.tools.OverListView;

public class Seven_Detail_Activity extends Activity implements XScrollView.IXScrollViewListener {


    private OverListView unusedListView;
    private OverListView detailList;
    private RelativeLayout backLayout;
    /**
     * Page 0 means a fresh load that clears the list first; only onRefresh resets it here.
     */
    int pageIndex = 0;

    XScrollView scrollView;
    View itemView;
    List<InvestRecord> items = new ArrayList<InvestRecord>();
    TextView sumProfitText;
    TextView investText;
    TextView profitText;
    ProfitDetailAdapter adapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seven__detail);
        scrollView = (XScrollView) findViewById(
                R.id.seven_detail_xscrollview);
        LayoutInflater li = LayoutInflater.from(this);
        // The summary views and the list are looked up inside this inflated layout, not in the
        // activity's own layout.
        itemView = li.inflate(R.layout.seven__detail_item, null);
        investText = (TextView) itemView.findViewById(R.id.invest);
        profitText = (TextView) itemView.findViewById(R.id.profit);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        sumProfitText = (TextView) itemView.findViewById(R.id.sumprofit);
        detailList =(OverListView) itemView.findViewById(R.id.hes_detail_list);
        scrollView.setPullRefreshEnable(true);
        scrollView.setPullLoadEnable(true);
        scrollView.setIXScrollViewListener(this);
        scrollView.setRefreshTime(DateUtils.currentShortDateTime());
        scrollView.setView(itemView);
        // The adapter shares the items list, so loaded records reach the view once the adapter is
        // notified.
        adapter = new ProfitDetailAdapter(this, items);
        detailList.setAdapter(adapter);
        loadData();
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    public void loadData() {
        // The list is cleared only for the first page, so load-more appends to what is already
        // shown.
        if (pageIndex == 0) {
            items.clear();
        }
       FetchRecordsThread thread = new FetchRecordsThread(this);
        thread.start();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Load-more leaves pageIndex unchanged, unlike onRefresh.
        loadData();
    }
}
