/*
 * Opens InvistListActivity from QRActivity on click. Unlike InvestListClickListener, it has no
 * popup window to dismiss.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

class OpenInvestListListener implements View.OnClickListener {
    final QRActivity activity;

    OpenInvestListListener(QRActivity qRActivity) {
        this.activity = qRActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, InvistListActivity.class));
    }
}
