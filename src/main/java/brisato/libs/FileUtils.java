/*
 * Helpers for external storage. getSdCardPath builds the app's folder path under the storage root.
 * writeFile writes a UTF-8 string to a full path. readFile reads a file named relative to that
 * folder back as one string. Each method first checks that storage is mounted and only logs when
 * it is not.
 */
package brisato.libs;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {

	public static String getSdCardPath() {
		File path = null;
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
			path = Environment.getExternalStorageDirectory();// 获取根目录
		}
		if (path != null) {
			// The path already ends in separators, so readFile appends a bare file name; unmounted
			// storage yields "" instead.
			return path.toString() + "//jinmofang//";
		} else {
			return "";
		}

	}

	/**
	 * fileName is used as a complete path here, unlike readFile, which prefixes getSdCardPath().
	 * The new content replaces anything already in the file.
	 */
	public static void writeFile(String fileName, String content) {

		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
			LogUtils.log( "SD卡不可用--write");

		} else {
			try {

				File file = new File(fileName);
				if (!file.exists()) {
					file.createNewFile();
				}
				OutputStreamWriter outputstreamwriter = new OutputStreamWriter(
						new FileOutputStream(file), "UTF-8");
				BufferedWriter bufferedwriter = new BufferedWriter(
						outputstreamwriter);
				bufferedwriter.write(content);

				bufferedwriter.close();

			} catch (Exception e) {
				LogUtils.log("写文件内容操作出错");
				e.printStackTrace();
			}
		}
	}

	public static String readFile(String fileName) {

		String line = "";
		String content = "";
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
			LogUtils.log("SD卡不可用--read");

		} else {
			File file = new File(getSdCardPath() + fileName);

			// A missing file is created empty and the method returns "", so the first read of a
			// new name leaves an empty file behind.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
				}

			} else {
				File path = new File(getSdCardPath());
				if (!path.exists()) {
					path.mkdir();
				}
				InputStream is;
				try {
					is = new BufferedInputStream(
							new FileInputStream(file));
				} catch (Exception e) {
					LogUtils.log("1读文件错误"+e.getMessage());
					// Each failing step returns "" rather than partial content.
					return "";

				}
				BufferedReader bufferedreader;
				try {
					bufferedreader = new BufferedReader(
							new InputStreamReader(is, "utf-8"));
				} catch (Exception e) {
					LogUtils.log("2读文件错误"+e.getMessage());
					return "";
				}
				try {
					// Lines are joined without separators, so a file holding "a" and "b" on two
					// lines reads back as "ab".
					line = bufferedreader.readLine();
					while (line != null) {
						content += line;
						line = bufferedreader.readLine();
					}
					bufferedreader.close();
					is.close();
				} catch (IOException e) {
					LogUtils.log("3读文件错误"+e.getMessage());
					return "";
				}
			}
		}

		return content;
	}

}
