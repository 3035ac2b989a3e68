/*
 * Finishes PersonActivity when the attached view is clicked, returning to the previous screen.
 */
package brisato.app.jinmofang;

import android.view.View;

class PersonBackClickListener implements View.OnClickListener {
    final PersonActivity activity;

    PersonBackClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
