/*
 * Fills one item_build row per BuildInfo: building name as the title, address on the left and
 * province on the right. No click handling is set, so any tap behaviour belongs to the list's
 * owner.
 */
package brisato.app.adapter;

import android.content.Context;

import java.util.List;

import brisato.app.jinmofang.R;
import brisato.app.model.BuildInfo;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

/** Houses of the 乐家 plan: name, address, province. */
public class ItemAdapter extends CommonAdapter<BuildInfo> {

	public ItemAdapter(Context context, List<BuildInfo> list) {
		super(context, list, R.layout.item_build);
	}

	@Override
	public void convert(ViewHolder holder, BuildInfo item, int position) {
		holder.setText(R.id.row_title, item.getBuildName());
		holder.setText(R.id.row_left, item.getAddress());
		holder.setText(R.id.row_right, item.getProvince());
	}
}
