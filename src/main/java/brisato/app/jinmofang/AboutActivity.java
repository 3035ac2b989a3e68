/*
 * Shows a titled content page: the title comes from the "title" extra, and the body is fetched by
 * a signed POST keyed on the "id" extra. AboutCallback handles the response, and the back button
 * closes the screen.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.libs.HttpUtil;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

public class AboutActivity extends BaseLockActivity implements View.OnClickListener{
	TextView aboutUsView,titleView,contentView;
	String title="",id="";
	
	String requestUrl,requestParams,signValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initViews();
	}

	public void initViews(){
		Intent intent=getIntent();
		title=intent.getStringExtra("title");
		findViewById(R.id.back).setOnClickListener(this);
		aboutUsView=(TextView)findViewById(R.id.about_us);
		titleView=(TextView)findViewById(R.id.title);
		contentView=(TextView)findViewById(R.id.about_content);
		titleView.setText(title);
		id=intent.getStringExtra("id");
		loadContent();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Returns without a request when id is null, empty or only whitespace, so the screen then
	 * shows just the title.
	 */
	private void loadContent(){
		if (id==null||TextUtils.isEmpty(id.trim())) {
			return;
		}
		requestUrl = ApiUrls.ABOUT_DETAIL;
		requestParams="id="+id;
		// The signature is HMAC-SHA256 over the exact "id=..." string keyed with the session
		// token. That same string is sent before "&sign=", so both must stay identical.
		signValue=StringUtils.hmacSha256(requestParams,UserSession.getInstance().getToken(this));
		HttpUtil.postJson(requestUrl, requestParams+"&sign="+signValue,new AboutCallback(this));
	}
}
