package brisato.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import brisato.app.jinmofang.R;
import brisato.app.model.DetailItem;

/** Profit records of one 乐家 investment: profit and date. */
public class RecordAdapter extends RowAdapter<DetailItem> {

	public RecordAdapter(List<DetailItem> list, Context context) {
		super(context, list);
	}

	public void setList(List<DetailItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailItem item = getItem(position);
		return bind(convertView, parent, R.layout.item_record, "收益" + item.getProfit() + "元", item.getDate(), "");
	}
}
