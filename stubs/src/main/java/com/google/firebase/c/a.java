// Stand-in for Firebase Dynamic Links under its shrunk name (stubs/): no link ever comes in, so
// reading the pending link gives a task that succeeds with null.
package com.google.firebase.c;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.f;

public class a {
    private static final a INSTANCE = new a();

    private a() {
    }

    /** getInstance */
    public static a a() {
        return INSTANCE;
    }

    /** getDynamicLink: there is no link. */
    public f<b> a(Intent intent) {
        Log.d("DynamicLinks", "getDynamicLink " + intent + ": no link");
        return new f<>(null, null);
    }
}
