package brisato.app.tabs;

import android.content.Intent;
import android.view.View;

import brisato.app.widget.qr_codescan.activity.MipcaActivityCapture;

/**
 * Opens the scanner from the fragment with request code 0, so the result reaches
 * Tab2Fragement.onActivityResult.
 */
class Tab2ScanListener implements View.OnClickListener {

	final Tab2Fragement fragment;

    Tab2ScanListener(Tab2Fragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), MipcaActivityCapture.class);// 打开扫描界面扫描条形码或二维码
        fragment.startActivityForResult(intent, 0);
    }

}
