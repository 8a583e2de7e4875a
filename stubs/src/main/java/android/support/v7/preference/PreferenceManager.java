// Stand-in for the Android support library's PreferenceManager (stubs/): the platform
// android.preference.PreferenceManager of a preference fragment's activity.
package android.support.v7.preference;

import android.app.Activity;

public class PreferenceManager extends android.preference.PreferenceManager {
    /** First request code handed to preferences, as PreferenceActivity uses. */
    private static final int FIRST_REQUEST_CODE = 100;

    PreferenceManager(Activity activity) {
        super(activity, FIRST_REQUEST_CODE);
    }
}
