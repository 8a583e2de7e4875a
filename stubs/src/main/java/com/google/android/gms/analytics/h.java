// Stand-in for Google Analytics' Tracker under its shrunk name (stubs/): it logs the calls it
// gets; nothing goes over the network. Tracker is the same class under its plain name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class h {
    static final String TAG = "GoogleAnalytics";

    private final String trackingId;

    h(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen name that the following hits are reported under: here it is only logged. */
    public void a(String screenName) {
        Log.d(TAG, trackingId + " screen " + screenName);
    }

    /** Sends a hit built by one of the HitBuilders: here it is only logged. */
    public void a(Map<String, String> hit) {
        Log.d(TAG, "send " + trackingId + " " + hit);
    }
}
