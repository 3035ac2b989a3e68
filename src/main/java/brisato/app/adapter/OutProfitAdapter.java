package brisato.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import brisato.app.jinmofang.R;
import brisato.app.model.OutProfitItem;

/** Exit explanation rows: amount and period. */
public class OutProfitAdapter extends RowAdapter<OutProfitItem> {

	public OutProfitAdapter(Context context, List<OutProfitItem> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OutProfitItem item = getItem(position);
		return bind(convertView, parent, R.layout.item_out_profit, item.getMoney() + "元",
				item.getStartTime() + " 至 " + item.getEndTime(), "");
	}
}
