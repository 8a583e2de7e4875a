package com.selrito.flashlight.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.selrito.googletools.entity.TaskContainer;
import com.selrito.googletools.util.Market;

public class XApplication extends Application {

	/**
	 * Holds the Application object itself, which lives as long as the process.
	 */
	private static Context appContext;
	// previous default uncaught exception handler
	final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

	/**
	 * Set by MainActivity during the first day after the first launch; never switched off while
	 * the process lives.
	 */
	public static boolean analyticsEnabled = false;

	/** Private file for values that must not follow the user to another device (launch info, consent, flash state). */
	private static final String NON_BACKUPABLE_PREFERENCES = "non_backupable_preferences";

	/** Tracking id handed to the analytics library; a placeholder, as the hidden ad ids are. */
	private static final String TRACKING_ID = "UA-0000000-0";

	private static Tracker tracker;
	private static HiddenStringCipher cipher;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Static reference to the Application object, set once per process here; getAppContext
		// returns null if called before this runs.
		appContext = this;
		// install crash handler
	    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		// The singletons read by the activities and the rater are set up before any activity runs.
		Market.init(new Market.StoreLink(Market.AppStore.GOOGLE, getPackageName()));
		// The crash handler is already in place, so a failure while setting up these singletons is
		// logged too.
		TaskContainer taskContainer = TaskContainer.init(this);
		// The task container's two keys come from getSecretG and getSecretH.
		taskContainer.setMinTaskCountKey(getSecretG(this));
		taskContainer.setDelayDaysKey(getSecretH(this));
	}
	
	public static Context getAppContext() {
        return appContext;
    }

	/** The settings screens' file: the default shared preferences. */
	public static SharedPreferences getPreferences(Context context) {
		return getDefaultPreferences(context);
	}

	public static SharedPreferences getDefaultPreferences(Context context) {
		// Goes through the application context, so any context gives the same file.
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static SharedPreferences getNonBackupablePreferences(Context context) {
		// Also goes through the application context, so callers may pass an activity without
		// keeping it.
		return context.getApplicationContext()
				.getSharedPreferences(NON_BACKUPABLE_PREFERENCES, Context.MODE_PRIVATE);
	}

	/** One tracker for the whole process, made on first use. */
	public static synchronized Tracker getTracker(Context context) {
		// Made under the class lock, so two threads never create two trackers.
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(context.getApplicationContext()).newTracker(TRACKING_ID);
		}
		return tracker;
	}

	// Remote config keys, each an opaque name.

	public static String getSecretA(Context context) {
		// The context is not used; each key is a fixed value.
		return "xa_k1";
	}

	public static String getSecretB(Context context) {
		return "xa_k2";
	}

	public static String getSecretC(Context context) {
		return "xa_k3";
	}

	public static String getSecretD(Context context) {
		return "xa_k4";
	}

	public static String getSecretE(Context context) {
		return "xa_k5";
	}

	public static String getSecretF(Context context) {
		return "xa_k6";
	}

	public static String getSecretG(Context context) {
		return "xa_k7";
	}

	public static String getSecretH(Context context) {
		return "xa_k8";
	}

	public static String getSecretI(Context context) {
		return "xa_k9";
	}

	public static String getSecretJ(Context context) {
		return "xa_k10";
	}

	/**
	 * Hidden strings (fragment tags, ad ids) are kept as they are: nothing is decoded, the value
	 * itself is the tag or id.
	 */
	public static String decrypt(Context context, String text) {
		// Returns text unchanged, so callers pass the tag or id itself.
		return getCipher(context).decrypt(text, getCipher(context).getKey());
	}

	public static synchronized HiddenStringCipher getCipher(Context context) {
		// Made on first use under the class lock.
		if (cipher == null) {
			cipher = new HiddenStringCipher();
		}
		return cipher;
	}

	/**
	 * Hands every hidden value back unchanged; there is no key and no plain text behind it.
	 */
	public static class HiddenStringCipher {

		public String decrypt(String text, String key) {
			return text;
		}

		public String getKey() {
			return "";
		}
	}
}
