/*
 * Turns each OutProfitItem into an item_out_profit row. It shows the money with a 元 suffix and the
 * start and end times joined by 至.
 */
package brisato.app.adapter;

import android.content.Context;

import java.util.List;

import brisato.app.jinmofang.R;
import brisato.app.model.OutProfitItem;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

/** Exit explanation rows: amount and period. */
public class OutProfitAdapter extends CommonAdapter<OutProfitItem> {

	public OutProfitAdapter(Context context, List<OutProfitItem> list) {
		super(context, list, R.layout.item_out_profit);
	}

	@Override
	public void convert(ViewHolder holder, OutProfitItem item, int position) {
		holder.setText(R.id.row_title, item.getMoney() + "元");
		holder.setText(R.id.row_left, item.getStartTime() + " 至 " + item.getEndTime());
		// Set to empty rather than left untouched, so the right column of this layout always reads
		// blank.
		holder.setText(R.id.row_right, "");
	}
}
