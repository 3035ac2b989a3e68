/*
 * Click listener that closes the ExperienceObtainListActivity it was built with by calling finish.
 */
package brisato.app.jinmofang;

import android.view.View;

class ExperienceObtainBackListener implements View.OnClickListener {

    final ExperienceObtainListActivity activity;

    ExperienceObtainBackListener(ExperienceObtainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
