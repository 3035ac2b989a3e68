/*
 * Opens the add-card screen and at the same time asks the server for the user's verification state
 * by posting a signed uid from CardInfoTask. When the returned status has the real-name flag set,
 * the task stores the name, ID number and mobile in fields on the activity. Of the three card
 * entries only the ptob one stays visible, and its click goes to a NewCardNextListener built
 * around this activity.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONObject;

/** 银行卡页 */
public class NewBankCardActivity extends BaseLockActivity implements
	View.OnClickListener {
    private String realName;
    private String idNumber;
    private ArrayList<String> bankList;
    private ArrayAdapter<String> bankAdapter;

    private String cardNumber, mobile;
    private UserSession userSession = UserSession.getInstance();

    /**
     * Set to true only from the background task, after a status with the real-name flag; it stays
     * false when the request fails or the flag is clear.
     */
    Boolean isRealNameVerified = false;
    String inputText = "";
    private Handler handler = new NewCardResultHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_new_bank_card);
	initViews();
	// Started after initViews, so the card entries are already clickable while the check is still
	// running.
	new CardInfoTask().execute(new String[] { ApiUrls.NEWCARD_CHK_URL });
    }

    private class CardInfoTask extends AsyncTask<Object, Object, Object> {
	JSONObject cardData;

	@Override
	protected Object doInBackground(Object... params) {
	    return requestCardStatus((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
	    handleResult((String) result);
	}

	protected String requestCardStatus(String... params) {
	    String requestBody = "uid="
		    + UserSession.getInstance().getUid(
			    NewBankCardActivity.this);
	    String signValue = StringUtils.hmacSha256(requestBody,
		    UserSession.getInstance().getToken(
			    NewBankCardActivity.this));
	    String body = HttpUtils.postData(params[0], requestBody + "&sign="
		    + signValue);
	    LogUtils.debug("ccccsecurelevel " + body);
	    // Every failure below is caught and printed, and the body is returned either way.
	    try {
		JSONObject response = new JSONObject(body);
		if ("0".equals(response.get("status").toString())) {
		    CustomDialog.normalAlert("银行卡信息获取失败",
			    response.getString("msg"), "知道了",
			    NewBankCardActivity.this);
		} else {
		    cardData = new JSONObject(response.getString("data"));
		    // status arrives as text and is parsed to an int so its bits can be tested. For
		    // example, "6" gives 6 & 4 = 4, while "3" gives 0.
		    int status = Integer.parseInt(cardData.get("status")
			    .toString());

		    LogUtils.debug((status & 4) + "ccccrealname");
		    // 第 3 位表示已实名认证
		    if ((status & 4) != 0) {
			isRealNameVerified = true;
			// The three values are read only when the flag is set; if a key is missing, the
			// exception leaves the later fields unset even though isRealNameVerified is already
			// true.
			NewBankCardActivity.this.realName = cardData.get(
				"name").toString();
			idNumber = cardData.get("id_number").toString();
			mobile = cardData.get("mobile").toString();

		    }

		}

	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    return body;
	}

	protected void handleResult(String result) {
	}
    }

    public void initViews() {
	findViewById(R.id.back).setOnClickListener(this);
	RelativeLayout fundCard = (RelativeLayout) findViewById(R.id.fund_card);
	// The fund and ensurance entries keep their click listeners but are hidden with GONE, so they
	// take no space and cannot be tapped.
	fundCard.setVisibility(View.GONE);
	fundCard.setOnClickListener(this);
	RelativeLayout ensuranceCard = (RelativeLayout) findViewById(R.id.ensurance_card);
	ensuranceCard.setOnClickListener(this);
	ensuranceCard.setVisibility(View.GONE);
	RelativeLayout ptobCard = (RelativeLayout) findViewById(R.id.ptob_card);
	ptobCard.setOnClickListener(new NewCardNextListener(this));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back:
	    finish();
	    break;
	case R.id.fund_card:
	    startActivity(new Intent(NewBankCardActivity.this,
		    FundBankCardActivity.class));
	    break;
	case R.id.ensurance_card:
	    startActivity(new Intent(NewBankCardActivity.this,
		    EnsuranceBankCardActivity.class));
	    break;
	}
    }

}
