// Stand-in for the Android support library's GravityCompat (stubs/): the relative gravity
// constant the drawer code passes, equal to the platform's Gravity.START.
package android.support.v4.view;

import android.view.Gravity;

public final class GravityCompat {
    public static final int START = Gravity.START;

    private GravityCompat() {
    }
}
