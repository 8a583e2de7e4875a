// Stand-in for Google Analytics' HitBuilders under its plain name (stubs/): the shrunk name e
// holds the screen view builder d; this name adds ScreenViewBuilder (the same builder) and
// EventBuilder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders extends e {

    public static class ScreenViewBuilder extends d {
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("&t", "event");
        }

        /** Sets the category. */
        public EventBuilder a(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** Sets the action. */
        public EventBuilder b(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** Sets the label. */
        public EventBuilder c(String label) {
            hit.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("&ev", Long.toString(value));
            return this;
        }

        public EventBuilder setNonInteraction(boolean nonInteraction) {
            hit.put("&ni", nonInteraction ? "1" : "0");
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
