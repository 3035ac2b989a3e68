/*
 * Fills the about screen's text view from a reply map, but only when status is the string "1" and
 * data is itself a map; any other reply changes nothing.
 */
package brisato.app.jinmofang;

import java.util.Map;

import brisato.app.callback.ResponseCallback;

/**
 * Response callback for AboutActivity: shows the content of a successful reply.
 */
class AboutCallback implements ResponseCallback {

    final AboutActivity activity;

    AboutCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Map msg) {
        if (msg != null && "1".equals(msg.get("status")) && msg.get("data") instanceof Map) {
            // String.valueOf shows a missing content key as the text "null" instead of throwing.
            activity.contentView.setText(String.valueOf(((Map) msg.get("data")).get("content")));
        }
    }
}
