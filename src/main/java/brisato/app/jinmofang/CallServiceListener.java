/*
 * Opens the dialer with the service number filled in; ACTION_DIAL only shows the dialer, so the
 * user still presses call and no call permission is needed.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallServiceListener implements View.OnClickListener {
    final ManageBankCardActivity activity;

    CallServiceListener(ManageBankCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Uri uri = Uri.parse("tel:400-000-0000");
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        activity.startActivity(intent);
    }
}
