/*
 * Keeps a static reference to the running Application, set in onCreate, so getInstance and
 * getAppContext return it from anywhere after startup. Both return null if called before onCreate
 * runs. The other static fields carry values from one screen to the next and live as long as the
 * process.
 */
package brisato.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.List;

import brisato.app.pojo.Addr;

/**
 * Application class named in the manifest. Holds the app-wide instance and the few values screens
 * hand to each other.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	/** The open insurance quantity screen, closed once the insurance is paid. */
	public static Activity selectNumberActivity;
	/** Region lists handed to WheelWidgetActivity (bank card city / insurance address). */
	public static List<Addr> addressList;
	/**
	 * Held alongside addressList for the same picker screen.
	 */
	public static List<Addr> provinceList;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}
}
