/*
 * Downloads the file at the activity's newVersion URL into an "apk" folder under the activity's
 * storage directory, then asks the activity to install it. The work is done in run, so it belongs
 * on a background thread, and it reads in 1 KB chunks. The activity's pendingFlag lets the loop
 * stop early. Any exception is only printed.
 */
package brisato.app.jinmofang;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadRunnable implements Runnable {
    final UcenterActivity activity;

    ApkDownloadRunnable(UcenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final URL url = new URL(activity.newVersion);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // mkdirs also creates any missing parent folders, and it is called only when the
            // folder is absent.
            final File dir = new File(activity.getStorageDir(), "apk");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final File apkFile = new File(dir, "poison.apk");
            // getContentLength returns -1 when the server sends no length; the value only feeds
            // the progress figure below.
            final int totalLength = connection.getContentLength();
            final InputStream inputStream = connection.getInputStream();
            final FileOutputStream output = new FileOutputStream(apkFile);
            // The package installer reads the file; only this app can write to it.
            dir.setExecutable(true, false);
            apkFile.setReadable(true, false);
            long received = 0;
            final byte[] buffer = new byte[1024];
            // Reads until the stream ends (then installs) or the activity sets its stop flag
            do {
                final int bytesRead = inputStream.read(buffer);
                received += bytesRead;
                // Progress is a whole percentage; for example, 512 bytes received of 2048 gives
                // 25.
                final int progress = (int) ((float) received / totalLength * 100.0F);
                // read returns -1 at the end of the stream, and the install is then requested from
                // this thread.
                if (bytesRead <= 0) {
                    Log.i("InfoLog", "numread <= 0");
                    activity.installApk();
                    break;
                }
                Log.i("InfoLog", "numread:" + bytesRead);
                output.write(buffer, 0, bytesRead);
            } while (!activity.pendingFlag);
            output.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
