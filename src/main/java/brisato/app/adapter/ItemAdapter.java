package brisato.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import brisato.app.jinmofang.R;
import brisato.app.model.BuildInfo;

/** Houses of the 乐家 plan: name, address, province. */
public class ItemAdapter extends RowAdapter<BuildInfo> {

	public ItemAdapter(Context context, List<BuildInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BuildInfo item = getItem(position);
		return bind(convertView, parent, R.layout.item_build, item.getBuildName(), item.getAddress(),
				item.getProvince());
	}
}
