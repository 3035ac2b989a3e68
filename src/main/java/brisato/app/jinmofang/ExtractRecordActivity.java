/*
 * Lists extraction records in a pull-to-refresh list backed by the records field. That field is
 * created empty and given to the adapter at setup. Each load posts uid, start and a fixed count of
 * 20 to ApiUrls.EXTRACT_RECORD_LIST and passes the reply, with this activity, to
 * ExtractRecordCallback. Pull-down sets start back to 0 first. Each row shows the formatted
 * creation date and the cnyprofit string.
 */
package brisato.app.jinmofang;

import android.content.Context;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.pojo.CashrebatesBean;
import brisato.libs.PullToRefreshHelper;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

public class ExtractRecordActivity extends BaseLockActivity implements PullToRefreshBase.OnRefreshListener2 {

	PullToRefreshListView listView;
	ExtractRecordAdapter adapter;
	/**
	 * Created empty when the activity is constructed and handed to the adapter in initViews,
	 * before the first load.
	 */
	List<CashrebatesBean.data> records = new ArrayList<CashrebatesBean.data>();
	boolean refreshing = true;
	int start = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extract_record);
		initViews();
		loadData();
	}

	private void initViews() {
		findViewById(R.id.back).setOnClickListener(new ExtractRecordBackListener(this));
		listView = (PullToRefreshListView) findViewById(R.id.extract_record_lv);
		listView.setOnRefreshListener(this);
		PullToRefreshHelper.setup(listView);
		adapter = new ExtractRecordAdapter(this, records, R.layout.item_extract_record);
		listView.setAdapter(adapter);
	}
	private void loadData() {
		// Uses a raw Map whose values are all strings. count is fixed at 20 here instead of being
		// read from a field.
		Map map = new HashMap<>();
		map.put("uid", UserSession.getInstance().getUid(this));
		map.put("start", "" + start);
		map.put("count", "20");

		RequestHelper.sendMapRequestQuietAlert(this, map, ApiUrls.EXTRACT_RECORD_LIST, new ExtractRecordCallback(this));
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The offset is reset before loadData runs, so the request carries start=0.
		start = 0;
		refreshing = true;
		loadData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		refreshing = false;
		loadData();
	}

	class ExtractRecordAdapter extends CommonAdapter<CashrebatesBean.data> {

		public ExtractRecordAdapter(Context context, List<CashrebatesBean.data> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder viewHolder, CashrebatesBean.data item, int position) {
			viewHolder.setText(R.id.item_extract_record_tiqushijian, StringUtils.formatDate(item.getCreated()));
			// cnyprofit is set exactly as given, with no unit appended.
			viewHolder.setText(R.id.item_extract_record_tiqujiangli, item.getCnyprofit());
		}
	}
}
