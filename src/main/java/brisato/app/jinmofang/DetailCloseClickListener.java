/*
 * Closes Seven_Detail_Activity when the attached view is clicked, returning to the previous
 * screen.
 */
package brisato.app.jinmofang;

import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {
    final Seven_Detail_Activity activity;

    DetailCloseClickListener(Seven_Detail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
