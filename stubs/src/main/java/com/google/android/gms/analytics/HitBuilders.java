// Stand-in for Google Analytics' HitBuilders under its plain name (stubs/): the shrunk name e
// holds the screen view builder d; this name adds ScreenViewBuilder (the same builder) and
// EventBuilder. The builders accept the calls and build an empty hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders extends e {

    public static class ScreenViewBuilder extends d {
    }

    public static class EventBuilder {

        /** Sets the category. */
        public EventBuilder a(String category) {
            return this;
        }

        /** Sets the action. */
        public EventBuilder b(String action) {
            return this;
        }

        /** Sets the label. */
        public EventBuilder c(String label) {
            return this;
        }

        public EventBuilder setValue(long value) {
            return this;
        }

        public EventBuilder setNonInteraction(boolean nonInteraction) {
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> a() {
            return new HashMap<>();
        }
    }
}
