/*
 * Banner ad request whose ad id and first-day flag are fixed at construction. The show-ads
 * decision is read from Firebase Remote Config under the given key on each call, and readiness
 * comes from the shared ConfigurationState.
 */
package com.selrito.googletools.entity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteBannerRequest implements IBannerRequest {

    private final String mIdAd;
    private final String mAdsEnabledString;
    private final boolean mFirstDay;

    public RemoteBannerRequest(final String idAd, final boolean isFirstDay,
                               final String adsEnabledString) {
        mIdAd = idAd;
        mFirstDay = isFirstDay;
        mAdsEnabledString = adsEnabledString;
    }

    @Override public String getIdAd() {
        return mIdAd;
    }

    @Override public boolean isShowAds() {
        return FirebaseRemoteConfig.getInstance().getBoolean(mAdsEnabledString);
    }

    @Override public boolean isConfigured() {
        return ConfigurationState.getInstance().isConfigured();
    }

    @Override public boolean isFirstDay() {
        return mFirstDay;
    }
}
