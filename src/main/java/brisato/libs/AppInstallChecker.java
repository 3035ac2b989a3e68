/*
 * Answers package-manager questions for the running app. isInstalled hands off to SystemUtils,
 * while the two version getters share getPackageInfo. That helper looks up the app's own package
 * name and turns a failed lookup into null, so each getter can fall back to its default.
 */
package brisato.libs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Installed-package queries: this app's version, and whether another package is installed.
 */
public class AppInstallChecker {

	public static boolean isInstalled(Context context, String packageName) {
		return SystemUtils.isPackageInstalled(packageName, context);
	}

	/**
	 * Returns 0 when the package info cannot be read.
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * Returns "" when the package info cannot be read.
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * Flags 0 asks for no extra package details. NameNotFoundException is the only failure mapped
	 * to null; any other exception reaches the caller.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
