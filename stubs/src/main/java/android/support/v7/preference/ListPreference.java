// Stand-in for the Android support library's v7 ListPreference (stubs/): the platform
// android.preference.ListPreference (its own single-choice dialog stores the pick through
// callChangeListener / setValue), with the shrunk build's names for what the code calls.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

public class ListPreference extends android.preference.ListPreference {

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setEntries */
    public void a(CharSequence[] entries) {
        setEntries(entries);
    }

    /** setEntryValues */
    public void b(CharSequence[] entryValues) {
        setEntryValues(entryValues);
    }

    /** setDefaultValue */
    public void b(Object defaultValue) {
        setDefaultValue(defaultValue);
    }

    /** getValue */
    public String o() {
        return getValue();
    }

    /** setValue */
    public void b(String value) {
        setValue(value);
    }

    /** getEntry */
    public CharSequence p() {
        return getEntry();
    }

    /** setSummary */
    public void c(CharSequence summary) {
        setSummary(summary);
    }
}
