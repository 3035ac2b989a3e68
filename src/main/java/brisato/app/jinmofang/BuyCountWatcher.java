/*
 * Keeps SelectInsuranceNumberActivity.quantity in step with the purchase-count field and clamps it
 * to the range 1 to 1999 after every edit. An empty or blank field counts as 1 and leaves the text
 * unchanged.
 */
package brisato.app.jinmofang;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.math.BigInteger;

class BuyCountWatcher implements TextWatcher {
    final SelectInsuranceNumberActivity activity;

    BuyCountWatcher(SelectInsuranceNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || TextUtils.isEmpty(s.toString().trim())) {
            activity.quantity = Integer.valueOf(1);
            return;
        }
        final String text = s.toString().trim();
        // BigInteger parses any number of digits without overflow, and min caps the value at 2000,
        // so intValue is exact; for example, "99999999999" becomes 2000 and is then reset to 1999
        // below.
        activity.quantity = new BigInteger(text).min(BigInteger.valueOf(2000)).intValue();
        // Out-of-range input is replaced in the field, which runs this watcher again
        if (activity.quantity.intValue() < 1) {
            activity.numberEdit.setText("1");
            // Moves the cursor to the end of the replaced text.
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .length());
        }
        if (activity.quantity.intValue() > 1999) {
            activity.quantity = Integer.valueOf(1999);
            activity.numberEdit.setText("1999");
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .length());
        }
    }
}
