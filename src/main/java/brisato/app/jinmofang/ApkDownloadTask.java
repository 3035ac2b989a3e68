/*
 * Downloads an APK from the activity's apkUrl into an "apk" folder under the app directory. It
 * posts downloadDoneCode to the activity's handler only if the download reached end of stream and
 * the file is signed like the installed app. The copy loop also checks the activity's
 * downloadStopped flag, so another thread can set it to end the download early. Any exception,
 * including a failed package lookup, is printed and ends the task without a message.
 */
package brisato.app.jinmofang;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

class ApkDownloadTask implements Runnable {
    final MainActivity activity;

    ApkDownloadTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            URL url = new URL(activity.apkUrl);
            // The flag is cleared before connecting so that a stop left over from an earlier run
            // does not end this one at once.
            activity.downloadStopped = false;
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            File dir = new File(activity.getAppDir(), "apk");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File apk = new File(dir, "poison.apk");

            conn.getContentLength();
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(apk);
            // The package installer reads the file; only this app can write to it.
            dir.setExecutable(true, false);
            apk.setReadable(true, false);
            long totalRead = 0L;
            byte[] buffer = new byte[1024];
            boolean complete = false;

            // Stops on end of stream or when the flag is set from outside
            do {
                int written = is.read(buffer);
                totalRead += written;
                // End of stream is the only path that sets complete; a stop set from outside
                // leaves it false, so that file is neither checked nor announced.
                if (written <= 0) {
                    activity.downloadStopped = true;
                    complete = true;
                    break;
                }
                fos.write(buffer, 0, written);
            } while (!activity.downloadStopped);

            fos.close();
            is.close();

            if (complete) {
                if (hasInstalledSignature(apk)) {
                    // The message code is downloadDoneCode. InstallResultHandler only acts when it
                    // equals 1.
                    Message message = activity.handler.obtainMessage(activity.downloadDoneCode);
                    activity.handler.sendMessage(message);
                } else {
                    apk.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The archive passes only if it parses, carries at least one signature, names the same package
     * as the running app, and has a signature array equal element by element to the installed one.
     */
    private boolean hasInstalledSignature(File apk) throws PackageManager.NameNotFoundException {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        return activity.getPackageName().equals(archive.packageName)
                && Arrays.equals(archive.signatures, installed.signatures);
    }
}
