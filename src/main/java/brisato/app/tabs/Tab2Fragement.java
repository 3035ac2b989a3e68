package brisato.app.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.Date;

import brisato.app.jinmofang.CubeDetailActivity;
import brisato.app.jinmofang.FudongDetailActivity;
import brisato.app.jinmofang.R;
import brisato.app.widget.SegmentedGroup;
import brisato.libs.PreferenceUtils;
import brisato.libs.StringUtils;

/**
 * Product tab with three panels (insurance, cube, fudong) switched by SegmentChangeListener.
 * Unlike the other tabs it inflates a new view on every onCreateView.
 */
public class Tab2Fragement extends Fragment{
	private static View rootView;
	static View cubeView;
	static View insuranceView;
	private static View spareView;
	View fudongView;

	public Tab2Fragement(){
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		// Replaces the static rootView each time, so the static panel fields always point into the
		// newest tree.
		rootView = inflater.inflate(R.layout.fragement_tab2, null);
		initViews();
		ImageButton scanButton =(ImageButton) rootView.findViewById(R.id.tab2_qr);
		scanButton.setOnClickListener(new Tab2ScanListener(this));
		return rootView;
	}
	
	private void initViews() {
		fudongView = rootView.findViewById(R.id.fudongshouyi);
		cubeView = rootView.findViewById(R.id.cubeview);
		insuranceView = rootView.findViewById(R.id.insuranceview);
		SegmentedGroup segmented = (SegmentedGroup) rootView.findViewById(R.id.segmented);
        segmented.setOnCheckedChangeListener(new SegmentChangeListener(this));
        // Checking fires SegmentChangeListener, so the insurance panel starts visible and the
        // other two hidden.
        segmented.check(R.id.seg_insurance);
	}
	
	/**
	 * Same scan handling as Tab1Fragement with this tab's own toast text. A null intent does
	 * nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 扫描二维码/条码回传

		if (data != null) {
			String result = data.getStringExtra("result");

			if (result != null && result.toLowerCase().contains("finance-app.example")) {
				String id = StringUtils.extractId(result);
				if(id == null){
					Toast.makeText(getActivity(), "扫描目前仅支持示例理财产品的二维码",Toast.LENGTH_SHORT).show();
				}else{
					if(result.contains("uid")){
						String uid = StringUtils.extractBetween(result,"uid","/");
						if (!TextUtils.isEmpty(uid)) {
							PreferenceUtils.putString("invisitUid",uid,getActivity());
							PreferenceUtils.putString("invisitTime",new Date().getTime()+"",getActivity());
						}
					}
					if(result.contains("cube")){
						Intent intent = new Intent(getActivity(), CubeDetailActivity.class);
						intent.putExtra("id", id);
						getActivity().startActivity(intent);
					}else if(result.contains("float")){
						Intent intent = new Intent(getActivity(), FudongDetailActivity.class);
						intent.putExtra("id", id);
						getActivity().startActivity(intent);
					}
					super.onActivityResult(requestCode, resultCode, data);
				}
			}else{
				Toast.makeText(getActivity(), "扫描目前仅支持示例理财产品的二维码",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
