/*
 * Shows each InsuranceRow by unwrapping its InsuranceList into an item_insurance_list row. The
 * insurance id is the title; the policy number, then purchase time, start date and period, fill
 * two left-hand lines; the status goes on the right. A row tap opens PersonalInsuranceActivity for
 * that policy.
 */
package brisato.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import brisato.app.jinmofang.InsuranceRow;
import brisato.app.jinmofang.InsuranceList;
import brisato.app.jinmofang.PersonalInsuranceActivity;
import brisato.app.jinmofang.R;
import brisato.libs.adapter.CommonAdapter;
import brisato.libs.adapter.ViewHolder;

/** The user's policies; a row opens the policy (extra "orderId"). */
public class InsuranceListAdapter extends CommonAdapter<InsuranceRow> {

	/**
	 * Takes a raw List whose elements must be InsuranceRow objects, since convert receives them
	 * typed that way.
	 */
	public InsuranceListAdapter(Context context, List list) {
		super(context, list, R.layout.item_insurance_list);
	}

	@Override
	public void convert(ViewHolder holder, InsuranceRow row, int position) {
		// Kept final so the click listener below can read the policy id when the row is tapped.
		final InsuranceList item = row.getInsurance();
		holder.setText(R.id.row_title, item.getInsurance_id());
		holder.setText(R.id.row_left, "保单号：" + item.getPolicy_number() + "\n购买：" + item.getAddtime() + "  生效："
				+ item.getBegin_date() + "  期限：" + item.getInsurance_period());
		holder.setText(R.id.row_right, item.getStatus());
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.getContext().startActivity(new Intent(v.getContext(), PersonalInsuranceActivity.class)
						.putExtra("orderId", item.getId()));
			}
		});
	}
}
