// Stand-in for the Play services OnSuccessListener under its shrunk name (stubs/).
package com.google.android.gms.tasks;

public interface e<T> {
    /** onSuccess */
    void a(T result);
}
