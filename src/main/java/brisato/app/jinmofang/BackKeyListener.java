/*
 * Acts on key presses in WebViewActivity's WebView. On a back press it steps back through the page
 * history when there is history, and otherwise closes the activity.
 */
package brisato.app.jinmofang;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final WebViewActivity activity;

    BackKeyListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-down is acted on, so one press moves back a single page instead of two.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
                activity.webView.goBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                activity.finish();
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
