/*
 * Takes a one-shot address list from MyApplication and fills the province picker with it and the
 * city picker with the first province's cities. Cities are refilled on every province change, and
 * the OK button returns the picked pair. A missing or empty list finishes the activity at once
 * with no result set.
 */
package brisato.app.widget.wheel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

import brisato.app.application.MyApplication;
import brisato.app.jinmofang.R;
import brisato.app.pojo.Addr;

/**
 * 省市选择: 列表由调用方放在 MyApplication.addressList (银行卡) 或 MyApplication.provinceList
 * (投保信息) 中. 返回 "city" = "省,市", "provinceCode", "districtCode" (市的代码).
 */
public class WheelWidgetActivity extends BaseActivity implements NumberPicker.OnValueChangeListener,
		View.OnClickListener {

	private List<Addr> provinces;
	private NumberPicker provincePicker;
	private NumberPicker cityPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取调用方刚放入的列表, 并清空两个入口, 以免下次读到另一个界面的旧列表
		provinces = MyApplication.addressList != null ? MyApplication.addressList : MyApplication.provinceList;
		MyApplication.addressList = null;
		MyApplication.provinceList = null;
		if (provinces == null || provinces.isEmpty()) {
			finish();
			return;
		}
		setContentView(R.layout.activity_wheel_widget);
		provincePicker = (NumberPicker) findViewById(R.id.wheel_province);
		cityPicker = (NumberPicker) findViewById(R.id.wheel_city);
		setItems(provincePicker, provinces);
		setItems(cityPicker, citiesOf(0));
		provincePicker.setOnValueChangedListener(this);
		findViewById(R.id.wheel_ok).setOnClickListener(this);
	}

	/** 没有下级城市的省份以自身作为唯一的城市 */
	private List<Addr> citiesOf(int province) {
		Addr addr = provinces.get(province);
		// A province with null or empty childCitys yields itself, so its name appears twice in
		// city and districtCode is the province code.
		return addr.childCitys == null || addr.childCitys.isEmpty() ? Collections.singletonList(addr) : addr.childCitys;
	}

	private static void setItems(NumberPicker picker, List<Addr> items) {
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = items.get(i).name;
		}
		// Displayed values are cleared first so the old array is never paired with a larger range,
		// as when going from 3 cities to 10. setValue(0) then puts the picker back on the first
		// entry.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(names.length - 1);
		picker.setDisplayedValues(names);
		picker.setValue(0);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		setItems(cityPicker, citiesOf(newVal));
	}

	@Override
	public void onClick(View v) {
		Addr province = provinces.get(provincePicker.getValue());
		// cityPicker always holds citiesOf the current province, because onValueChange refills it,
		// so this index is in range.
		Addr city = citiesOf(provincePicker.getValue()).get(cityPicker.getValue());
		Intent data = new Intent();
		data.putExtra("city", province.name + "," + city.name);
		data.putExtra("provinceCode", province.code);
		data.putExtra("districtCode", city.code);
		setResult(RESULT_OK, data);
		finish();
	}
}
