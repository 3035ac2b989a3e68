package brisato.app.jinmofang;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewUrlClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    /**
     * Keeps the app's own pages inside this WebView and hands any other link to the browser.
     * Returning true tells the WebView the URL is already handled.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (WebViewActivity.isOwnPage(url)) {
            view.loadUrl(url);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
    }
}
