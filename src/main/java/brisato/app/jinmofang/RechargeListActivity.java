/*
 * Shows the user's recharge records in a pull-to-refresh list and loads them from the server a
 * page at a time. onCreate loads the first page. Pulling down reloads from offset 0, and pulling
 * up asks for the next page starting at the number of rows already in the adapter. Both gestures
 * go through loadRecharges, which hands the response to RechargeListCallback and errors to
 * RechargeListErrorCallback, each given this activity.
 */
package brisato.app.jinmofang;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.pojo.RechargeListBean;
import brisato.libs.PullToRefreshHelper;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

public class RechargeListActivity extends BaseLockActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private View backButton;
    View noDataView;
    PullToRefreshListView rechargeListView;
    RechargeAdapter adapter;

    /**
     * Offset sent as start: 0 for the first load or a pull-down, otherwise the adapter's current
     * row count.
     */
    private int pageStart = 0;
    private int pageSize = 20;
    /**
     * Records whether the latest request came from a pull-down rather than a pull-up; it starts
     * true, so the initial load counts as a pull-down.
     */
    boolean isPullDown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_list);

        initViews();
        bindListeners();

        loadRecharges();
    }

    private void initViews() {
        backButton = findViewById(R.id.back);

        rechargeListView = (PullToRefreshListView) findViewById(R.id.recharge_list_lv);
        PullToRefreshHelper.setup(rechargeListView);
        rechargeListView.setOnRefreshListener(this);

        noDataView = findViewById(R.id.recharge_list_nodata);

        // The adapter starts with no list; rows appear only once a response supplies data.
        adapter = new RechargeAdapter(this, null, R.layout.item_recharge_list);

        rechargeListView.setAdapter(adapter);

    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void loadRecharges() {

        // Hashtable rejects null values, so a null uid from the session would throw here. Numbers
        // are sent as decimal strings, for example start "0" and count "20" on the first load.
        Map<String, String> params = new Hashtable<String, String>();
        params.put("uid", UserSession.getInstance().getUid(this));
        params.put("start", pageStart + "");
        params.put("count", pageSize + "");

        RequestHelper.sendMapRequest(this, params, ApiUrls.RECHARGE_LIST_URL, true,
                new RechargeListCallback(this), new RechargeListErrorCallback(this));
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
     * Binds one recharge record per row: the creation time with the order id, a status label, and
     * the recharged and credited amounts.
     */
    class RechargeAdapter extends CommonAdapter<RechargeListBean.Data> {

        public RechargeAdapter(Context context, List<RechargeListBean.Data> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, RechargeListBean.Data item, int position) {
            // The timestamp is formatted to the second and followed by the order id in
            // parentheses.
            helper.setText(R.id.item_recharge_time, StringUtils.formatTimestamp(item.getCreated(), "yyyy-MM-dd HH:mm:ss") + "(单号：" + item.getId() + ")");

            String status = item.getStatus();
            TextView stateView = (TextView) helper.getView(R.id.item_recharge_status);
            // Only the string "1" counts as success; any other value, including null, shows the
            // not-credited label in red.
            if ("1".equals(status)) {
                stateView.setText("成功");
                stateView.setTextColor(getResources().getColor(R.color.congzhijilu_text_green));
            } else {
                stateView.setText("未到账");
                stateView.setTextColor(getResources().getColor(R.color.red_txt));
            }
            helper.setText(R.id.item_recharge_chongzhijine, item.getMoney());
            helper.setText(R.id.item_recharge_daozhangjine, item.getRealcny());
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting the offset to 0 makes the request fetch the first page again instead of
        // appending.
        isPullDown = true;
        pageStart = 0;
        loadRecharges();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isPullDown = false;
        // The offset is the loaded row count; with 20 rows loaded, the next request sends start=20.
        pageStart = adapter.getCount();
        loadRecharges();
    }
}
