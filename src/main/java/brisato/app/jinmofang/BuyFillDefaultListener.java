/*
 * Fills BuyActivity's amount field with a preset figure, choosing between two stored strings.
 */
package brisato.app.jinmofang;

import android.view.View;

class BuyFillDefaultListener implements View.OnClickListener {
    final BuyActivity activity;

    BuyFillDefaultListener(BuyActivity buyActivity) {
        this.activity = buyActivity;
    }

    @Override
    public void onClick(View view) {
        // A null cnyStr, an empty one or the literal text "null" counts as absent, and cnyValue is
        // used instead.
        if (activity.cnyStr != null && !activity.cnyStr.equals("") && !activity.cnyStr.equals("null")) {
            activity.amountInput.setText(activity.cnyStr);
        } else {
            activity.amountInput.setText(activity.cnyValue);
        }
    }
}
