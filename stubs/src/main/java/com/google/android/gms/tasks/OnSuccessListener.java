// Stand-in for the Play services OnSuccessListener (stubs/).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
