package brisato.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

import brisato.app.jinmofang.R;

/** Income detail rows (keys name, weekend_annual_rate, weekend_profit_loss). */
public class ProfitAdapter extends RowAdapter<HashMap<String, String>> {

	public ProfitAdapter(Context context, List<HashMap<String, String>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> item = getItem(position);
		return bind(convertView, parent, R.layout.item_profit, item.get("name"),
				"年化收益率：" + item.get("weekend_annual_rate"), item.get("weekend_profit_loss") + "元");
	}
}
