package brisato.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import brisato.app.jinmofang.INList;
import brisato.app.jinmofang.InsuranceList;
import brisato.app.jinmofang.PersonalInsuranceActivity;
import brisato.app.jinmofang.R;

/** The user's policies; a row opens the policy (extra "orderId"). */
public class InsuranceListAdapter extends RowAdapter<INList> {

	public InsuranceListAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InsuranceList item = getItem(position).getInsurance();
		View view = bind(convertView, parent, R.layout.item_insurance_list, item.getInsurance_id(),
				"保单号：" + item.getPolicy_number() + "\n购买：" + item.getAddtime() + "  生效："
						+ item.getBegin_date() + "  期限：" + item.getInsurance_period(), item.getStatus());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, PersonalInsuranceActivity.class)
						.putExtra("orderId", item.getId()));
			}
		});
		return view;
	}
}
