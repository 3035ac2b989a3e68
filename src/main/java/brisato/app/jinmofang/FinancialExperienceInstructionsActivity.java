/*
 * Static usage-instructions page for the trial fund; its only behaviour is the back view, wired to
 * an InstructionsCloseListener holding this activity.
 */
package brisato.app.jinmofang;

import android.os.Bundle;

import brisato.app.base.BaseLockActivity;

/**
 * 体验金--使用说明
 */

public class FinancialExperienceInstructionsActivity extends BaseLockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_experience_instructions);

        findViewById(R.id.back).setOnClickListener(new InstructionsCloseListener(this));
    }
}
