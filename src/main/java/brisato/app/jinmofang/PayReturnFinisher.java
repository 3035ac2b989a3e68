/*
 * Background task started by PayWebViewClient. It waits two seconds, then finishes the client's
 * WebViewActivity if one is set.
 */
package brisato.app.jinmofang;

import android.os.SystemClock;

class PayReturnFinisher implements Runnable {
    final PayWebViewClient client;

    PayReturnFinisher(PayWebViewClient webViewClient) {
        client = webViewClient;
    }

    @Override
    public void run() {
        SystemClock.sleep(2000);
        if (client.activity != null) {
            client.activity.finish();
        }
    }
}
