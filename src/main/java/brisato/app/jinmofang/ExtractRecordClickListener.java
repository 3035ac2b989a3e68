/*
 * Handles a click in a popup menu of QRActivity by opening ExtractRecordActivity and then
 * dismissing the popup window it was given.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class ExtractRecordClickListener implements View.OnClickListener {
    final QRActivity activity;
    final PopupWindow window;

    ExtractRecordClickListener(QRActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, ExtractRecordActivity.class));
        // Dismissing after startActivity keeps the menu from being left showing over QRActivity.
        this.window.dismiss();
    }
}
