/*
 * Shows the user's invitation page: a QR code for the share link, invite statistics, a bonus
 * withdrawal button and sharing to WeChat. On creation it registers the WeChat API, finds the
 * views and sizes the QR code to half the screen width. QrInfoTask then posts a signed request on
 * a background thread, and its reply supplies the share URL, title and description. shareToWeChat
 * reads those fields when the user picks a target in the action sheet, and they stay null until
 * that reply fills them. Statistics and bonus withdrawal go through RequestHelper with callbacks.
 */
package brisato.app.jinmofang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import brisato.app.base.BaseLockActivity;
import brisato.app.config.ApiUrls;
import brisato.app.widget.ActionSheet;
import brisato.app.widget.QRWidget;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.RequestHelper;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONObject;

public class QRActivity extends BaseLockActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {
    /**
     * Created and registered with the app id in onCreate, before any share can be sent.
     */
    private IWXAPI wxApi;

    private TextView investTotalText;//累计投资
    private TextView bonusTotalText;//累计奖励

    String shareUrl;
    String shareTitle;
    String shareDesc;
    Bitmap qrBitmap;
    /**
     * Half the screen width in pixels, set in initViews and used as the QR bitmap size.
     */
    Integer qrWidth;
    Integer qrHeight;

    ImageView qrImage;
    private View menuButton;//菜单按钮
    TextView investCountText;//邀请投资人数
    TextView bonusCountText;//邀请奖励人数
    TextView withdrawnBonusText;//已提取奖励
    TextView pendingBonusText;//未提取奖励
    private TextView withdrawButton;//提取奖励按钮
    private TextView inviteCodeText;//邀请码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated views use it.
        setTheme(R.style.ActionSheetStyleIOS7);
        setContentView(R.layout.activity_qr);
        //设置微信分享客户端模式
        wxApi = WXAPIFactory.createWXAPI(QRActivity.this, ApiUrls.WECHAT_APP_ID);
        // Registering the app id lets WeChat accept the requests sent through wxApi.
        wxApi.registerApp(ApiUrls.WECHAT_APP_ID);

        initViews();

        // The QR task runs after initViews, because its result writes into qrImage and reads
        // qrWidth.
        QrInfoTask qrtask = new QrInfoTask();
        qrtask.execute(new String[]{ApiUrls.QR_INFO});

        setListeners();
        refreshData();
    }

    private void setListeners() {
        menuButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
    }

    final void refreshData() {
        loadQrInfo();
    }

    private void loadQrInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid(this));

        RequestHelper.sendMapRequestQuietAlert(this, params, ApiUrls.INVITE_STATS, new RebateCountCallback(this));
    }


    private void initViews() {
        //判断登录状态
        if (!UserSession.getInstance().isLoggedIn(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        View backButton = findViewById(R.id.back);

        investCountText = (TextView) findViewById(R.id.qr_invistcount);
        bonusCountText = (TextView) findViewById(R.id.qr_bonuscount);
        withdrawnBonusText = (TextView) findViewById(R.id.qr_yitiqujiangli);
        pendingBonusText = (TextView) findViewById(R.id.qr_weitiqujiangli);

        withdrawButton = (TextView) findViewById(R.id.qr_tiqujiangli);
        menuButton = findViewById(R.id.qr_right);
        inviteCodeText = (TextView) findViewById(R.id.qr_invite_code);
        // The invite code shown is the user's uid.
        inviteCodeText.setText("邀请码：" + UserSession.getInstance().getUid(this));
        TextView button = (TextView) findViewById(R.id.qr_button);
        TextView content = (TextView) findViewById(R.id.qr_content);

        button.setOnClickListener(new OpenInvestListListener(this));
        content.setOnClickListener(this);
        backButton.setOnClickListener(new FinishClickListener(this));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        // A 1080 px wide screen gives 540.
        qrWidth = screenWidth / 2;
        qrHeight = screenWidth / 2;

        qrImage = (ImageView) findViewById(R.id.qr_image);
    }

    private class QrInfoTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyResult((String) result);
        }

        /**
         * Only uid is signed, with the session token as the HMAC key, and the signature is
         * appended as sign.
         */
        protected String fetchInfo(String... Url) {
            String url = Url[0];
            String uid = UserSession.getInstance().getUid(QRActivity.this);
            String params = "uid=" + uid;
            String sign = StringUtils.hmacSha256(params, UserSession.getInstance().getToken(QRActivity.this));
            String paramsStrSign = params + "&sign=" + sign;//信息+签名
            String response = HttpUtils.postData(url, paramsStrSign);
            LogUtils.debug("cccresponseQRActivity" + response);
            return response;
        }

        protected void applyResult(String response) {

            // A null reply is ignored without any message.
            if (response != null) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Status "0" hands the whole reply to the session's login handling with true
                    // as its flag.
                    if ("0".equals(status)) {
                        UserSession.getInstance().handleLoginResponse(QRActivity.this, jsonObject, true);
                    } else {
                        // The URL is read and rendered into the QR bitmap before title and
                        // description, so a reply lacking a title still shows the code but leaves
                        // the share text unset.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        shareUrl = dataObject.getString("url");
                        qrBitmap = QRWidget.createQRCode(shareUrl, qrWidth);
                        qrImage.setImageBitmap(qrBitmap);
                        shareTitle = dataObject.getString("title");
                        shareDesc = dataObject.getString("description");
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing key or bad JSON, is printed and the screen
                    // stays as it was.
                    e.printStackTrace();
                }
            }
        }
    }

    public void shareToWeChat(int scene) {
        //初始化WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        //用WXWebpageObject 对象初始化一个WXMediaMessage
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        // The thumbnail is the launcher icon decoded afresh on each share, so it can be recycled
        // once it is encoded.
        msg.thumbData = bitmapToPngBytes(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds, so each request
        // gets a distinct tag.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;//  0分享聊天页面  1分享到朋友圈

        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type yields the milliseconds alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qr_tiqujiangli:
                withdrawBonus();
                break;
            case R.id.qr_content: // 分享到微信: 0 好友, 1 朋友圈
                // Button indexes follow this array, 0 for friends and 1 for moments, which
                // onOtherButtonClick maps to the scene.
                new ActionSheet(this, "取消", new String[]{"微信好友", "微信朋友圈"}, this).show();
                break;
            case R.id.qr_right:
                showMenuPopup();
        }
    }

    private void withdrawBonus() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid(this));
        // Only uid is sent; the outcome is handled by WithdrawSuccessCallback.
        RequestHelper.sendMapRequestQuietAlert(this, params, ApiUrls.WITHDRAW_BONUS, new WithdrawSuccessCallback(this));
    }

    private void showMenuPopup() {
        View contentView = View.inflate(this, R.layout.item_qr_popupwindow, null);
        View invistlistView = contentView.findViewById(R.id.item_qr_invistlist);
        View extractlistView = contentView.findViewById(R.id.item_qr_extractrecord);
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // On many Android releases a PopupWindow reacts to outside touches only when it has a
        // background, so an empty drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The popup drops below the menu button, and both item listeners receive the window.
        popupWindow.showAsDropDown(menuButton);

        invistlistView.setOnClickListener(new InvestListClickListener(this, popupWindow));
        extractlistView.setOnClickListener(new ExtractRecordClickListener(this, popupWindow));
    }


    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 1 selects scene 1; every other index, including 0, falls back to scene 0.
        int type = 0;
        if (index == 1) {
            type = 1;
        }
        shareToWeChat(type);
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Encodes a bitmap as PNG bytes; with needRecycle true the bitmap is recycled and the caller
     * must not use it afterwards.
     */
    public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the bytes taken above stay valid.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
