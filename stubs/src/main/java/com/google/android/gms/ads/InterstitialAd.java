// Stand-in for the Mobile Ads interstitial (stubs/): it serves no ad. Each load is logged and
// reported to the listener as failed with a network error, through the main Looper's Handler as
// the real one reports it; it is never loaded, and show only logs. Only a test can change that,
// by calling serveTestAds(true): loads then succeed, and show() counts the ad (testAdsShown()),
// which opens and is closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "Ads";

    private static boolean servesTestAds;
    private static int testAdsShown;

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** For tests only: serve an ad on every load from now on (or stop), and count shows from 0. */
    public static void serveTestAds(boolean serve) {
        servesTestAds = serve;
        testAdsShown = 0;
    }

    /** For tests only: how many ads were shown since serveTestAds. */
    public static int testAdsShown() {
        return testAdsShown;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Nothing checks that the ad unit id is set; the Mobile Ads InterstitialAd throws
     * IllegalStateException then.
     */
    public void loadAd(AdRequest request) {
        boolean serve = servesTestAds;
        Log.d(TAG, "interstitial loadAd " + adUnitId + (serve ? ": test ad served" : ": no ad served"));
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = serve;
            if (adListener == null) {
                return;
            }
            if (serve) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.d(TAG, "interstitial show " + adUnitId + ": nothing loaded");
            return;
        }
        Log.d(TAG, "interstitial show " + adUnitId + ": test ad");
        loaded = false;
        testAdsShown++;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
