// Stand-in for Firebase Dynamic Links (stubs/): no link ever comes in, so reading the pending link
// gives a task that succeeds with null.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** There is no link. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Log.d("DynamicLinks", "getDynamicLink " + intent + ": no link");
        return new Task<>(null, null);
    }
}
