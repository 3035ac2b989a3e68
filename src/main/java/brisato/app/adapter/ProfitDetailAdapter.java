/*
 * Renders one item_profit_detail row per InvestRecord: the invested amount as 投资…元, the span from
 * investTime to loanTime with the rate after 年化, and the profit after 收益.
 */
package brisato.app.adapter;

import android.content.Context;

import java.util.List;

import brisato.app.jinmofang.R;
import brisato.app.model.InvestRecord;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

/** 乐享7天 investment rows: amount, period and rate, profit. */
public class ProfitDetailAdapter extends CommonAdapter<InvestRecord> {

	public ProfitDetailAdapter(Context context, List<InvestRecord> list) {
		super(context, list, R.layout.item_profit_detail);
	}

	@Override
	public void convert(ViewHolder holder, InvestRecord item, int position) {
		holder.setText(R.id.row_title, "投资" + item.getInvest() + "元");
		// No % sign is added here, so getRor must already carry whatever unit should appear.
		holder.setText(R.id.row_left, item.getInvestTime() + " 至 " + item.getLoanTime() + "  年化" + item.getRor());
		holder.setText(R.id.row_right, "收益" + item.getProfit());
	}
}
