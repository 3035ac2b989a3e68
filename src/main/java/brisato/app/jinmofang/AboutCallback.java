package brisato.app.jinmofang;

import java.util.Map;

import brisato.app.callback.ResponseCallback;

/**
 * Response callback for AboutActivity that ignores every result it receives.
 */
class AboutCallback implements ResponseCallback {

    final AboutActivity activity;

    AboutCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Map msg) {

    }
}
