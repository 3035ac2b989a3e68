/*
 * Passes EditTextWithDel's three text-change events on to the field's optional FieldCallback.
 * After each change it works out whether this field holds non-blank text, then sets the shared
 * ButtonEnabler's button so it is enabled only while all fields are filled.
 */
package brisato.libs;

import android.text.TextUtils;

import brisato.app.widget.EditTextWithDel;

class FieldTextWatcher implements EditTextWithDel.CallBack {
    final ButtonEnabler enabler;
    final ButtonEnabler.FieldState state;

    FieldTextWatcher(ButtonEnabler buttonEnabler, ButtonEnabler.FieldState fieldState) {
        this.enabler = buttonEnabler;
        this.state = fieldState;
    }

    @Override
    public void beforeTextChanged() {
        if (this.state.callback != null) {
            this.state.callback.onBeforeChange();
        }
    }

    @Override
    public void onTextChanged() {
        if (this.state.callback != null) {
            this.state.callback.onChange();
        }
    }

    @Override
    public void afterTextChanged() {
        // The callback runs before filled is updated, so any state it inspects still reflects the
        // previous text.
        if (this.state.callback != null) {
            this.state.callback.onAfterChange();
        }
        // Trimming means whitespace-only text counts as empty: "   " sets filled to false.
        if (TextUtils.isEmpty(this.state.field.getText().toString().trim())) {
            this.state.filled = false;
        } else {
            this.state.filled = true;
        }
        if (this.enabler.allFieldsFilled()) {
            // setEnabled is called only when the state actually changes, not on every keystroke.
            if (!this.enabler.button.isEnabled()) {
                this.enabler.button.setEnabled(true);
            }
        } else if (this.enabler.button.isEnabled()) {
            this.enabler.button.setEnabled(false);
        }
    }
}
