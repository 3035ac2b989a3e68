package brisato.app.tabs;

import android.view.View;
import android.widget.RadioGroup;

import brisato.app.jinmofang.R;

class SegmentChangeListener implements RadioGroup.OnCheckedChangeListener {
    final Tab2Fragement fragment;

    SegmentChangeListener(Tab2Fragement fragment) {
        this.fragment = fragment;
    }


    /**
     * Hides all three panels, then shows only the checked one; an unknown id leaves all hidden.
     * cubeView and insuranceView are static, fudongView belongs to the instance.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Tab2Fragement.cubeView.setVisibility(View.GONE);
        Tab2Fragement.insuranceView.setVisibility(View.GONE);
        fragment.fudongView.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.seg_insurance:
                Tab2Fragement.insuranceView.setVisibility(View.VISIBLE);
                break;
            case R.id.seg_cube:
                Tab2Fragement.cubeView.setVisibility(View.VISIBLE);
                break;
            case R.id.seg_fudongshouyi:
                fragment.fudongView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
