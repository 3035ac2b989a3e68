/*
 * Lists the investments in one house as item_goufang rows and routes taps. A tap on the whole row
 * starts DetailActivity with the investment id. A tap on the right-hand text starts
 * OutProfitActivity with that id plus the house id kept from construction.
 */
package brisato.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import brisato.app.jinmofang.DetailActivity;
import brisato.app.jinmofang.OutProfitActivity;
import brisato.app.jinmofang.R;
import brisato.app.model.DetailModel;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

/**
 * Investments of one house (bid). A row opens its profit records; "退出说明" opens the exit
 * explanation.
 */
public class GoufangListAdapter extends CommonAdapter<DetailModel> {
	/**
	 * House id, passed in once and added as the "bid" extra on every exit-explanation launch; the
	 * rows themselves carry only the investment id.
	 */
	private final String bid;

	public GoufangListAdapter(List<DetailModel> list, Context context, String bid) {
		super(context, list, R.layout.item_goufang);
		this.bid = bid;
	}

	@Override
	public void convert(ViewHolder holder, final DetailModel item, int position) {
		// The amount is joined to 元 by plain string concatenation, so no number formatting is
		// applied.
		holder.setText(R.id.row_title, item.getBuildName() + "  " + item.getTotalMoney() + "元");
		holder.setText(R.id.row_left, "年化收益：" + item.getYearProfit() + "  累计收益：" + item.getTotalProfit());
		holder.setText(R.id.row_right, "退出说明");
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.getContext().startActivity(new Intent(v.getContext(), DetailActivity.class)
						.putExtra("id", item.getId()));
			}
		});
		// row_right gets its own listener, so a tap on that text is handled by the child view and
		// opens the exit explanation instead of the row's profit records.
		holder.setOnClickListener(R.id.row_right, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.getContext().startActivity(new Intent(v.getContext(), OutProfitActivity.class)
						.putExtra("id", item.getId()).putExtra("bid", bid));
			}
		});
	}
}
