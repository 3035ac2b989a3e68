/*
 * Builds a full-size ListView in code and fills it from a list request sent each time the view is
 * attached. onResponse copies the reply's data list into rows and refreshes RowAdapter. RowAdapter
 * draws each row from the labels read at attach time. onItemClick maps the URL's last path segment
 * to a detail screen. setPage only affects the request if it is called before attachment.
 */
package brisato.app.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import brisato.app.callback.ResponseCallback;
import brisato.app.jinmofang.CubeDetailActivity;
import brisato.app.jinmofang.FudongDetailActivity;
import brisato.app.jinmofang.FundDetailActivity;
import brisato.app.jinmofang.InsuranceDetailActivity;
import brisato.app.jinmofang.R;
import brisato.app.model.LabelInfo;
import brisato.libs.HttpUtil;

/**
 * Product list of one type. The subclass gives the list URL (its last segment is the product
 * type: cube, float, insurance or fund), the row layout and the labelled columns (title, JSON key)
 * of each row. The list is loaded from getListUrl() + "/page/" + page when the view is attached; a
 * row tap opens the detail screen of that type.
 */
public class CateView extends LinearLayout implements ResponseCallback, AdapterView.OnItemClickListener {

	/**
	 * Page number sent as "/page/<page>". It stays 0 unless setPage is called first; for example,
	 * page 2 requests getListUrl() + "/page/2".
	 */
	private int page;
	/**
	 * Replaced from getLabels() on every attach, so a subclass's labels are read only at that
	 * moment.
	 */
	private List<LabelInfo> labels = new ArrayList<LabelInfo>();
	private final List<Map> rows = new ArrayList<Map>();
	private final RowAdapter adapter = new RowAdapter();

	public CateView(Context context) {
		this(context, null);
	}

	public CateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<LabelInfo> getLabels() {
		// The default returns no labels, so each row shows only its name-and-rate line.
		return new ArrayList<LabelInfo>();
	}

	/** null: nothing to load. */
	public String getListUrl() {
		return null;
	}

	public int getLayoutItem() {
		return R.layout.happy_enjoy_seven_layout;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		labels = getLabels();
		// A subclass that keeps the default null URL sends no request and shows an empty list.
		if (getListUrl() != null) {
			HttpUtil.getJson(getListUrl() + "/page/" + page, this);
		}
	}

	@Override
	public void onResponse(Map result) {
		// A null map means the request failed: a network hint is shown and the current rows stay
		// as they are.
		if (result == null) {
			Toast.makeText(getContext(), "请检查您的网络", Toast.LENGTH_SHORT).show();
			return;
		}
		// status is compared as text, so an integer 0 or the string "0" both count as an error
		// reply, whose msg is shown.
		if ("0".equals(String.valueOf(result.get("status")))) {
			Toast.makeText(getContext(), String.valueOf(result.get("msg")), Toast.LENGTH_SHORT).show();
			return;
		}
		// Cleared before data is read, so a reply whose data is missing or not a list empties the
		// view.
		rows.clear();
		if (result.get("data") instanceof List) {
			rows.addAll((List) result.get("data"));
		}
		adapter.notifyDataSetChanged();
	}

	private static String value(Map row, String key) {
		Object v = row.get(key);
		return v == null ? "" : v.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = getListUrl();
		Class<?> screen;
		// Only the text after the last '/' is matched; for example, a URL ending in "/cube" opens
		// CubeDetailActivity. An unknown segment makes the tap do nothing.
		switch (url.substring(url.lastIndexOf('/') + 1)) {
			case "cube":
				screen = CubeDetailActivity.class;
				break;
			case "float":
				screen = FudongDetailActivity.class;
				break;
			case "insurance":
				screen = InsuranceDetailActivity.class;
				break;
			case "fund":
				screen = FundDetailActivity.class;
				break;
			default:
				return;
		}
		// The position indexes rows directly because the ListView has no header views.
		Map row = rows.get(position);
		Intent intent = new Intent(getContext(), screen);
		intent.putExtra("id", value(row, "id"));
		intent.putExtra("name", value(row, "name"));
		intent.putExtra("ror", value(row, "ror"));
		getContext().startActivity(intent);
	}

	/** Each row: the product name and its rate, then one "title：value" line per label. */
	class RowAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The item layout's root must be a ViewGroup, because the row's children are removed
			// and rebuilt here.
			ViewGroup row = (ViewGroup) (convertView != null ? convertView
					: View.inflate(getContext(), getLayoutItem(), null));
			// A recycled row still holds the TextViews of its last binding, so they are removed
			// before new ones are added.
			row.removeAllViews();
			// Padding values are raw pixels, not dp.
			row.setPadding(24, 16, 24, 16);
			Map item = rows.get(position);
			TextView name = new TextView(getContext());
			name.setTextSize(16);
			name.setText(value(item, "name") + "  " + value(item, "ror") + "%");
			row.addView(name);
			for (LabelInfo label : labels) {
				// "id" only orders the list (the default sort item); it is no column.
				if ("id".equals(label.getKey())) {
					continue;
				}
				TextView text = new TextView(getContext());
				text.setText(label.getTitle() + "：" + value(item, label.getKey()));
				row.addView(text);
			}
			return row;
		}
	}
}
