/*
 * Lowers the insurance quantity on SelectInsuranceNumberActivity by one per click and mirrors the
 * new value into numberEdit.
 */
package brisato.app.jinmofang;

import android.view.View;

class DecreaseNumberListener implements View.OnClickListener {
    final SelectInsuranceNumberActivity activity;

    DecreaseNumberListener(SelectInsuranceNumberActivity selectInsuranceNumber) {
        this.activity = selectInsuranceNumber;
    }

    @Override
    public void onClick(View view) {
        // The quantity never drops below 1; at 1 a click does nothing.
        if (this.activity.quantity.intValue() > 1) {
            this.activity.quantity = Integer.valueOf(this.activity.quantity.intValue() - 1);
            this.activity.numberEdit.setText(this.activity.quantity + "");
            // Puts the cursor after the new text, so when 3 becomes 2 it sits behind the 2.
            this.activity.numberEdit.setSelection(this.activity.numberEdit.getText().length());
        }
    }
}
