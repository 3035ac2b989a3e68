/*
 * Click listener that closes the ExtractRecordActivity it was built with by calling finish.
 */
package brisato.app.jinmofang;

import android.view.View;

class ExtractRecordBackListener implements View.OnClickListener {

    final ExtractRecordActivity activity;

    ExtractRecordBackListener(ExtractRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
