package brisato.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import brisato.app.jinmofang.R;
import brisato.app.pojo.AssetHistory;

/** Balance history rows: item, time, amount. */
public class AssetHistoryAdapter extends RowAdapter<AssetHistory> {

	public AssetHistoryAdapter(Context context, List<AssetHistory> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AssetHistory item = getItem(position);
		return bind(convertView, parent, R.layout.item_asset_history, item.type, item.time, item.moneyNumber);
	}
}
