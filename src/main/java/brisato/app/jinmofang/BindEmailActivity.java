/*
 * Shows the session's email in masked form. When the "isBinded" extra is false, it hides the
 * account layout and shows the unbound text in two views, with the status in red.
 */
package brisato.app.jinmofang;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

public class BindEmailActivity extends BaseLockActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_email);
		initViews();
	}

	private void initViews() {
		// A missing extra defaults to false, so the screen then shows the unbound state.
		Boolean isBinded=getIntent().getBooleanExtra("isBinded", false);
		View back=findViewById(R.id.back);
		back.setOnClickListener(new BindEmailBackListener(this));
		
		TextView bindEmailView=(TextView)findViewById(R.id.mobile);
		// The masked email is written even in the unbound state.
		bindEmailView.setText(StringUtils.maskEmail(UserSession.getInstance().getEmail(this)));
		LinearLayout  userAccountLayout=(LinearLayout)findViewById(R.id.user_account);
		TextView bindStatus=(TextView)findViewById(R.id.bind_status);
		TextView mail_bind_success=(TextView)findViewById(R.id.mail_bind_success);
		if (!isBinded) {
			userAccountLayout.setVisibility(View.GONE);
			bindStatus.setText("您的邮箱尚未绑定");
			bindStatus.setTextColor(getResources().getColor(R.color.red_txt));
			mail_bind_success.setText("您的邮箱尚未绑定");
		}
	}



}
