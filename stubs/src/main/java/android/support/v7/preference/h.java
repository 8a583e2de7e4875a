// Stand-in for the Android support library's PreferenceManager (stubs/), under the shrunk build's
// name: the platform android.preference.PreferenceManager of a preference fragment's activity.
package android.support.v7.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class h extends PreferenceManager {
    /** First request code handed to preferences, as PreferenceActivity uses. */
    private static final int FIRST_REQUEST_CODE = 100;

    h(Activity activity) {
        super(activity, FIRST_REQUEST_CODE);
    }

    /** getDefaultSharedPreferences */
    public static SharedPreferences a(Context context) {
        return getDefaultSharedPreferences(context);
    }

    /** getSharedPreferences */
    public SharedPreferences I() {
        return getSharedPreferences();
    }
}
