package com.selrito.googletools.entity;

import java.io.Serializable;

/** What an InterstitialFragment needs to know about its ad; passed in the fragment's arguments. */
public interface IInterstitialRequest extends Serializable {

    /**
     * Implementations, and every field they hold, must stay serializable to be put in the
     * fragment's arguments.
     */
    String getIdAd();

    int getShowDelayMillisFirstDay();

    int getShowDelayMillis();

    int getHitLimit();

    boolean isShowAds();

    boolean isConfigured();

    boolean isFirstDay();
}
