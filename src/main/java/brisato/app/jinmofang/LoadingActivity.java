/*
 * Splash screen: it shows the loading layout, registers the app with the WeChat API under
 * ApiUrls.WX_APP_ID, and starts LoadingSplashThread. LoadingHandler is created when the activity
 * is constructed.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;

public class LoadingActivity extends BaseLockActivity {
    Handler handler = new LoadingHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        IWXAPI api = WXAPIFactory.createWXAPI(this, ApiUrls.WX_APP_ID, false);
        api.registerApp(ApiUrls.WX_APP_ID);
        new LoadingSplashThread(this).start();
    }
}
