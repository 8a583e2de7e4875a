// Stand-in for the Mobile Ads banner view (stubs/): an empty FrameLayout that serves no ad.
// Each load is logged and reported to the listener as failed with a network error, through the
// main Looper's Handler as the real one reports it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final String TAG = "Ads";

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Nothing checks that size and unit id are set; the Mobile Ads AdView throws
     * IllegalStateException then.
     */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "banner loadAd " + adUnitId + " " + adSize + ": no ad served");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void resume() {
        Log.d(TAG, "banner resume " + adUnitId);
    }

    public void pause() {
        Log.d(TAG, "banner pause " + adUnitId);
    }

    /** After destroy the listener hears nothing more. */
    public void destroy() {
        Log.d(TAG, "banner destroy " + adUnitId);
        adListener = null;
    }
}
