/*
 * Shows the signed-in user's account center: name, masked mobile, verification statuses, a
 * security score bar, the app version and links to the settings screens. onCreate wires the views
 * once. Every onResume rereads the gesture-lock flag and starts UserInfoTask, which posts a signed
 * uid request and, back on the main thread, fills the statuses and sets the flags that onClick
 * reads to pick the next screen. VersionCheckTask compares the server's version code with the
 * installed one and offers a download, and installApk opens the downloaded package with the system
 * installer. onActivityResult puts a picked or cropped image into the round customer logo.
 */
package brisato.app.jinmofang;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.FileNotFoundException;

import brisato.app.config.ApiUrls;
import brisato.app.application.MyApplication;
import brisato.app.base.BaseLockActivity;
import brisato.app.widget.CustomDialog;
import brisato.libs.AppInstallChecker;
import brisato.libs.CircleImageView;
import brisato.libs.HttpUtils;
import brisato.libs.LogUtils;
import brisato.libs.StringUtils;
import brisato.libs.UserSession;

import org.json.JSONObject;

public class UcenterActivity extends BaseLockActivity implements
        View.OnClickListener, UmengUpdateListener {
    String newVersion;// 更新后的新版本号
    boolean pendingFlag;
    private boolean payPasswordSet;
    private String cachedValue;
    private byte[] imageData;
    private Intent pendingIntent;
    private RelativeLayout gesturePasswordLayout;
    LinearLayout secureLevelLayout;
    private RelativeLayout bindEmailLayout;

    private TextView userNameView, realNameStatus;
    TextView secureLevelText;
    private TextView contactView;
    CircleImageView avatarView, customerLogo;
    // 未认证 未设置 未绑定
    private TextView payPasswordStatus, bindEmailStatus;
    RelativeLayout headerLayout;
    /**
     * Written by UserInfoTask.handleUserInfo and read by onClick; until the first successful
     * response they keep their default of false.
     */
    private boolean isLoading, realNameVerified, emailBound, mobileBound;
    /** 邮箱地址 */
    private String emailAddress;
    private MyApplication application;
    ProgressBar secureProgress;
    int currentState;

    private final static int REQUEST_PICK_IMAGE = 0xA0;
    private final static int REQUEST_CAPTURE_IMAGE = 0xA1;
    TextView versionText;
    /** 裁剪图片大小 */
    private static int CROP_OUTPUT_WIDTH = 480;
    private static int CROP_OUTPUT_HEIGHT = 480;

    private final static String TEMP_HEAD_IMAGE_NAME = "temp_head_image.jpg";

    private TextView mobileStatus;
    private int STATE_NONE = 0, STATE_CHECKING = 1, STATE_DONE = 2,
            STATE_DEFAULT = STATE_CHECKING;
    /**
     * Same singleton that the UserSession.getInstance() calls elsewhere in this class return, so
     * session reads and writes through either path see the same data.
     */
    UserSession accountHelper = UserSession.getInstance();

    /**
     * The "jinmofang" preferences; its "havelock" key is read into gestureLocked on every onResume
     * and set to false on logout.
     */
    SharedPreferences prefs;
    /**
     * gestureLocked is unboxed in onClick and handleUserInfo, so it must be assigned first;
     * onResume does this before the activity takes clicks and before it starts UserInfoTask.
     */
    Boolean gestureLocked, isLocked;

    SharedPreferences lockPrefs;
    private Bitmap headBitmap;
    File poisonApkFile = new File("", "poison.apk");
    Runnable downloadTask = new ApkDownloadRunnable(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucenter);
        initViews();
    }

    private void initViews() {
        userNameView = (TextView) findViewById(R.id.uname);
        realNameStatus = (TextView) findViewById(R.id.realname_txt);
        bindEmailStatus = (TextView) findViewById(R.id.bind_email_status);
        mobileStatus = (TextView) findViewById(R.id.ucenter_moblie_content);
        payPasswordStatus = (TextView) findViewById(R.id.ucenter_zhifumima);
        secureLevelText = (TextView) findViewById(R.id.secure_level_description);
        // Must be assigned here because onResume, which always follows onCreate, reads "havelock"
        // from it.
        prefs = getSharedPreferences("jinmofang", MODE_PRIVATE);
        emailAddress = UserSession.getInstance().getEmail(UcenterActivity.this);
        bindEmailLayout = (RelativeLayout) findViewById(R.id.bindemail_layout);
        TextView emailBindStatus = (TextView) bindEmailLayout
                .findViewById(R.id.bind_email_status);
        LogUtils.debug("ccccemailBindStatus" + emailAddress);
        // With no stored email the row is hidden, otherwise it is marked bound and made clickable;
        // UserInfoTask later overrides both from the server's email field.
        if (emailAddress.equals("")) {
            bindEmailLayout.setVisibility(View.GONE);
        } else {
            emailBindStatus.setText("已绑定");
            bindEmailLayout.setOnClickListener(new BindEmailClickListener(this));
        }
        contactView = (TextView) findViewById(R.id.umobile);
        // Starts from the mobile stored in the session; UserInfoTask replaces this text with the
        // account's email when the server reports no mobile.
        contactView.setText(StringUtils.maskPhone(accountHelper
                .getMobile(UcenterActivity.this)));
        findViewById(R.id.logout_layout).setOnClickListener(this);
        findViewById(R.id.setpassword_layout).setOnClickListener(this);
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        headerLayout.setOnClickListener(this);
        findViewById(R.id.bindmobile_layout).setOnClickListener(this);
        RelativeLayout customServiceLayout = (RelativeLayout) findViewById(R.id.custom_service);
        customServiceLayout.setOnClickListener(this);
        secureLevelLayout = (LinearLayout) findViewById(R.id.secure_level_layout);
        gesturePasswordLayout = (RelativeLayout) findViewById(R.id.set_gusture_password_layout);
        gesturePasswordLayout.setOnClickListener(this);
        findViewById(R.id.set_pay_password_layout)
                .setOnClickListener(this);
        // A separate "lock" preferences file; the gesture row and the security score use the
        // "havelock" key in prefs instead.
        lockPrefs = getSharedPreferences("lock", MODE_PRIVATE);
        isLocked = lockPrefs.getBoolean("isLocked", false);
        RelativeLayout aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us);
        aboutUsLayout.setOnClickListener(this);
        secureProgress = (ProgressBar) findViewById(R.id.secure_progress);
        // The bar stays at 0 until UserInfoTask computes the score from the server response.
        secureProgress.setProgress(0);
        customerLogo = (CircleImageView) findViewById(R.id.customer_logo);
        customerLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        versionText = (TextView) findViewById(R.id.version);
        // Shows the installed version name, while the update check compares the numeric version
        // code.
        String versionName = AppInstallChecker.getVersionName(this);
        versionText.setText(versionName);
        findViewById(R.id.checkupdate_layout).setOnClickListener(
                new CheckVersionClickListener(this));
        findViewById(R.id.invite).setOnClickListener(this);


    }

    /**
     * Posts to params[0] off the main thread, then parses {status, msg, data:{code, android}} on
     * the main thread. Status "0" shows the server's msg; a data.code above the installed version
     * code (for example 12 against 11) asks to update, and its confirm button goes to
     * StartDownloadClickListener; anything else reports the app as current. data.code is read
     * before status is checked, so a response without data ends in the catch and shows no dialog.
     */
    class VersionCheckTask extends AsyncTask<String, Void, String> {
        final UcenterActivity activity = UcenterActivity.this;
        private String lastResponse = "";

        @Override
        protected String doInBackground(String... params) {
            return requestVersion(params);
        }

        @Override
        protected void onPostExecute(String response) {
            handleVersionResponse(response);
        }

        protected String requestVersion(String... params) {
            lastResponse = HttpUtils.postUrl(params[0]);
            return lastResponse;
        }

        protected void handleVersionResponse(String response) {
            super.onPostExecute(response);
            Log.i("InfoLog", "response:" + response);

            // 解析json取得的json
            int code;
            try {
                JSONObject json = new JSONObject(response);
                JSONObject versionInfo = json.getJSONObject("data");
                code = versionInfo.getInt("code");

                // Kept on the activity field so code outside this task can read the server's
                // version string.
                newVersion = versionInfo.getString("android");
                Log.i("InfoLog", "新的版本号：" + code);
                int currentVersion = AppInstallChecker
                        .getVersionCode(getApplicationContext());

                if ("0".equals(json.get("status").toString())) {
                    CustomDialog.normalAlert("更新信息获取失败", json.getString("msg"),
                            "知道了", UcenterActivity.this);
                } else if (code > currentVersion) {
                    new AlertDialog.Builder(UcenterActivity.this)
                            .setTitle("是否更新")
                            .setMessage("有新的更新可以使用")
                            .setPositiveButton("确定",
                                    new StartDownloadClickListener(this))
                            .show();
                } else {
                    CustomDialog.normalAlert("版本详情", "已是最新版本", "知道了",
                            UcenterActivity.this);
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Routes each row's click to its screen; several branches depend on the flags that
     * UserInfoTask sets, so their choice reflects the last completed server response.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The header acts as a back button and simply closes this screen.
            case R.id.header:
                finish();
                break;
            case R.id.about_us:
                intent = new Intent(UcenterActivity.this, AboutActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("id", "1");
                startActivity(intent);
                break;
            case R.id.realname_layout:
                if (realNameVerified) {
                    intent = new Intent(UcenterActivity.this,
                            RegistedActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(UcenterActivity.this,
                            RealNameActivity.class));
                }
                break;
            case R.id.bindmobile_layout:
                intent = new Intent(UcenterActivity.this,
                        BindMobileActivity.class);
                // A bound mobile opens BindMobileActivity with isBindMobile=true; otherwise the
                // intent is replaced, so BangdingMobileActivity starts with no extras.
                if (mobileBound) {
                    intent.putExtra("isBindMobile", mobileBound);
                } else {
                    intent = new Intent(UcenterActivity.this,
                            BangdingMobileActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.setpassword_layout:
                intent = new Intent(UcenterActivity.this, SetPwActivity.class);
                startActivity(intent);
                break;
            case R.id.set_pay_password_layout:
                // While isLoading is true the pay-password screen is blocked, because the flags
                // passed below may not yet match the server.
                if (isLoading) {
                    CustomDialog.normalAlert("请稍后", "疯狂加载资源中...", "知道了",
                            UcenterActivity.this);
                } else {
                    intent = new Intent(UcenterActivity.this,
                            PayPwActivity.class);
                    // PayPwActivity receives the current pay-password, mobile and real-name states
                    // so it can choose its own flow.
                    intent.putExtra("isSetpwpay", payPasswordSet);
                    intent.putExtra("isBindMobile", mobileBound);
                    intent.putExtra("isCertificated", realNameVerified);
                    startActivity(intent);
                }
                break;
            case R.id.set_gusture_password_layout:
                LogUtils.debug("haveGestureLock=-==============" + gestureLocked);
                // With a gesture lock already set, a dialog offers modify or clear, handled by
                // GestureChoiceCallback; without one the editor opens directly.
                if (gestureLocked) {
                    CustomDialog.normalAlert("手势密码", "请选择你要进行的操作", "修改手势密码",
                            "清除手势密码", UcenterActivity.this,
                            new GestureChoiceCallback(this));
                } else {
                    intent = new Intent(UcenterActivity.this,
                            GestureEditActivity.class);
                    startActivity(intent);
                    LogUtils.debug("ccccmodify");
                }
                break;
            case R.id.invite:
                intent = new Intent(UcenterActivity.this, QRActivity.class);
                startActivity(intent);
                break;
            case R.id.custom_service:
                intent = new Intent(UcenterActivity.this,
                        CustomServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.logout_layout:
                // Logout clears the session, then commits havelock=false synchronously before
                // finish, so the next screen does not see a gesture lock.
                accountHelper.clearUserData(UcenterActivity.this);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("havelock", false);
                edit.commit();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the account's profile and turns it into row statuses, flags and a security score.
     * Each instance starts with securityScore at 0 and runs once, which is why onResume creates a
     * new task every time.
     */
    class UserInfoTask extends AsyncTask<String, Void, String> {
        final UcenterActivity activity = UcenterActivity.this;
        int securityScore = 0;
        String lastResponse = "";
        JSONObject userInfo;

        private UserInfoTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            return requestUserInfo(params);
        }

        @Override
        protected void onPostExecute(String response) {
            handleUserInfo(response);
        }

        protected String requestUserInfo(String... urls) {
            // The body is "uid=<uid>"; it is signed with HMAC-SHA256 keyed by the session token
            // and sent as "uid=42&sign=…" for a uid of 42.
            String params = "uid=" + UserSession.getInstance().getUid(UcenterActivity.this);// 数据字符串
            String sign = StringUtils.hmacSha256(params,
                    UserSession.getInstance().getToken(UcenterActivity.this));
            lastResponse = HttpUtils.postData(urls[0], params + "&sign="
                    + sign);
            return lastResponse;
        }

        protected void handleUserInfo(String response) {
            try {
                JSONObject json = new JSONObject(response);
                // Status "0" passes the whole response to UserSession.handleLoginResponse and
                // leaves every view unchanged.
                if ("0".equals(json.get("status").toString())) {
                    UserSession.getInstance().handleLoginResponse(
                            UcenterActivity.this, json, true);
                } else {
                    userInfo = new JSONObject(json.getString("data"));
                    Log.i("InfoLog", "个人中心页面数据，id_number判断是否实名制：" + userInfo);
                    // Clearing isLoading unblocks the pay-password row in onClick.
                    isLoading = false;
                    // An empty name means not verified; a non-empty name adds 20 points and is
                    // trimmed before it is shown.
                    if (userInfo.getString("name").equals("")) {
                        userNameView.setText("未实名");
                        realNameVerified = false;
                        realNameStatus.setTextColor(getResources().getColor(
                                R.color.orange));
                        realNameStatus.setText("未实名");
                    } else {
                        securityScore += 20;
                        String name = userInfo.get("name").toString().trim();
                        realNameStatus.setText("已认证");
                        realNameStatus.setTextColor(getResources().getColor(
                                R.color.gray));
                        realNameVerified = true;
                        userNameView.setText(name);
                        // The name is only stored when the session has none, so a name already
                        // saved is never overwritten.
                        if (TextUtils.isEmpty(UserSession.getInstance()
                                .getName(UcenterActivity.this))) {
                            UserSession.getInstance().setName(
                                    UcenterActivity.this, name);
                        }

                    }
                    // A login password adds 20 points but changes no view.
                    if (!userInfo.get("pw").equals("")) {
                        securityScore += 20;
                    }

                    // A non-empty pwpay field means a pay password is set; the flag is also handed
                    // to PayPwActivity in onClick.
                    payPasswordSet = userInfo.get("pwpay").equals("") ? false
                            : true;
                    if (payPasswordSet) {
                        payPasswordStatus.setTextColor(getResources().getColor(
                                R.color.gray));
                        payPasswordStatus.setText("已设置");
                        securityScore += 20;
                    } else {
                        payPasswordStatus.setTextColor(getResources().getColor(
                                R.color.orange));
                        payPasswordStatus.setText("未设置");
                    }

                    // A bound email replaces the row's click listener set in initViews; an unbound
                    // one hides the row even if initViews had shown it from the stored email.
                    if (userInfo.has("email") && !userInfo.get("email").equals("")) {
                        securityScore += 20;
                        emailBound = true;
                        bindEmailStatus.setText("已绑定");
                        bindEmailLayout
                                .setOnClickListener(new BindEmailViewClickListener(
                                        this));
                    } else {
                        bindEmailStatus.setTextColor(getResources()
                                .getColor(R.color.orange));
                        bindEmailStatus.setText("未绑定");
                        emailBound = false;
                        bindEmailLayout.setVisibility(View.GONE);
                    }

                    // Like the name, the mobile is only written to the session when none is stored
                    // yet.
                    if (userInfo.has("mobile") && !userInfo.get("mobile").equals("")) {
                        securityScore += 20;
                        mobileStatus.setText("已绑定");
                        mobileStatus.setTextColor(getResources().getColor(
                                R.color.gray));
                        mobileBound = true;
                        if (TextUtils.isEmpty(UserSession.getInstance()
                                .getMobile(UcenterActivity.this))) {
                            UserSession.getInstance().setMobile(
                                    UcenterActivity.this,
                                    userInfo.getString("mobile"));
                        }
                    } else {
                        mobileStatus.setTextColor(getResources().getColor(
                                R.color.orange));
                        mobileStatus.setText("未绑定");
                        // Without a mobile the contact line shows the email instead, and optString
                        // yields an empty string when that field is missing.
                        contactView.setText(userInfo.optString("email"));// 没有手机号，就设置邮箱地址为用户名
                        mobileBound = false;
                    }

                    if (gestureLocked) {
                        securityScore += 20;
                    }

                    LogUtils.debug("ccccsecurelevel " + securityScore);
                    // Six checks add 20 each (name, pw, pwpay, email, mobile, gesture lock). Below
                    // 30 is low, below 60 medium, otherwise high; for example name, pw and mobile
                    // give 60, which shows 高 in green.
                    secureProgress.setProgress(securityScore);
                    if (securityScore < 30) {
                        secureLevelText.setText("低");
                        secureLevelText.setTextColor(getResources().getColor(
                                R.color.red_txt));
                    } else if (securityScore < 60) {
                        secureLevelText.setText("中");
                        secureLevelText.setTextColor(getResources().getColor(
                                R.color.white));
                    } else {
                        secureLevelText.setText("高");
                        secureLevelText.setTextColor(getResources().getColor(
                                R.color.green));
                    }
                }

            } catch (Exception e) {
                // Any parse or missing-field error stops the update part-way and is only logged;
                // views already set keep their new values.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume so that changes made in GestureEditActivity show up, and before
        // the task starts because handleUserInfo adds points from it.
        gestureLocked = prefs.getBoolean("havelock", false);
        new UserInfoTask().execute(ApiUrls.USER_INFO);
        // The real-name row gets its listener here rather than in initViews; onClick then chooses
        // between RegistedActivity and RealNameActivity.
        findViewById(R.id.realname_layout).setOnClickListener(this);
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Only status 1 gives feedback, a short toast; every other status is ignored.
        switch (updateStatus) {
            case 1: // has no update
                Toast.makeText(this, "已经是最新版本", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ContentResolver resolver = getContentResolver();
        // Cancelled or failed results are ignored; super is still called below for every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 0: the picked URI is resolved to a file path through the MediaStore DATA
                // column and that file is decoded; any failure, including an empty cursor, is
                // caught and logged.
                case 0:
                    try {
                        final Uri originalUri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // 好像是android多媒体数据库的封装接口
                        Cursor cursor = getContentResolver().query(originalUri,
                                proj, null, null, null);
                        // 按我个人理解 这个是获得用户选择的图片的索引值
                        cursor.moveToFirst();
                        // 最后根据索引值获取图片路径
                        String path = cursor.getString(cursor
                                .getColumnIndex(proj[0]));
                        cursor.close();
                        Bitmap bmp;
                        bmp = BitmapFactory.decodeFile(path);
                        customerLogo.setImageBitmap(bmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
                // Request 1 is the code that startImageCrop uses; the returned URI is decoded as a
                // stream, and a null URI leaves the logo unchanged.
                case 1:
                    final Uri originalUri = data.getData();
                    Toast.makeText(this, "1", Toast.LENGTH_SHORT).show();
                    if (originalUri != null) {
                        try {
                            Bitmap bmp = BitmapFactory.decodeStream(resolver
                                    .openInputStream(originalUri));
                            customerLogo.setImageBitmap(bmp);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void installApk() throws PackageManager.NameNotFoundException {
        File file = new File(this.getStorageDir(), "apk");
        File apkFile = new File(file, "poison.apk");
        if (!apkFile.exists()) {
            Log.i("InfoLog", "apkfile为空");
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        installIntent
                .setDataAndType(Uri.parse("file://" + apkFile.toString()),
                        "application/vnd.android.package-archive");
        Log.i("InfoLog", "跳转之前");
        startActivity(installIntent);
        Log.i("InfoLog", "startActivity了");
    }

    /**
     * @return 获取存储文件的根目录
     * @throws PackageManager.NameNotFoundException
     */
    public File getStorageDir() throws PackageManager.NameNotFoundException {
        // Both branches are app-private: the files directory when external storage is mounted, the
        // cache directory otherwise. The directory is created if it does not exist.
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            dir = new File(this.getFilesDir() + File.separator);
        } else {
            dir = new File(this.getCacheDir() + File.separator);
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /* 手机 获取本地资源进行裁切 */
    public void startImageCrop(Uri uri) {
        // Asks the system crop activity for a square crop returned as data; its result arrives in
        // onActivityResult with request code 1.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_OUTPUT_WIDTH);
        intent.putExtra("outputY", CROP_OUTPUT_HEIGHT);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1);
    }

}
