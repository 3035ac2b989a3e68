/*
 * Lists investment records page by page in a pull-to-refresh list. onCreate builds the views and
 * sends a first request, and each later pull sends the same request again after setting the paging
 * fields. Every request posts uid, start and count to ApiUrls.EXPERIENCE_INVESTMENT_LIST and
 * passes the reply to ExperienceInvestmentCallback, which is given this activity. The inner
 * adapter turns each TiYanJInInvestmentListBean.data row into a name, an amount, a date, an
 * interest figure and a status badge.
 */
package brisato.app.jinmofang;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.pojo.TiYanJInInvestmentListBean;
import brisato.libs.PullToRefreshHelper;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

public class ExperienceInvestmentListActivity extends BaseLockActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

	private View backButton;

	PullToRefreshListView listView;
	InvestmentListAdapter adapter;
	/**
	 * Sent as count on every request. start is the offset: it is 0 by default, and pull-down sets
	 * it back to 0.
	 */
	private int pageSize = 20;
	/**
	 * True for the first load and for pull-down, false for pull-up. Each refresh handler sets it
	 * before it calls loadData.
	 */
	boolean refreshing = true;
	int start;
	View noDataView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_investment_list);
		initViews();
		initListeners();
		loadData();
	}

	private void initViews() {
		backButton = findViewById(R.id.back);
		noDataView = findViewById(R.id.experience_investment_list_nodata);
		listView = (PullToRefreshListView) findViewById(R.id.experience_investment_list_lv);
		listView.setOnRefreshListener(this);
		PullToRefreshHelper.setup(listView);
		adapter = new InvestmentListAdapter(this, null, R.layout.item_experience_investment_list);
		listView.setAdapter(adapter);

	}

	private void initListeners() {
		backButton.setOnClickListener(this);
	}

	private void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getInstance().getUid(this));
		params.put("start", String.valueOf(start));
		params.put("count", String.valueOf(pageSize));

		RequestHelper.sendMapRequestQuietAlert(this, params, ApiUrls.EXPERIENCE_INVESTMENT_LIST,
				new ExperienceInvestmentCallback(this));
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
		refreshing = true;
		start = 0;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		refreshing = false;
		loadData();
	}

	class InvestmentListAdapter extends
			CommonAdapter<TiYanJInInvestmentListBean.data> {

		public InvestmentListAdapter(Context context,
				List<TiYanJInInvestmentListBean.data> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder viewHolder,
				TiYanJInInvestmentListBean.data item, int position) {
			// The badge defaults to daifafang, and only status "1" switches it to yifafang. Status
			// must be non-null, because a String switch throws NullPointerException on null.
			int drawableId = R.drawable.daifafang;
			viewHolder.setText(R.id.experience_investment_list_name, item.getRname());
			viewHolder.setText(R.id.experience_investment_list_jine,
					item.getInvest() + "元");
			viewHolder.setText(R.id.experience_investment_list_shijian,
					StringUtils.formatDate(item.getCreated()));
			viewHolder.setText(R.id.experience_investment_list_lixi,
					item.getProfit() + "元");

			switch (item.getStatus()) {
			case "1":
				drawableId = R.drawable.yifafang;
				break;
			}
			viewHolder.setImageResource(R.id.experience_investment_list_state, drawableId);
		}
	}

}
