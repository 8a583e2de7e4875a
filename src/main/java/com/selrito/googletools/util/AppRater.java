/*
 * Opens the current app's listing in the store chosen through Market. The store app's URI is tried
 * first, and the store web page is the fallback. AppRater is a singleton that must be given
 * Settings through init before getInstance.
 */
package com.selrito.googletools.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Opens the app's page in the configured store so the user can rate it.
 */
public class AppRater {

	private static AppRater instance;
	private Settings settings;

	private AppRater(Settings settings) {
		this.settings = settings;
	}

	public static synchronized AppRater getInstance() {
		if(instance == null){
			throw new RuntimeException("AppRater getInstance() called before init()");
		}
		return instance;
	}

	/**
	 * Repeated calls keep the same instance and only replace its settings.
	 */
	public static synchronized AppRater init(Settings settings) {
		if(instance == null) {
			instance = new AppRater(settings);
		}else{
			instance.settings = settings;
		}
		return instance;
	}

	/**
	 * minCount and maxCount are fixed at 0 and 2 by this constructor.
	 */
	public static class Settings{
		protected final FirebaseAnalytics analytics;
		protected final int minCount;
		protected final int maxCount;

		public Settings(FirebaseAnalytics analytics) {
			this.analytics = analytics;
			this.minCount = 0;
			this.maxCount = 2;
		}
	}

    /**
     * Each link is the store prefix plus the package name. A store with an empty market prefix
     * goes straight to the web page. If no activity handles the market URI, the web page is tried,
     * and a failure there is ignored.
     */
    public void rateApp(Activity activity, boolean updateSharedPref){
		try {
			// Open the store app
			if(!TextUtils.isEmpty(Market.getInstance().getStoreMarketUrl(Market.getInstance().getStore()))) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getInstance().getStoreMarketUrl(Market.getInstance().getStore()) + activity.getPackageName())));
			}else{
				if(!TextUtils.isEmpty(Market.getInstance().getStoreWebUrl(Market.getInstance().getStore()))) {
					// Fall back to the store web page
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getInstance().getStoreWebUrl(Market.getInstance().getStore()) + (Market.getInstance().getStore() == Market.AppStore.OPERA ? "" : activity.getPackageName()))));
				}
			}
		} catch(ActivityNotFoundException anf){
			// Open in Web
			if(!TextUtils.isEmpty(Market.getInstance().getStoreWebUrl(Market.getInstance().getStore()))) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Market.getInstance().getStoreWebUrl(Market.getInstance().getStore()) + (Market.getInstance().getStore() == Market.AppStore.OPERA ? "" : activity.getPackageName()))));
				}catch(ActivityNotFoundException ignored){

				}
			}
		}

		// The flag is written whether or not any store page was opened.
		if(updateSharedPref){
			activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE).edit().putBoolean("showAppRater", false).apply();
		}
	}
}
