/*
 * Close button for the instructions screen. A click finishes
 * FinancialExperienceInstructionsActivity, which returns to whatever screen started it.
 */
package brisato.app.jinmofang;

import android.view.View;

class InstructionsCloseListener implements View.OnClickListener {
    final FinancialExperienceInstructionsActivity activity;

    InstructionsCloseListener(FinancialExperienceInstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
