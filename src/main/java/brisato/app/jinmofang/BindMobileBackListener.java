/*
 * Click handler that closes the BindMobileActivity it was built with; it changes no other state.
 */
package brisato.app.jinmofang;

import android.view.View;

class BindMobileBackListener implements View.OnClickListener {
    final BindMobileActivity activity;

    BindMobileBackListener(BindMobileActivity bindMobileActivity) {
        this.activity = bindMobileActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
