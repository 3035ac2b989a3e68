/*
 * Binds each AssetHistory record to one item_asset_history row. The type goes in the title, the
 * time on the left and the moneyNumber amount on the right, each shown as given with no unit or
 * label added.
 */
package brisato.app.adapter;

import android.content.Context;

import java.util.List;

import brisato.app.jinmofang.R;
import brisato.app.pojo.AssetHistory;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

/** Balance history rows: item, time, amount. */
public class AssetHistoryAdapter extends CommonAdapter<AssetHistory> {

	public AssetHistoryAdapter(Context context, List<AssetHistory> list) {
		super(context, list, R.layout.item_asset_history);
	}

	@Override
	public void convert(ViewHolder holder, AssetHistory item, int position) {
		holder.setText(R.id.row_title, item.type);
		holder.setText(R.id.row_left, item.time);
		holder.setText(R.id.row_right, item.moneyNumber);
	}
}
