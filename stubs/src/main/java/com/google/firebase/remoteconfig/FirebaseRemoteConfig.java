// Stand-in for Firebase Remote Config under its plain name (stubs/): the same instance as
// remoteconfig.a, which holds the defaults; this name adds the getters. Values are converted
// from the stored string as the real one does; a missing key gives false / "" / 0.
package com.google.firebase.remoteconfig;

import java.util.Locale;
import java.util.Set;

public class FirebaseRemoteConfig extends a {
    private static final Set<String> TRUE_VALUES = Set.of("1", "true", "t", "yes", "y", "on");

    FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.contains(getString(key).toLowerCase(Locale.ROOT));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException notANumber) {
            return 0L;
        }
    }
}
