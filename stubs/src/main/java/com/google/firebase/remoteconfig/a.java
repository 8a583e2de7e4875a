// Stand-in for Firebase Remote Config under its shrunk name (stubs/): it keeps the defaults it
// is given; a fetch finds no server, so nothing is ever fetched or activated and the values read
// are the defaults. FirebaseRemoteConfig is the same class (the same instance) under its plain
// name, with the getters.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.f;

import java.util.HashMap;
import java.util.Map;

public class a {
    static final String TAG = "RemoteConfig";
    static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    /** The defaults, kept as strings as the real one keeps them. */
    final Map<String, String> defaults = new HashMap<>();

    a() {
    }

    /** getInstance */
    public static a a() {
        return INSTANCE;
    }

    /** setDefaults */
    public void a(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Log.d(TAG, "setDefaults " + defaults);
    }

    /** fetch, with cached values kept for cacheSeconds: no server answers, so the task fails. */
    public f<Void> a(long cacheSeconds) {
        Log.d(TAG, "fetch (cache " + cacheSeconds + " s): no server");
        return new f<>(null, new Exception("Remote Config stand-in: no server to fetch from"));
    }

    /** activateFetched: nothing was fetched, so nothing is activated. */
    public boolean b() {
        return false;
    }
}
