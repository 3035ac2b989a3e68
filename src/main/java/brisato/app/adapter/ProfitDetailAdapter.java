package brisato.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import brisato.app.jinmofang.R;
import brisato.app.model.InvestRecord;

/** 乐享7天 investment rows: amount, period and rate, profit. */
public class ProfitDetailAdapter extends RowAdapter<InvestRecord> {

	public ProfitDetailAdapter(Context context, List<InvestRecord> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvestRecord item = getItem(position);
		return bind(convertView, parent, R.layout.item_profit_detail, "投资" + item.getInvest() + "元",
				item.getInvestTime() + " 至 " + item.getLoanTime() + "  年化" + item.getRor(),
				"收益" + item.getProfit());
	}
}
