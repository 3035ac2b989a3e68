/*
 * Shows the user's prizes in a pull-to-refresh list, fetching up to 20 records per request through
 * RequestHelper with a JiangliLoadCallback tied to this activity. pageStart and isRefresh are
 * fields set by the pull gestures just before each loadData call. JiangpinAdapter renders
 * MyJiangliBean.data items through a view holder and maps status codes to display labels.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.pojo.MyJiangliBean;
import brisato.libs.PullToRefreshHelper;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

/**
 * 我的奖品
 */
public class MyJiangpinActivity extends BaseLockActivity implements
	View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    PullToRefreshListView listView;
    TextView noDataView;
    private View backView;
    JiangpinAdapter adapter;
    /**
     * Offset of the first record requested; it is sent as the start parameter and reset to 0 on
     * pull-down.
     */
    int pageStart = 0;
    /**
     * True for a pull-down reload and false for a pull-up load; it is set before each request.
     */
    boolean isRefresh = true;
    MyJiangliBean jiangliBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_my_jiangpin);
	initViews();
	setListeners();
	loadData();
    }

    private void initViews() {
	listView = (PullToRefreshListView) findViewById(R.id.my_jiangpin_lv);
	noDataView = (TextView) findViewById(R.id.my_jiangpin_nodata);

	listView.setOnRefreshListener(this);
	PullToRefreshHelper.setup(this.listView);
	this.backView = findViewById(R.id.back);
	this.adapter = new JiangpinAdapter();
	listView.setAdapter(adapter);
    }

    private void setListeners() {
	this.backView.setOnClickListener(this);

    }

    private void loadData() {
	// Each request asks for 20 records from offset pageStart, for example start=0 on creation and
	// after a pull-down.
	Map<String, String> postData = new HashMap<String, String>();
	postData.put("uid", UserSession.getInstance().getUid(this));
	postData.put("count", "20");
	postData.put("start", pageStart + "");
	RequestHelper
		.sendMapRequestQuietAlert(this, postData, ApiUrls.MY_JIANGPIN_URL,
			new JiangliLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back:
	    finish();
	    break;
	}
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	// Resetting the offset restarts paging from the first record.
	pageStart = 0;
	isRefresh = true;
	loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	// pageStart is left unchanged here, so the request uses whatever offset the field holds.
	isRefresh = false;
	loadData();

    }

    class JiangpinViewHolder {
	public TextView name;
	public TextView amount;
	public TextView time;
	public TextView status;
    }

    class JiangpinAdapter extends BaseAdapter {
	public List<MyJiangliBean.data> items = new ArrayList<MyJiangliBean.data>();

	/**
	 * Replaces the list reference rather than copying it, so later changes to the passed list show
	 * up in the adapter; the list view redraws only after notifyDataSetChanged.
	 */
	public void setItems(List<MyJiangliBean.data> items) {
	    this.items = items;
	}

	@Override
	public int getCount() {
	    return items.size();
	}

	@Override
	public Object getItem(int position) {
	    return items.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    JiangpinViewHolder holder = null;
	    // A recycled row already carries its holder as the tag, so findViewById runs only when a
	    // row is first inflated.
	    if (convertView == null) {
		holder = new JiangpinViewHolder();

		convertView = View.inflate(MyJiangpinActivity.this, R.layout.item_my_jiangpin,
			null);

		holder.name = (TextView) convertView
			.findViewById(R.id.item_my_jiangpin_name);
		holder.amount = (TextView) convertView
			.findViewById(R.id.item_my_jiangpin_jine);
		holder.time = (TextView) convertView
			.findViewById(R.id.item_my_jiangpin_time);
		holder.status = (TextView) convertView
			.findViewById(R.id.item_my_jiangpin_status);
		convertView.setTag(holder);
	    } else {
		holder = (JiangpinViewHolder) convertView.getTag();
	    }

	    MyJiangliBean.data bean = items.get(position);
	    holder.name.setText(bean.getRname());
	    holder.amount.setText(bean.getGname());
	    holder.time.setText(StringUtils.formatDate(bean.getCreated()));
	    // Codes 1 to 4 map to labels and any other code leaves the status text empty. The empty
	    // string is still set, so a recycled row does not keep an older label.
	    String status = "";
	    switch (bean.getStatus()) {
	    case "1":
		status = "申请领奖";
		break;
	    case "2":
		status = "待发领奖";
		break;
	    case "3":
		status = "已发放";
		break;
	    case "4":
		status = "已过期";
		break;
	    default:
		break;
	    }

	    holder.status.setText(status);

	    return convertView;
	}

    }

}
