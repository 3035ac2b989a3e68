/*
 * Handles a click in a popup menu of QRActivity by opening InvistListActivity and dismissing the
 * popup window it holds.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class InvestListClickListener implements View.OnClickListener {
    final QRActivity activity;
    final PopupWindow window;

    InvestListClickListener(QRActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, InvistListActivity.class));
        // The window is closed after the start request, so the menu is not left showing.
        this.window.dismiss();
    }
}
