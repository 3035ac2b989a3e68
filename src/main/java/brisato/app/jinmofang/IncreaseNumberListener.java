/*
 * Raises the insurance quantity on SelectInsuranceNumberActivity by one per click and mirrors the
 * new value into numberEdit.
 */
package brisato.app.jinmofang;

import android.view.View;

class IncreaseNumberListener implements View.OnClickListener {
    final SelectInsuranceNumberActivity activity;

    IncreaseNumberListener(SelectInsuranceNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No upper bound is checked here, unlike the floor of 1 kept on decrease.
        this.activity.quantity = this.activity.quantity + 1;
        this.activity.numberEdit.setText(this.activity.quantity + "");
        this.activity.numberEdit.setSelection(this.activity.numberEdit.getText().length());
    }
}
