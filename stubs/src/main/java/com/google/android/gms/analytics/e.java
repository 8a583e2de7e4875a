// Stand-in for Google Analytics' HitBuilders under its shrunk name (stubs/): the builders accept
// the calls and build an empty hit. HitBuilders is the same class under its plain name.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {

    /** Screen view builder (HitBuilders.ScreenViewBuilder under its plain name). */
    public static class d {

        /** Builds the hit. */
        public Map<String, String> a() {
            return new HashMap<>();
        }
    }
}
