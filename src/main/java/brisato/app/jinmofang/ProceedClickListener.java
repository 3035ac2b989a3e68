/*
 * Moves from choosing a quantity to entering details. It rejects a blank count field, then starts
 * SetInformationActivity with the product id, name, user data, quantity and a computed total.
 * buyMax and unitPrice are supplied as strings and forwarded as buy_max and incre_min.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ProceedClickListener implements View.OnClickListener {
    final SelectInsuranceNumberActivity activity;
    final String buyMax;
    final String unitPrice;

    ProceedClickListener(SelectInsuranceNumberActivity activity, String buyMax, String unitPrice) {
        this.activity = activity;
        this.buyMax = buyMax;
        this.unitPrice = unitPrice;
    }

    @Override
    public void onClick(View v) {
        final String quantityText = activity.numberEdit.getText().toString();
        if (quantityText == null || TextUtils.isEmpty(quantityText.trim())) {
            Toast.makeText(activity, "请输入购买份数", Toast.LENGTH_SHORT).show();
            return;
        }
        // The quantity sent is activity.quantity, which BuyCountWatcher has already clamped to the
        // range 1 to 1999, not the raw field text.
        final Intent intent = new Intent(activity, SetInformationActivity.class);
        intent.putExtra("id", activity.getIntent().getStringExtra("id"));
        intent.putExtra("name", activity.productName);
        intent.putExtra("buy_max", buyMax);
        intent.putExtra("incre_min", unitPrice);
        intent.putExtra("id_number", activity.idNumber);
        intent.putExtra("phone", activity.phone);
        intent.putExtra("buy_nu", activity.quantity);

        // The total is an int product; for example, 3 copies at a unitPrice of "100" gives "300".
        // unitPrice must be an integer string for parseInt.
        int total = activity.quantity.intValue() * Integer.parseInt(unitPrice);
        intent.putExtra("total", String.valueOf(total));
        intent.putExtra("user_name", activity.userName);
        activity.startActivity(intent);
    }
}
