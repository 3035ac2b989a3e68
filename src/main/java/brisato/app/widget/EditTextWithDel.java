/*
 * Keeps the right compound drawable in step with focus and text length. updateClearIcon runs at
 * construction, after every text change and on every focus change, and swaps only the right slot.
 * onTouchEvent treats a finger lift over that icon's area as a clear. The TextWatcher relays each
 * change to the optional CallBack set later.
 */
package brisato.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end, shown while the field has focus and text.
 * Tapping the icon empties the field. Text changes are reported through setTextChangedListener.
 */
public class EditTextWithDel extends EditText {

    /** Text change events without arguments; read getText() for the text. */
    public interface CallBack {
        void beforeTextChanged();

        void onTextChanged();

        void afterTextChanged();
    }

    private final Drawable clearIcon;
    private CallBack callBack;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
        // icon would draw with zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (callBack != null) {
                    callBack.beforeTextChanged();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (callBack != null) {
                    callBack.onTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
                if (callBack != null) {
                    callBack.afterTextChanged();
                }
            }
        });
        updateClearIcon();
    }

    public void setTextChangedListener(CallBack callBack) {
        this.callBack = callBack;
    }

    private void updateClearIcon() {
        // The other three slots are read back and passed through unchanged, so drawables set from
        // the layout survive.
        Drawable[] d = getCompoundDrawables();
        Drawable right = isFocused() && length() > 0 ? clearIcon : null;
        setCompoundDrawables(d[0], d[1], right, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP and only while the icon is shown. The hit area is the icon's
        // width measured inward from the right padding: width 400, padding 20 and icon 48 give x
        // from 332. setText("") fires the TextWatcher, which hides the icon and calls the
        // callback, and super still handles the event.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
