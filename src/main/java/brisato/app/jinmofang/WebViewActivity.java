/*
 * Shows a WebView for the URL and optional title given in the intent. The haveTitle extra picks
 * the mode: titled pages use WebViewUrlClient, untitled ones use PayWebViewClient, and only a
 * titled page under ApiUrls.BASE_URL gets the "Android" JavaScript bridge. Back navigation goes
 * through WebBackClickListener and BackKeyListener, and onPause reloads the page.
 */
package brisato.app.jinmofang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.WebAppInterface;
import brisato.libs.LogUtils;

public class WebViewActivity extends BaseLockActivity {

	Boolean haveTitleFlag;
	private RelativeLayout backLayout;
	private ImageView leftIcon, rightIcon;
	private TextView titleView;
	private boolean haveTitle = true;
	private String homeUrl = "http://www.baidu.com/", subtitle = null,
			category = null;
	private int itemId;
	WebView webView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		Intent intent = getIntent();
		// A missing url_key leaves homeUrl null, which isOwnPage rejects, so no bridge is added.
		String url = intent.getStringExtra("url_key");
		String title = intent.getStringExtra("title");
		haveTitle = intent.getBooleanExtra("haveTitle", true);
        if(!TextUtils.isEmpty(title)){
            ((TextView)findViewById(R.id.webview_title)).setText(title);
        }
		homeUrl = url;
		itemId = intent.getIntExtra("id_key", 0);
		Boolean haveBackBtn = intent.getBooleanExtra("game", false);
		category = intent.getStringExtra("category_key");

		initWebView();

	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(new WebBackClickListener(this));
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
		webView.getSettings().setUseWideViewPort(true); // 支持双击
		webView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
		webView.getSettings().setDomStorageEnabled(true);
		// 缓存相关
		webView.getSettings().setAppCacheMaxSize(50 * 1024 * 1024); // 50MB
		// The page cache is kept in an app-private "cache" directory.
		String appCachePath = getApplicationContext().getDir("cache",
				MODE_PRIVATE).getPath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setUseWideViewPort(true); // 设置此属性，可任意比例缩放
		webView.getSettings().setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
		webView.setVerticalScrollBarEnabled(false); // 禁用WebView滚动条
		webView.setHorizontalScrollBarEnabled(false);
		// The bridge is for the app's own pages only: titled pages stay on them (WebViewUrlClient),
		// while payment pages go on to outside sites.
		if (haveTitle && isOwnPage(homeUrl)) {
			webView.addJavascriptInterface(new WebAppInterface(
	                WebViewActivity.this), "Android");
		}
		webView.loadData("", "text/html", null);
		webView.loadUrl("javascript:alert(injectedObject.toString())");
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		// The client is chosen from the same haveTitle flag that decides whether the bridge is
		// added.
		if (!haveTitle) {
			webView.setWebViewClient(new PayWebViewClient(this));
		} else {
			webView.setWebViewClient(new WebViewUrlClient(this));
		}
		LogUtils.debug("ccccurl" + homeUrl);
		webView.loadUrl(homeUrl);
		webView.setOnKeyListener(new BackKeyListener(this));
	}

	/** A page of the app's own server, ApiUrls.BASE_URL. */
	static boolean isOwnPage(String url) {
		return url != null && url.startsWith(ApiUrls.BASE_URL + "/");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onPause() {
        // The current page is reloaded each time the activity pauses, before the base class
        // pauses.
        webView.reload();
        super.onPause();
	}

}
