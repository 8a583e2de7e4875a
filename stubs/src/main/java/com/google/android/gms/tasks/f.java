// Stand-in for the Play services Task under its shrunk name (stubs/): a task that is already
// complete, with a result or a failure. Listeners are posted to the main Looper's Handler, as
// the real API calls them on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class f<T> {
    private final T result;
    private final Exception failure;

    /** A completed task: it succeeded with result when failure is null, else it failed. */
    public f(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** isSuccessful */
    public boolean b() {
        return failure == null;
    }

    /** addOnCompleteListener */
    public f<T> a(c<T> listener) {
        post(() -> listener.a(this));
        return this;
    }

    /** addOnSuccessListener: called only when the task succeeded. */
    public f<T> a(Activity activity, e<? super T> listener) {
        if (b()) {
            post(() -> listener.a(result));
        }
        return this;
    }

    /** addOnFailureListener: called only when the task failed. */
    public f<T> a(Activity activity, d listener) {
        if (!b()) {
            post(() -> listener.a(failure));
        }
        return this;
    }

    private static void post(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }
}
