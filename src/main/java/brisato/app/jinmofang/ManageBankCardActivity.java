/*
 * Lists the user's bank cards by posting a signed request from a background task and inflating one
 * row per card into a container, followed by the add-card view. Loading runs in onResume, so the
 * list is rebuilt each time the screen returns to the foreground, including after the add-card
 * screen opened from the pop_no_card click closes. Card numbers are shown only as their last four
 * characters.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.CustomDialog;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageBankCardActivity extends BaseLockActivity implements
	View.OnClickListener {
    LinearLayout cardContainer;
    View noCardView;
    private UserSession userSession = UserSession.getInstance();
    private Thread refreshThread = new EmptyThread(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_manage_bank_card);
	initViews();

    }

    @Override
    public void onResume() {
	// Runs on every resume, not just on creation, so cards added elsewhere appear when the user
	// comes back.
	loadCards();
	super.onResume();
    }

    private void loadCards() {
	// Clearing first keeps rows from an earlier load from being shown twice.
	if (cardContainer != null) {
	    cardContainer.removeAllViews();
	}
	new BankCardLoadTask()
		.execute(new String[] { ApiUrls.BANKCARD_URL });
    }

    private class BankCardLoadTask extends AsyncTask<Object, Object, Object> {

	@Override
	protected Object doInBackground(Object... params) {
	    // The cast holds because execute is given a String[], which becomes the varargs array
	    // itself.
	    return requestCards((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
	    renderCards((String) result);
	}

	protected String requestCards(String... params) {
	    String requestBody = "uid="
		    + userSession.getUid(ManageBankCardActivity.this)
		    + "&type=list";
	    // The signature is an HMAC-SHA256 of the body before "&sign=" is added, keyed by the
	    // session token, so the signed body and the sent parameters must stay identical.
	    String signValue = StringUtils.hmacSha256(requestBody,
		    userSession.getToken(ManageBankCardActivity.this));
	    String body = HttpUtils.postData(params[0], requestBody
		    + "&sign=" + signValue);
	    
	    LogUtils.debug("cccURL"+ApiUrls.BANKCARD_URL+" "+requestBody+"&sign="+signValue);
	    LogUtils.debug("cccresponseManageBank"+body);
	    return body;
	}

	protected void renderCards(String result) {
	    LayoutInflater inflater = LayoutInflater.from(ManageBankCardActivity.this);
	    // A null result leaves the container as loadCards cleared it, with no alert shown.
	    if (result != null) {
		try {
		    JSONObject response = new JSONObject(result);
		    // A status of "0" means failure and shows the server's msg; any other status is
		    // treated as success, and data is read as a JSON array.
		    if ("0".equals(response.getString("status"))) {
			CustomDialog.normalAlert("银行卡详情获取失败",
				response.getString("msg"), "知道了",
				ManageBankCardActivity.this);
		    } else {
			JSONArray cardList = new JSONArray(response.get(
				"data").toString());
			for (int i = 0, size = cardList.length(); i < size; i++) {
			    // Inflated with no parent, so the row is attached only by the addView call below.
			    View cardView = inflater.inflate(
				    R.layout.item_card_layout,  null);

			    JSONObject card = cardList.getJSONObject(i);
			    TextView bankName = (TextView) cardView.findViewById(R.id.bank_name);
			    TextView subBankName = (TextView) cardView.findViewById(R.id.sub_bank);
			    TextView acNumber = (TextView) cardView.findViewById(R.id.acnumber);
			    bankName.setText(card.get("bank").toString());
			    subBankName.setText(card.get("subbank").toString());
			    
			    // For example, an acnumber of "6222021234567890" is shown with 7890 inside the
			    // parentheses.
			    acNumber.setText("(尾号："+maskAccountNumber(card.get("acnumber").toString())+")");
			    cardContainer.addView(cardView);
			}

			// Appended after all rows so the add-card entry sits at the bottom; with an empty
			// array it is the only child.
			cardContainer.addView(noCardView);
		    }
		} catch (JSONException e) {
		    // A malformed response stops the loop where it fails and keeps the rows already added.
		    e.printStackTrace();
		}
	    }

	}
    }
    

    public void initViews() {

	findViewById(R.id.back).setOnClickListener(this);

	TextView phone = (TextView) findViewById(R.id.phone);

	this.noCardView = findViewById(R.id.pop_no_card);
	this.noCardView.setOnClickListener(this);
	this.cardContainer = (LinearLayout) findViewById(R.id.pop_card);
	phone.setOnClickListener(new CallServiceListener(this));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back:
	    finish();
	    break;
	case R.id.pop_no_card:
	    startActivity(new Intent(ManageBankCardActivity.this,
		    NewBankCardActivity.class));
	    break;
	}
    }
    /**
     * 将卡号处理为只显示尾号
     * @param accountNumber 进行处理的卡号
     * @return 返回处理完成的卡号尾号
     */
	private String maskAccountNumber(String accountNumber) {
		String result = null;
		// Strings shorter than four characters are returned whole, so "123" stays "123", while
		// "6222021234567890" yields "7890".
		if(accountNumber.length()>=4){
			int strLength = accountNumber.length();
			LogUtils.debug("ccccsplit"+accountNumber.substring(strLength-4, strLength));
			result = accountNumber.substring(strLength-4, strLength);
		}else{
			result = accountNumber;
		}
		return result;
	}
    
}
