/*
 * Runs a product detail screen. onCreate sets the subclass layout, then initData reads the extras,
 * lets initRightView set detailUrl, wires the click targets and starts a thread for loadDetail.
 * That thread parses the reply into detailMap through parseDetail. It then returns to the UI
 * thread to call showDetail or to toast an error.
 */
package brisato.app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;

import brisato.app.jinmofang.R;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.UserSession;

/**
 * Product detail template. The subclass gives the layout, the type, the detail URL (in
 * initRightView), and parses (parseDetail) and shows (showDetail) the "data" object of the detail
 * JSON, which is loaded on a thread. Extras: "id" (product id), "name" (product name).
 */
public abstract class DetailActivity extends BaseLockActivity implements View.OnClickListener {

	protected String productId;
	protected String productName;
	protected String detailUrl;
	protected String fundTerm;
	protected String holdDay;
	/** The top-right view (R.id.detail_right); it has no action. */
	protected View detailRightView;
	/** The buy bar (R.id.bottom). */
	protected View optionalLayout;
	/**
	 * Filled by parseDetail on the loading thread and read by showDetail on the UI thread, reached
	 * through runOnUiThread.
	 */
	protected HashMap<String, String> detailMap = new HashMap<String, String>();

	public abstract int getLayoutId();

	public abstract String getType();

	/** Sets detailRightView and detailUrl; productId is known here. */
	protected abstract void initRightView();

	public abstract void parseDetail(HashMap<String, String> map, JSONObject data);

	public abstract void showDetail(HashMap<String, String> map);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initData();
	}

	protected void initData() {
		productId = getIntent().getStringExtra("id");
		productName = getIntent().getStringExtra("name");
		optionalLayout = findViewById(R.id.bottom);
		// Must run before the thread starts, because loadDetail requests detailUrl and only
		// initRightView sets it.
		initRightView();
		// Views missing from a subclass layout come back null and are skipped. Clicks on the buy
		// bar and the information view reach onClick, but only back is handled here, so subclasses
		// handle the rest.
		for (View v : new View[] { findViewById(R.id.back), optionalLayout,
				findViewById(R.id.information) }) {
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadDetail();
			}
		}).start();
	}

	/** Runs on the loading thread; the result is shown on the UI thread. */
	private void loadDetail() {
		String result = HttpUtils.getData(detailUrl);
		// Starts as the network message and is replaced by the server's msg or cleared on success.
		// A null body and a parse exception therefore both end with this toast.
		String error = "网络错误，请检查网络后重试";
		try {
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// status is read as text, so 0 as a number or as "0" both mark an error reply.
				if ("0".equals(json.get("status").toString())) {
					error = json.getString("msg");
				} else {
					JSONObject data = json.getJSONObject("data");
					// A name in the reply replaces the one taken from the extras.
					if (data.has("name")) {
						productName = data.getString("name");
					}
					parseDetail(detailMap, data);
					error = null;
				}
			}
		} catch (Exception e) {
			LogUtils.log("json-error" + e.getMessage());
		}
		final String message = error;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A failure only toasts; a success shows the detail only if the screen is not
				// already closing when the reply arrives.
				if (message != null) {
					Toast.makeText(DetailActivity.this, message, Toast.LENGTH_SHORT).show();
				} else if (!isFinishing()) {
					showDetail(detailMap);
				}
			}
		});
	}

	/** Real-name verified: the session holds the user's real name. */
	protected boolean isCertificated() {
		return !TextUtils.isEmpty(UserSession.getInstance().getName(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
