package brisato.app.jinmofang;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final SetInformationActivity activity;

    CloseClickListener2(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
