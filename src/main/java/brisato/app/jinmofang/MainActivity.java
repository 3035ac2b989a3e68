/*
 * Main screen hosting three fragment tabs (recommended, products and assets) in a FragmentTabHost
 * with custom icon-and-title indicators. onCreate enables push, starts a forced update check
 * through the push and update SDKs, builds the tabs and highlights the first by hand. onTabChanged
 * restyles the indicators and turns the lock on only for the assets tab, sending logged-out users
 * to LoginActivity. Each resume moves a logged-out user off the assets tab and runs
 * UpdateCheckTask, which asks VERSION_URL for the newest version code and APK link and offers an
 * update dialog once. installApk opens the system installer only for a downloaded APK whose
 * package name and signatures match the running app.
 */
package brisato.app.jinmofang;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import brisato.app.config.ApiUrls;
import brisato.app.base.BaseLockActivity;
import brisato.app.tabs.Tab1Fragement;
import brisato.app.tabs.Tab2Fragement;
import brisato.app.tabs.Tab3Fragement;
import brisato.app.widget.CustomDialog;
import brisato.libs.AppInstallChecker;
import brisato.libs.HttpUtils;
import brisato.libs.LockUtils;
import brisato.libs.UserSession;

import org.json.JSONObject;

public class MainActivity extends BaseLockActivity implements TabHost.OnTabChangeListener {
    private FragmentTabHost tabHost;

    private List<ImageView> tabIcons = new ArrayList<ImageView>();
    private List<TextView> tabTitles = new ArrayList<TextView>();
    private LayoutInflater inflater;
    /**
     * Index of the last selected tab other than assets. onTabChanged only ever sets it to 0 or 1,
     * so onResume can fall back to it.
     */
    private int currentTab = 0;
    /**
     * Static, so it is shared by every MainActivity instance; confirmExit only sets it, and
     * clearing it is left to ResetFlagTask.
     */
    static Boolean exitArmed = false;
    private PushAgent pushAgent;
    private RemoteViews remoteViews;
    private Notification notification;
    private String unusedText1;
    private String unusedText2;
    private int unusedCount = 0;
    int downloadDoneCode = 1;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager = null;
    private int unusedLimit = 20;
    boolean updateShown = false;
    AlertDialog.Builder updateDialogBuilder;
    /**
     * The "android" link from the latest version response, set in handleUpdateResponse.
     */
    String apkUrl;
    private int notifyId;
    private UserSession userSession = UserSession.getInstance();
    boolean downloadStopped;
    /**
     * Set to false when the assets tab sends a logged-out user to LoginActivity.
     */
    Boolean loginRedirect = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pushAgent = PushAgent.getInstance(this);
        pushAgent.enable(registerCallback);
        pushAgent.setDebugMode(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.forceUpdate(this);

        inflater = LayoutInflater.from(this);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        // Removes the divider drawn between tab indicators.
        tabWidget.setDividerDrawable(null);

        // setup must run before any addTab, since the host needs the context, fragment manager and
        // container it receives here.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        setupTabs();
        tabHost.setOnTabChangedListener(this);
        // The first addTab already made tab 0 current before the listener was attached, so this
        // call does not fire onTabChanged. The two lines below therefore apply the selected look
        // to tab 0 directly.
        tabHost.setCurrentTab(0);

        tabIcons.get(0).setImageResource(R.drawable.tab1_press);
        tabTitles.get(0).setTextColor(this.getResources().getColor(R.color.tab_press));
    }

    /**
     * A field initializer, so it exists before onCreate passes it to pushAgent.enable, even though
     * it is declared below onCreate.
     */
    public IUmengRegisterCallback registerCallback = new UmengRegisterCallback(this);

    final void logDeviceToken() {
        String deviceToken = pushAgent.getRegistrationId();
        // Prints the push registration id to standard output.
        System.out.println("device_token=============" + deviceToken);
    }

    /**
     * The order of these calls fixes the indices in tabIcons and tabTitles that onTabChanged
     * relies on: 0 is recommended, 1 products and 2 assets.
     */
    private void setupTabs() {
        tabHost.addTab(createTabSpec("tab_1", "推荐", R.drawable.tab1_default), Tab1Fragement.class, null);
        tabHost.addTab(createTabSpec("tab_2", "产品", R.drawable.tab2_default), Tab2Fragement.class, null);
        tabHost.addTab(createTabSpec("tab_3", "资产", R.drawable.tab3_default), Tab3Fragement.class, null);
    }

    private TabHost.TabSpec createTabSpec(String tag, String title, int iconResource) {
        View newTab = inflater.inflate(R.layout.tab_basic, null);
        View tabView = setupTabView(newTab, title, iconResource);
        return tabHost.newTabSpec(tag).setIndicator(tabView);
    }

    private View setupTabView(View tabView, String title, int iconResource) {
        ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tabImg);
        tabIcon.setImageResource(iconResource);
        TextView tabTitle = (TextView) tabView.findViewById(R.id.title);
        tabTitle.setText(title);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabIcon.measure(w, h);
        tabTitle.measure(w, h);
        int height = tabIcon.getMeasuredHeight();
        int width = tabTitle.getMeasuredWidth();

        // Appended in creation order, one icon and one title per tab.
        this.tabIcons.add(tabIcon);
        this.tabTitles.add(tabTitle);
        return tabView;
    }

    /**
     * Every indicator is reset to its default icon and color, then only the selected one is
     * highlighted. Selecting assets while logged out still highlights it and starts LoginActivity.
     * For example, from products (currentTab 1), backing out of login leads onResume to switch
     * back to tab 1, whose branch turns the lock off again.
     */
    public void onTabChanged(String tabId) {
        tabIcons.get(0).setImageResource(R.drawable.tab1_default);
        tabIcons.get(1).setImageResource(R.drawable.tab2_default);
        tabIcons.get(2).setImageResource(R.drawable.tab3_default);

        tabTitles.get(0).setTextColor(this.getResources().getColor(R.color.tab_default));
        tabTitles.get(1).setTextColor(this.getResources().getColor(R.color.tab_default));
        tabTitles.get(2).setTextColor(this.getResources().getColor(R.color.tab_default));

        if ("tab_1".equals(tabId)) {
            currentTab = 0;
            super.setLockEnabled(false);
            tabIcons.get(0).setImageResource(R.drawable.tab1_press);
            tabTitles.get(0).setTextColor(this.getResources().getColor(R.color.tab_press));
        } else if ("tab_2".equals(tabId)) {
            currentTab = 1;
            super.setLockEnabled(false);
            tabIcons.get(1).setImageResource(R.drawable.tab2_press);
            tabTitles.get(1).setTextColor(this.getResources().getColor(R.color.tab_press));
        } else if ("tab_3".equals(tabId)) {
            super.setLockEnabled(true);
            if (!userSession.isLoggedIn(this)) {
                loginRedirect = false;
                startActivity(new Intent(this, LoginActivity.class));
            }
            tabIcons.get(2).setImageResource(R.drawable.tab3_press);
            tabTitles.get(2).setTextColor(this.getResources().getColor(R.color.tab_press));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LockUtils.checkLockState(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tabHost.getCurrentTab() == 2 && userSession.isLoggedIn(this) == false) {
            tabHost.setCurrentTab(currentTab);
        }
        // The lock screen is started by BaseLockActivity.onResume while the assets tab has it on.
        // The update check runs on every resume. updateShown keeps the dialog to once per activity
        // instance.
        new UpdateCheckTask().execute(new String[]{ApiUrls.VERSION_URL});
    }

    /**
     * Returns false for every key without calling the superclass, so the back key goes only
     * through confirmExit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }

    // First back press arms the exit flag for two seconds, second one finishes
    private void confirmExit() {
        // For example, the first back press shows the toast and schedules ResetFlagTask after 2000
        // ms. A second press before then finds the flag set and finishes the activity.
        if (!exitArmed) {
            exitArmed = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new ResetFlagTask(this), 2000);
        } else {
            this.finish();
        }
    }

    /**
     * Posts to the version URL on a worker thread, then on the UI thread parses the reply and may
     * show the update dialog.
     */
    class UpdateCheckTask extends AsyncTask {
        final MainActivity activity = MainActivity.this;
        private String result = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchUpdateInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleUpdateResponse((String) o);
        }

        protected String fetchUpdateInfo(String... strings) {
            String url = strings[0];
            // Also stored in the result field, the same value that doInBackground returns.
            result = HttpUtils.postUrl(url);
            return result;
        }

        protected void handleUpdateResponse(String result) {
            super.onPostExecute(result);
            Log.i("InfoLog", "response:" + result);
            try {
                JSONObject response = new JSONObject(result);
                // The alert for status "0" is not followed by a return, so the data fields are
                // read next in either case.
                if ("0".equals(response.get("status").toString())) {
                    CustomDialog.normalAlert("更新信息获取失败", response.getString("msg"), "知道了", MainActivity.this);
                }
                // A response lacking data, code or android jumps to the catch.
                JSONObject data = response.getJSONObject("data");
                int serverVersionCode = data.getInt("code");
                apkUrl = data.getString("android");
                Log.i("InfoLog", "urlStr:" + apkUrl);
                int localVersionCode = AppInstallChecker.getVersionCode(getApplicationContext());

                // For example, server code 12 against installed code 11 shows the dialog. An equal
                // or lower code, or a dialog this instance has already shown, shows nothing.
                if (serverVersionCode > localVersionCode && !updateShown) {
                    updateDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                    updateDialogBuilder.setTitle("是否更新");
                    updateDialogBuilder.setMessage("有新的更新可以使用");

                    // Not cancelable, so only the confirm or cancel button closes the dialog,
                    // running UpdateConfirmListener or UpdateCancelListener.
                    updateDialogBuilder.setCancelable(false);
                    updateDialogBuilder.setPositiveButton("确定", new UpdateConfirmListener(this));
                    updateDialogBuilder.setNegativeButton("取消", new UpdateCancelListener(this));
                    updateDialogBuilder.show();
                    updateShown = true;

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Uses the app's own files dir when external storage is mounted and the app cache dir
     * otherwise, so no other app can replace what is kept there. The mkdirs result is not checked.
     */
    public File getAppDir() throws PackageManager.NameNotFoundException {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(getFilesDir() + File.separator);
        } else {
            dir = new File(getCacheDir() + File.separator);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;


    }

    Runnable downloadTask = new ApkDownloadTask(this);
    Handler handler = new InstallResultHandler(this);

    final void installApk() throws PackageManager.NameNotFoundException {
        File rootDir = getAppDir();
        File file = new File(rootDir, "apk");
        File saveFile = new File(file, "poison.apk");
        if (!saveFile.exists()) {
            Log.i("InfoLog", "apkfile为空");
        } else if (!matchesInstalledPackage(saveFile)) {
            Log.i("InfoLog", "apkfile签名与当前应用不一致");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);//android.intent.action.VIEW
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setDataAndType(Uri.parse("file://" + saveFile.toString()), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    /**
     * Returns false when the archive cannot be read, carries no signatures or names a different
     * package. Otherwise it compares the archive's signature array with the installed app's,
     * element by element and in order, through Arrays.equals.
     */
    private boolean matchesInstalledPackage(File apk) throws PackageManager.NameNotFoundException {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        return Arrays.equals(archive.signatures, installed.signatures);
    }

    private void doNothing() {

    }

}
