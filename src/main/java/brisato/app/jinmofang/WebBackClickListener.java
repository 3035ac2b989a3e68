/*
 * Back button for WebViewActivity. It steps back through the WebView's page history and closes the
 * activity only when there is no earlier page.
 */
package brisato.app.jinmofang;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
