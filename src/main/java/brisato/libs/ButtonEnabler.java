/*
 * Enables a button only while every EditTextWithDel passed to the constructor holds non-blank
 * text. Each field gets a FieldState, and attachWatchers installs a FieldTextWatcher on each
 * field. After an edit, the watcher updates that state's filled flag and sets the button from
 * allFieldsFilled. Nothing is watched until attachWatchers is called. setFieldCallback may be
 * called before or after it, because the watcher reads the callback when each event arrives. This
 * class never sets the button's starting enabled state.
 */
package brisato.libs;

import android.content.Context;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import brisato.app.widget.EditTextWithDel;

public class ButtonEnabler {
    Button button;
    private Context context;
    private List<FieldState> fieldStates = new ArrayList<>();

    public interface FieldCallback {
        void onAfterChange();

        void onChange();

        void onBeforeChange();
    }

    /**
     * filled starts false, so a field that already has text counts as empty until its first edit
     * fires afterTextChanged.
     */
    class FieldState {
        FieldCallback callback;
        EditTextWithDel field;
        boolean filled;

        FieldState() {
        }
    }

    public ButtonEnabler(Context context, Button button, EditTextWithDel... editTexts) {
        this.context = context;
        this.button = button;
        for (EditTextWithDel field : editTexts) {
            FieldState state = new FieldState();
            state.field = field;
            state.filled = false;
            this.fieldStates.add(state);
        }
    }

    public void attachWatchers() {
        for (FieldState state : this.fieldStates) {
            state.field.setTextChangedListener(new FieldTextWatcher(this, state));
        }
    }

    /**
     * With no fields the loop never runs and the result is true.
     */
    final boolean allFieldsFilled() {
        boolean allFilled = true;
        for (FieldState state : this.fieldStates) {
            if (!state.filled) {
                allFilled = false;
                break;
            }
        }
        return allFilled;
    }

    /**
     * Fields are matched by reference. A field not passed to the constructor is silently ignored.
     * If the same field was passed twice, every matching state gets the callback.
     */
    public void setFieldCallback(EditTextWithDel field, FieldCallback callback) {
        for (FieldState state : this.fieldStates) {
            if (state.field == field) {
                state.callback = callback;
            }
        }
    }
}
