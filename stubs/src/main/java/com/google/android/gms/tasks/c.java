// Stand-in for the Play services OnCompleteListener under its shrunk name (stubs/).
package com.google.android.gms.tasks;

public interface c<T> {
    /** onComplete */
    void a(f<T> task);
}
