// Stand-in for Google Analytics' HitBuilders under its shrunk name (stubs/): builders that give
// a hit as a map of Measurement Protocol fields for a tracker to send. HitBuilders is the same
// class under its plain name.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {

    /** Screen view builder (HitBuilders.ScreenViewBuilder under its plain name). */
    public static class d {

        /** Builds the hit. */
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
