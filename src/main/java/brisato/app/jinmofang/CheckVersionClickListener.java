/*
 * Starts a new VersionCheckTask on UcenterActivity against the version-check endpoint. Each click
 * runs its own separate task.
 */
package brisato.app.jinmofang;

import android.view.View;

import brisato.app.config.ApiUrls;

class CheckVersionClickListener implements View.OnClickListener {
    final UcenterActivity activity;

    CheckVersionClickListener(UcenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.new VersionCheckTask().execute(ApiUrls.CHECK_VERSION);
    }
}
