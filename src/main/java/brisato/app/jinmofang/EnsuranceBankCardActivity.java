/*
 * Shows a bank-card screen whose card_owner text holds the name UserSession returns for this
 * activity, with a back control that closes it.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;
import brisato.libs.UserSession;

public class EnsuranceBankCardActivity extends BaseLockActivity implements View.OnClickListener {
	
	private UserSession userHelper = UserSession.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ensurance_newbankcard_activity);
		initViews();
	}
	
	/**
	 * Runs after setContentView because both lookups need the inflated layout, and the owner name
	 * is read only once, here.
	 */
	public void initViews() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView)findViewById(R.id.card_owner)).setText(userHelper.getName(this));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
