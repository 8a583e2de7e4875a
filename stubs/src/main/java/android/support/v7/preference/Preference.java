// Stand-in for the Android support library's v7 Preference (stubs/): a platform
// android.preference.Preference that hands its bound row on to onBindViewHolder, so one
// preferences XML serves the support fragments and PreferenceActivity.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Preference extends android.preference.Preference {

    /** The click listener, taking this package's Preference. */
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        onBindViewHolder(new PreferenceViewHolder(view));
    }

    /** The row's views. */
    public void onBindViewHolder(PreferenceViewHolder holder) {
    }

    /** Public, as in the support library. */
    @Override
    public boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    public void setOnPreferenceClickListener(final OnPreferenceClickListener listener) {
        super.setOnPreferenceClickListener(preference -> listener.onPreferenceClick(this));
    }
}
