/*
 * Shows a paged pull-to-refresh list of bonus records and follows the same load flow as the
 * investment list. onCreate wires the views and sends a first request. Each pull sends uid, start
 * and count again to ApiUrls.EXPERIENCE_OBTAIN_LIST, and ExperienceObtainCallback receives this
 * activity. The back button is handled by a separate ExperienceObtainBackListener, so
 * initListeners has nothing to set. ObtainListAdapter renders each TiYanJinObtainListBean.data row
 * as a signed amount, a time text and a status badge.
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
import brisato.app.pojo.TiYanJinObtainListBean;
import brisato.libs.PullToRefreshHelper;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

/**
 * 体验金领取列表
 * 
 */
public class ExperienceObtainListActivity extends BaseLockActivity implements
		 PullToRefreshBase.OnRefreshListener2 {

	PullToRefreshListView listView;
	ObtainListAdapter adapter;
	private int pageSize = 20;
	boolean refreshing = true;
	int start;
	View noDataView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_obtain_list);
		initViews();
		initListeners();
		loadData();
	}

	private void initViews() {
		View backButton = findViewById(R.id.back);
		noDataView = findViewById(R.id.experience_investment_list_nodata);
		backButton.setOnClickListener(new ExperienceObtainBackListener(this));
		listView = (PullToRefreshListView) findViewById(R.id.experience_obtain_list_lv);
		listView.setOnRefreshListener(this);
		PullToRefreshHelper.setup(listView);
		adapter = new ObtainListAdapter(this, null, R.layout.item_experience_obtain_list);
		listView.setAdapter(adapter);
	}
	private void initListeners() {
	}

	private void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", UserSession.getInstance().getUid(this));
		params.put("start", String.valueOf(start));
		params.put("count", String.valueOf(pageSize));

		RequestHelper.sendMapRequestQuietAlert(this, params, ApiUrls.EXPERIENCE_OBTAIN_LIST, new ExperienceObtainCallback(this));
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Sets the offset back to 0 so that pull-down fetches the first page again, and refreshing
		// true marks the load as a refresh.
		refreshing = true;
		start = 0;
		loadData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Sends the current start unchanged, and refreshing false marks the load as a further
		// page.
		refreshing = false;
		loadData();
	}

	class ObtainListAdapter extends
			CommonAdapter<TiYanJinObtainListBean.data> {

		public ObtainListAdapter(Context context,
				List<TiYanJinObtainListBean.data> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder viewHolder,
				TiYanJinObtainListBean.data item,
				int position) {
			// The badge defaults to yifafang. Status "2" gives yitouzhi, "3" gives yiguoqi, and
			// any other value keeps the default. Status must be non-null for the String switch.
			int drawableId = R.drawable.yifafang;
			// Adds a plus sign in front and the 元 suffix after, so a bonus of 50 shows as +50元.
			viewHolder.setText(R.id.experience_obtain_name, "+" + item.getBonus() + "元");
			viewHolder.setText(R.id.experience_obtain_term, StringUtils.formatTimestamp(item.getCreated(), "yyyy-MM-dd HH:mm:ss--" + StringUtils.formatTimestamp(item.getExpdate(), "yyyy-MM-dd HH:mm:ss")));

			switch (item.getStatus()) {
			case "2":
				drawableId = R.drawable.yitouzhi;
				break;
			case "3":
				drawableId = R.drawable.yiguoqi;
				break;
			}
			viewHolder.setImageResource(R.id.item_sign, drawableId);
		}
	}

}
