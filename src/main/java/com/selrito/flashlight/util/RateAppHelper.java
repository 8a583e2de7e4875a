package com.selrito.flashlight.util;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrito.googletools.util.AppRater;

/** Opens the app's store page so the user can rate it. */
public final class RateAppHelper {

	private RateAppHelper() {
	}

	/**
	 * Builds a fresh rater on each call, with analytics from the application context rather than
	 * the activity.
	 */
	public static void rateApp(Activity activity) {
		// The older screens do not pass through BaseActivity, which otherwise sets up the rater.
		AppRater.init(new AppRater.Settings(FirebaseAnalytics.getInstance(activity.getApplicationContext())))
				.rateApp(activity, false);
	}
}
