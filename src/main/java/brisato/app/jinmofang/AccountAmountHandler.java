package brisato.app.jinmofang;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Fills the account summary views from a HashMap carried in message.obj.
 */
class AccountAmountHandler extends Handler {
    final AccountAmountActivity activity;

    AccountAmountHandler(AccountAmountActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        HashMap map = (HashMap) message.obj;
        // "total" must be a String, or this cast throws. It is stored in totalAmount as well as
        // shown.
        activity.totalAmount = (String) map.get("total");
        activity.totalAssetView.setText(activity.totalAmount);
        // "cny" and "cny_lock" must be CharSequence values, or these casts throw.
        activity.cnyView.setText((CharSequence) map.get("cny"));
        activity.cnyLockView.setText((CharSequence) map.get("cny_lock"));
    }
}
