// Stand-in for Google Analytics' Tracker under its plain name (stubs/): the code is in h, the
// shrunk name of the same class; this name adds send(Map).
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker extends h {

    Tracker(String trackingId) {
        super(trackingId);
    }

    /** Sends a hit: the same as a(Map). */
    public void send(Map<String, String> hit) {
        a(hit);
    }
}
