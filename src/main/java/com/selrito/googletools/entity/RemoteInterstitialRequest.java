/*
 * Interstitial ad request that stores Remote Config key names rather than values, so every getter
 * reads the current remote value when it is called. The ad id and first-day flag are fixed at
 * construction, and readiness is taken from the shared ConfigurationState.
 */
package com.selrito.googletools.entity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

public class RemoteInterstitialRequest implements IInterstitialRequest {

    private final String mIdAd;
    private final String mShowDelayMillisString;
    private final String mHitLimitString;
    private final List<String> mAdsEnabledStrings;
    private final String mShowDelayMillisFirstDayString;
    private final boolean mFirstDay;

    public RemoteInterstitialRequest(final String idAd, final boolean isFirstDay,
                                     final String showDelayMillisFirstDayString,
                                     final String showDelayMillisString, final String hitLimitString,
                                     final List<String> adsEnabledStrings) {
        mIdAd = idAd;
        mFirstDay = isFirstDay;
        mShowDelayMillisString = showDelayMillisString;
        mAdsEnabledStrings = adsEnabledStrings;
        mShowDelayMillisFirstDayString = showDelayMillisFirstDayString;
        mHitLimitString = hitLimitString;
    }

    @Override public String getIdAd() {
        return mIdAd;
    }

    @Override public int getShowDelayMillisFirstDay() {
        // The remote value is fetched as a string and parsed as a decimal int, so "30000" gives
        // 30000. A non-numeric or empty value makes Integer.valueOf throw NumberFormatException;
        // the same holds for the two getters below.
        return Integer.valueOf(FirebaseRemoteConfig.getInstance().getString(mShowDelayMillisFirstDayString));
    }

    @Override public int getShowDelayMillis() {
        return Integer.valueOf(FirebaseRemoteConfig.getInstance().getString(mShowDelayMillisString));
    }

    @Override public int getHitLimit() {
        return Integer.valueOf(FirebaseRemoteConfig.getInstance().getString(mHitLimitString));
    }

    @Override public boolean isShowAds() {
        // Ads are shown as soon as any of the keys is enabled
        boolean showAds = false;
        // The || short-circuits, so once one key is true the remaining keys are not read. An empty
        // key list gives false.
        for (String adsEnabledString : mAdsEnabledStrings) {
            showAds = showAds || FirebaseRemoteConfig.getInstance().getBoolean(adsEnabledString);
        }
        return showAds;
    }

    @Override public boolean isConfigured() {
        return ConfigurationState.getInstance().isConfigured();
    }

    @Override public boolean isFirstDay() {
        return mFirstDay;
    }
}
