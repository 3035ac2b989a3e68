/*
 * Shows the session's mobile number in masked form under the "手机绑定" title; BindMobileBackListener
 * handles the back view.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

public class BindMobileActivity extends BaseLockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindmobile);
		initViews();
	}

	private void initViews() {
		View back = findViewById(R.id.back);
		back.setOnClickListener(new BindMobileBackListener(this));

		TextView tv = (TextView) findViewById(R.id.mobile);
		// The number is read from UserSession, not from the intent, so it reflects whatever the
		// session currently stores.
		tv.setText(StringUtils.maskPhone(UserSession.getInstance().getMobile(this)));
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("手机绑定");
		Intent intent = getIntent();

		if (intent != null) {
			intent.getBooleanExtra("isBindMobile", false);
		}
	}



}
