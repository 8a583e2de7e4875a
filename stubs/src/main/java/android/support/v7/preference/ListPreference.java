// Stand-in for the Android support library's v7 ListPreference (stubs/): the platform
// android.preference.ListPreference (its own single-choice dialog stores the pick through
// callChangeListener / setValue).
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

public class ListPreference extends android.preference.ListPreference {

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
