/*
 * Click handler that closes the BindEmailActivity it was built with; it changes no other state.
 */
package brisato.app.jinmofang;

import android.view.View;

class BindEmailBackListener implements View.OnClickListener {
    final BindEmailActivity activity;

    BindEmailBackListener(BindEmailActivity bindEmailActivity) {
        this.activity = bindEmailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
