// Stand-in for Google Analytics' Tracker (stubs/): it logs the calls it gets; nothing goes over
// the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    static final String TAG = "GoogleAnalytics";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen name that the following hits are reported under: here it is only logged. */
    public void setScreenName(String screenName) {
        Log.d(TAG, trackingId + " screen " + screenName);
    }

    /** Sends a hit built by one of the HitBuilders: here it is only logged. */
    public void send(Map<String, String> hit) {
        Log.d(TAG, "send " + trackingId + " " + hit);
    }
}
