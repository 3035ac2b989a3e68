/*
 * Keeps the Context given at construction in a package-visible final field and adds nothing else.
 */
package brisato.app.widget;

import android.content.Context;

/**
 * Object exposed to WebViewActivity's pages from the app's own server as window.Android. No
 * page method is called on it yet, so it exposes no @JavascriptInterface method.
 */
public class WebAppInterface {
    final Context context;

    public WebAppInterface(Context context) {
        this.context = context;
    }
}
