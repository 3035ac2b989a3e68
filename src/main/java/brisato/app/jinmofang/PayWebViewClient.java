/*
 * Watches page loads during payment in WebViewActivity. When a page whose URL has the pay-return
 * path starts loading, it shows a success alert and starts PayReturnFinisher. When any page
 * finishes loading, it sets the WebView's top margin and runs a script on one bank prepay page.
 */
package brisato.app.jinmofang;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import brisato.app.widget.CustomDialog;
import brisato.libs.DensityUtils;

class PayWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    PayWebViewClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.contains("/pay/huifubao/return")) {
            CustomDialog.normalAlert("支付结果", "支付成功,赶快去赚钱吧\n" + "两秒后返回主界面...", "知道了", activity, true);
            // The sleep happens on a new thread, so this callback returns at once and the page
            // keeps loading during the two-second wait.
            new Thread(new PayReturnFinisher(this)).start();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The cashier page gets no top margin; every other page gets a 45dp top margin, converted
        // to pixels for the screen density.
        if (url.contains("https://pay.heepay.com/MSite/Cashier/Payment.aspx")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.webView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            activity.webView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.webView.getLayoutParams();
            params.setMargins(0, DensityUtils.dpToPx(activity, 45f), 0, 0);
            activity.webView.setLayoutParams(params);
        }
        // This check is separate from the margin branch, so the script runs whichever margin was
        // set.
        if (url.contains("https://netpay.cmbchina.com/netpayment/basehttp.dll?prepayc2")) {
            activity.webView.loadUrl("javascript:PCPayTurnToMBPay()");
        }
        super.onPageFinished(view, url);
    }
}
