// Stand-in for the Play services OnFailureListener under its shrunk name (stubs/).
package com.google.android.gms.tasks;

public interface d {
    /** onFailure */
    void a(Exception exception);
}
