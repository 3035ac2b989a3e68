/*
 * A fragment that inflates happy_enjoy_seven_layout and returns it as its view; onResume adds
 * nothing beyond the superclass.
 */
package brisato.app.jinmofang;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HappyEnjoySevenFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflating with a null root means the layout's root attributes are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.happy_enjoy_seven_layout, null);

		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
