// Stand-in for Google Analytics' HitBuilders (stubs/): the builders accept the calls and build an
// empty hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Setters ignore their values and build() returns an empty map, unlike the real builders.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            return new HashMap<>();
        }
    }

    public static class EventBuilder {

        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }

        public EventBuilder setValue(long value) {
            return this;
        }

        public EventBuilder setNonInteraction(boolean nonInteraction) {
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
