// Stand-in for the Android support library's v7 Preference (stubs/): a platform
// android.preference.Preference whose callbacks hand on to the letter-named members the shrunk
// build overrides, so one preferences XML serves the support fragments and PreferenceActivity.
package android.support.v7.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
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

    // Platform callbacks handed on to their letter-named counterparts.

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        a(new j(view));
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a(a, index);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        a(restorePersistedValue, defaultValue);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return d();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        a(state);
    }

    /** onBindViewHolder: the row's views */
    public void a(j holder) {
    }

    /** onGetDefaultValue */
    protected Object a(TypedArray a, int index) {
        return super.onGetDefaultValue(a, index);
    }

    /** onSetInitialValue */
    protected void a(boolean restorePersistedValue, Object defaultValue) {
        super.onSetInitialValue(restorePersistedValue, defaultValue);
    }

    /** onSaveInstanceState */
    protected Parcelable d() {
        return super.onSaveInstanceState();
    }

    /** onRestoreInstanceState */
    protected void a(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    // Accessors and actions.

    /** getKey */
    public String C() {
        return getKey();
    }

    /** isPersistent */
    public boolean E() {
        return isPersistent();
    }

    /** callChangeListener */
    public boolean a(Object newValue) {
        return callChangeListener(newValue);
    }

    /** persistString */
    protected boolean e(String value) {
        return persistString(value);
    }

    /** getPersistedString */
    protected String f(String defaultReturnValue) {
        return getPersistedString(defaultReturnValue);
    }

    /** setOnPreferenceClickListener */
    public void a(final OnPreferenceClickListener listener) {
        setOnPreferenceClickListener(preference -> listener.onPreferenceClick(this));
    }
}
