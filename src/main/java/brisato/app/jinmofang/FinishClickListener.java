package brisato.app.jinmofang;

import android.view.View;

/**
 * Closes the QR screen on click.
 */
class FinishClickListener implements View.OnClickListener {
    final QRActivity activity;

    FinishClickListener(QRActivity qRActivity) {
        this.activity = qRActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
