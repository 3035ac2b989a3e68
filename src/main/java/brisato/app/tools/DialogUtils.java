/*
 * Dialog subclass that keeps its Context and, when constructed, looks up a cancel TextView and a
 * confirm TextView by id; it also acts as a click listener keyed on view id.
 */
package brisato.app.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import brisato.app.jinmofang.R;

public class DialogUtils extends Dialog implements View.OnClickListener {
    Context context;
    TextView sureButton;
    TextView cancelButton;

    public DialogUtils(Context context) {
        super(context);
        this.context = context;
        cancelButton = (TextView) findViewById(R.id.dialog_cacle);
        sureButton = (TextView) findViewById(R.id.dialog_sure);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
