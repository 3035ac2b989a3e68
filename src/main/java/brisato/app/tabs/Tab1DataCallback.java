package brisato.app.tabs;

import android.widget.Toast;

import java.util.List;
import java.util.Map;

import brisato.app.adapter.Tab1Adapter;
import brisato.app.callback.ResponseCallback;

class Tab1DataCallback implements ResponseCallback {
    final Tab1Fragement fragment;

    Tab1DataCallback(Tab1Fragement fragment) {
        this.fragment = fragment;
    }

    /**
     * On success the shared items list is refilled in place and currentIndex reset, so the next
     * scroll replays the bar. Old dots and pages are removed before the new adapter and dots are
     * built. A null response only shows a network toast, while the fragment is in its activity. The
     * dialog is dismissed in both cases.
     */
    @Override
    public void onResponse(Map response) {
        if (response != null) {
            List list = (List) response.get("data");
            fragment.currentIndex = -1;
            fragment.items.clear();
            fragment.items.addAll(list);
            fragment.imggroup.removeAllViews();
            fragment.viewPager.removeAllViews();
            fragment.adapter = new Tab1Adapter(fragment.activity, fragment.viewPager, fragment.inflater, fragment.items);
            fragment.viewPager.setAdapter(fragment.adapter);
            fragment.createPageIndicators();
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
        } else {
            // Once the fragment has left its activity there is no screen to tell.
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
        }
    }
}
