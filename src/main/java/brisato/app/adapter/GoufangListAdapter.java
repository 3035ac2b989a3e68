package brisato.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import brisato.app.jinmofang.DetailActivity;
import brisato.app.jinmofang.OutProfitActivity;
import brisato.app.jinmofang.R;
import brisato.app.model.DetailModel;

/**
 * Investments of one house (bid). A row opens its profit records; "退出说明" opens the exit
 * explanation.
 */
public class GoufangListAdapter extends RowAdapter<DetailModel> {
	private final String bid;

	public GoufangListAdapter(List<DetailModel> list, Context context, String bid) {
		super(context, list);
		this.bid = bid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DetailModel item = getItem(position);
		View view = bind(convertView, parent, R.layout.item_goufang,
				item.getBuildName() + "  " + item.getTotalMoney() + "元",
				"年化收益：" + item.getYearProfit() + "  累计收益：" + item.getTotalProfit(), "退出说明");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, DetailActivity.class).putExtra("id", item.getId()));
			}
		});
		view.findViewById(R.id.row_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, OutProfitActivity.class)
						.putExtra("id", item.getId()).putExtra("bid", bid));
			}
		});
		return view;
	}
}
