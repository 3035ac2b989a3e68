/*
 * Click handler that opens ImputNumberActivity on top of BuyActivity. It passes no extras and does
 * not ask for a result back.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

class BuyToInputNumberListener implements View.OnClickListener {
    final BuyActivity activity;

    BuyToInputNumberListener(BuyActivity buyActivity) {
        this.activity = buyActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ImputNumberActivity.class);
        activity.startActivity(intent);
    }
}
