/*
 * Every public entry point reduces its arguments to up to two Runnables and calls show, which
 * builds the dialog from custom_dialog on the UI thread. bind wires each button to dismiss first
 * and then run its Runnable. A null Runnable gives a button that only closes the dialog, and a
 * null negative text gives a one-button dialog. Nothing is kept between calls, so each call
 * creates and shows a new, independent dialog.
 */
package brisato.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import brisato.app.jinmofang.R;

/**
 * App-wide alert: a title, a message and one or two buttons (layout custom_dialog). The first
 * button text is the positive one (dialog_sure), the second the negative one (dialog_cacle).
 * Each button dismisses the dialog, then runs its action. The alerts may be raised from worker
 * threads, so the dialog is always built on the activity's UI thread.
 */
public class CustomDialog {

    /** Single-button dialog callback. */
    public interface CallBack {
        void onPositiveButtonClick();
    }

    /** Two-button dialog callback. */
    public interface BothCallBack {
        void onPositiveButtonClick();

        void onNegativeButtonClick();
    }

    /** Two-button callback of confirmAlert. */
    public interface DialogCallback {
        void onOkClick();

        void onCancelClick();
    }

    /** One button that only closes the dialog. */
    public static void normalAlert(String title, String message, String button, Activity activity) {
        // Both Runnables are null, so the single button just dismisses.
        show(activity, title, message, button, null, null, null);
    }

    /** The button closes the dialog and then finishes the activity when finish is true. */
    public static void normalAlert(String title, String message, String button, final Activity activity, final boolean finish) {
        normalAlert(title, message, button, activity, finish, null);
    }

    /** The button starts the intent. */
    public static void normalAlert(String title, String message, String button, Activity activity, Intent intent) {
        normalAlert(title, message, button, activity, false, intent);
    }

    /** The button starts the intent (when not null), then finishes the activity when finish is true. */
    public static void normalAlert(String title, String message, String button, final Activity activity,
                                   final boolean finish, final Intent intent) {
        // When both apply, the intent is started before the activity finishes, so the new screen
        // is launched while the activity is still running.
        show(activity, title, message, button, null, new Runnable() {
            @Override
            public void run() {
                if (intent != null) {
                    activity.startActivity(intent);
                }
                if (finish) {
                    activity.finish();
                }
            }
        }, null);
    }

    /**
     * Dismisses, then calls onPositiveButtonClick on the callBack as given.
     */
    public static void normalAlert(String title, String message, String button, Activity activity, final CallBack callBack) {
        show(activity, title, message, button, null, new Runnable() {
            @Override
            public void run() {
                callBack.onPositiveButtonClick();
            }
        }, null);
    }

    /** The positive button starts the intent; the negative one only closes the dialog. */
    public static void normalAlert(String title, String message, String positive, String negative,
                                   final Activity activity, final Intent intent) {
        show(activity, title, message, positive, negative, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        }, null);
    }

    public static void normalAlert(String title, String message, String positive, String negative,
                                   Activity activity, final BothCallBack callBack) {
        // Each button gets its own Runnable. Since show disables the back key and outside touch,
        // the dialog never closes without one of these two callbacks firing.
        show(activity, title, message, positive, negative, new Runnable() {
            @Override
            public void run() {
                callBack.onPositiveButtonClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                callBack.onNegativeButtonClick();
            }
        });
    }

    public static void confirmAlert(String title, String message, String ok, String cancel,
                                    Activity activity, final DialogCallback callback) {
        // Same wiring as the BothCallBack overload, with onOkClick on the first button and
        // onCancelClick on the second.
        show(activity, title, message, ok, cancel, new Runnable() {
            @Override
            public void run() {
                callback.onOkClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onCancelClick();
            }
        });
    }

    /** negative null means a single button. The dialog only closes through its buttons. */
    private static void show(final Activity activity, final String title, final String message,
                             final String positive, final String negative,
                             final Runnable onPositive, final Runnable onNegative) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it. From a worker, the dialog may therefore appear after this call returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An activity that is already finishing gets no alert, because its window is going
                // away.
                if (activity.isFinishing()) {
                    return;
                }
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                // The back key and outside touch do nothing, so the dialog ends only through
                // bind's click handler.
                dialog.setCancelable(false);
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
                titleView.setText(title);
                // A null or empty title hides the title view; the message view is always shown.
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
                bind(dialog, R.id.dialog_sure, positive, onPositive);
                // Only null gives one button; an empty negative string still shows an empty second
                // button and the divider.
                if (negative == null) {
                    dialog.findViewById(R.id.dialog_cacle).setVisibility(View.GONE);
                    dialog.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
                } else {
                    bind(dialog, R.id.dialog_cacle, negative, onNegative);
                }
                dialog.show();
            }
        });
    }

    private static void bind(final Dialog dialog, int id, String text, final Runnable action) {
        TextView button = (TextView) dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the action, so an action that finishes the activity or
                // opens another alert runs with this dialog already closed.
                dialog.dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
    }
}
