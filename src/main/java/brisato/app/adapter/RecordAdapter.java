/*
 * Shows each DetailItem as an item_record row holding the profit with 元 and its date. Replacing
 * the data through setList also refreshes the list view.
 */
package brisato.app.adapter;

import android.content.Context;

import java.util.List;

import brisato.app.jinmofang.R;
import brisato.app.model.DetailItem;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

/** Profit records of one 乐家 investment: profit and date. */
public class RecordAdapter extends CommonAdapter<DetailItem> {

	public RecordAdapter(List<DetailItem> list, Context context) {
		super(context, list, R.layout.item_record);
	}

	@Override
	public void setList(List<DetailItem> list) {
		super.setList(list);
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder holder, DetailItem item, int position) {
		holder.setText(R.id.row_title, "收益" + item.getProfit() + "元");
		holder.setText(R.id.row_left, item.getDate());
		holder.setText(R.id.row_right, "");
	}
}
