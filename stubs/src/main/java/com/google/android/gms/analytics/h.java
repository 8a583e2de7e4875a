// Stand-in for Google Analytics' Tracker under its shrunk name (stubs/): it keeps the screen name
// it is given and logs every hit it is asked to send; nothing goes over the network.
// Tracker is the same class under its plain name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class h {
    static final String TAG = "GoogleAnalytics";

    private final String trackingId;
    private String screenName;

    h(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen name that the following hits are reported under. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit built by one of the HitBuilders: here it is only logged. */
    public void a(Map<String, String> hit) {
        Log.d(TAG, "send " + trackingId + " screen=" + screenName + " " + hit);
    }
}
