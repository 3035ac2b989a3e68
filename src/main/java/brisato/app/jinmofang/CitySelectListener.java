/*
 * Applies the city picked in a dialog. The which index selects among the child cities of the
 * province at selectedProv, so ProvinceSelectListener must have set selectedProv first. The city's
 * code becomes districtCode and its name is shown.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class CitySelectListener implements DialogInterface.OnClickListener {
    final SetInformationActivity activity;

    CitySelectListener(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.districtCode = activity.provinces.get(activity.selectedProv).childCitys.get(which).code;
        activity.districtText.setText(activity.provinces.get(activity.selectedProv).childCitys.get(which).name);
    }
}
