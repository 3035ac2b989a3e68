/*
 * Applies a province chosen in a dialog. It records the index in selectedProv for
 * CitySelectListener, stores the code, shows the name and adds the province's city names to
 * cityNames. The code comes from provinceItems and the name from provinceNames, so these lists
 * must share provinces' order.
 */
package brisato.app.jinmofang;

import android.content.DialogInterface;

class ProvinceSelectListener implements DialogInterface.OnClickListener {
    final SetInformationActivity activity;

    ProvinceSelectListener(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedProv = which;
        activity.provinceCode = activity.provinceItems.get(which).code;
        activity.unusedText.setText(activity.provinceNames.get(which));
        final int cityCount = activity.provinces.get(which).childCitys.size();
        for (int index = 0; index < cityCount; index++) {
            activity.cityNames.add(activity.provinces.get(which).childCitys.get(index).name);
        }
    }
}
