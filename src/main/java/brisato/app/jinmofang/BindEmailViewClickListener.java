/*
 * Opens BindEmailActivity with category "email" and isBinded set to true. It reaches the activity
 * through the UserInfoTask it was created with and starts the same screen as
 * BindEmailClickListener.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.view.View;

class BindEmailViewClickListener implements View.OnClickListener {
    final UcenterActivity.UserInfoTask host;

    BindEmailViewClickListener(UcenterActivity.UserInfoTask host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(host.activity, BindEmailActivity.class);
        intent.putExtra("category", "email");
        intent.putExtra("isBinded", true);
        host.activity.startActivity(intent);
    }
}
