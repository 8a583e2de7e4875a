// Stand-in for Firebase Remote Config (stubs/): it keeps the defaults it is given; a fetch finds
// no server, so nothing is ever fetched or activated and the values read are the defaults. Values
// are converted from the stored string as the real one does; a missing key gives false / "" / 0.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {
    private static final String TAG = "RemoteConfig";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Set<String> TRUE_VALUES = Set.of("1", "true", "t", "yes", "y", "on");

    /** The defaults, kept as strings as the real one keeps them. */
    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Log.d(TAG, "setDefaults " + defaults);
    }

    /** Fetches, with cached values kept for cacheSeconds: no server answers, so the task fails. */
    public Task<Void> fetch(long cacheSeconds) {
        Log.d(TAG, "fetch (cache " + cacheSeconds + " s): no server");
        return new Task<>(null, new Exception("Remote Config stand-in: no server to fetch from"));
    }

    /** Nothing was fetched, so nothing is activated. */
    public boolean activateFetched() {
        return false;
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
