/*
 * Shows income rows built from plain string maps. The name key is the title, weekend_annual_rate
 * is labelled 年化收益率 on the left, and weekend_profit_loss gets 元 on the right.
 */
package brisato.app.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import brisato.app.jinmofang.R;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

/** Income detail rows (keys name, weekend_annual_rate, weekend_profit_loss). */
public class ProfitAdapter extends CommonAdapter<HashMap<String, String>> {

	public ProfitAdapter(Context context, List<HashMap<String, String>> list) {
		super(context, list, R.layout.item_profit);
	}

	@Override
	public void convert(ViewHolder holder, HashMap<String, String> item, int position) {
		holder.setText(R.id.row_title, item.get("name"));
		// A missing key concatenates as the text "null", e.g. "年化收益率：null" or "null元", because of
		// Java string concatenation rules.
		holder.setText(R.id.row_left, "年化收益率：" + item.get("weekend_annual_rate"));
		holder.setText(R.id.row_right, item.get("weekend_profit_loss") + "元");
	}
}
