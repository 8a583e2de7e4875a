// Stand-in for the Android support library's ActivityCompat / ContextCompat (stubs/), under the
// shrunk build's name: the runtime permission check.
package android.support.v4.app;

import android.content.Context;

public class a {

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
