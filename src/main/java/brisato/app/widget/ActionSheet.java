/*
 * Builds a bottom-anchored, full-width dialog whose buttons carry their index as a tag. One shared
 * click handler reads the tag, reports a chosen entry and closes the sheet. The dismiss listener
 * set in the constructor reports every close, whether from a button, the back key or an outside
 * touch, using the cancelled flag.
 */
package brisato.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Bottom sheet with one button per entry of otherTitles and a cancel button under them.
 * A tap on entry i calls onOtherButtonClick(sheet, i) and closes the sheet; every close then
 * reports onDismiss(sheet, isCancel), isCancel being true unless an entry was chosen.
 */
public class ActionSheet extends Dialog implements View.OnClickListener {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private final ActionSheetListener listener;
    /**
     * Starts true and is cleared only by a tap on an entry, so any other way of closing counts as
     * a cancel.
     */
    private boolean cancelled = true;

    public ActionSheet(Context context, String cancelTitle, String[] otherTitles, ActionSheetListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < otherTitles.length; i++) {
            root.addView(button(context, otherTitles[i], i));
        }
        // Index -1 marks the cancel button; onClick treats any negative tag as cancel and reports
        // no entry.
        root.addView(button(context, cancelTitle, -1));
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss(ActionSheet.this, cancelled);
            }
        });
    }

    private Button button(Context context, String title, int index) {
        Button button = new Button(context);
        button.setText(title);
        button.setTag(index);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void show() {
        // Reset on each show, so a sheet shown again after an entry was picked reports a later
        // plain close as a cancel.
        cancelled = true;
        super.show();
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index >= 0) {
            // Cleared before dismiss so the dismiss listener reports isCancel false;
            // onOtherButtonClick therefore always runs before onDismiss.
            cancelled = false;
            listener.onOtherButtonClick(this, index);
        }
        dismiss();
    }
}
