/*
 * Chrome client for WebViewActivity's WebView. Its onProgressChanged override takes no action, so
 * page-load progress changes nothing on screen.
 */
package brisato.app.jinmofang;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebProgressChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
