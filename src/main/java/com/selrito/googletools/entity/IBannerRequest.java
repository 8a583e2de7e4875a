package com.selrito.googletools.entity;

import java.io.Serializable;

/** What a BannerFragment needs to know about its ad; passed in the fragment's arguments. */
public interface IBannerRequest extends Serializable {

    /**
     * Implementations, and every field they hold, must stay serializable to be put in the
     * arguments.
     */
    String getIdAd();

    boolean isShowAds();

    boolean isConfigured();

    boolean isFirstDay();
}
