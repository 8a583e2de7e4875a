// Stand-in for the Android support library's PreferenceFragmentCompat (stubs/): a support Fragment
// that inflates its preferences XML with the platform PreferenceManager and binds the
// PreferenceScreen to the ListView @android:id/list of the fragment's layout (the subclass
// supplies the layout). A click on a v7 DialogPreference goes to a(Preference)
// (onDisplayPreferenceDialog); every other click is handled by the platform PreferenceScreen.
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

public abstract class PreferenceFragmentCompat extends Fragment {
    private h preferenceManager;
    private PreferenceScreen preferenceScreen;

    /** onCreatePreferences */
    public abstract void a(Bundle savedInstanceState, String rootKey);

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        preferenceManager = new h(getActivity());
        a(savedInstanceState, null);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        ListView list = view.findViewById(android.R.id.list);
        if (preferenceScreen == null || list == null) {
            return;
        }
        preferenceScreen.bind(list);
        list.setOnItemClickListener((parent, itemView, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof DialogPreference && ((DialogPreference) item).isEnabled()) {
                a((Preference) item);
            } else {
                preferenceScreen.onItemClick(parent, itemView, position, id);
            }
        });
    }

    /** addPreferencesFromResource */
    public void f(int preferencesResId) {
        preferenceScreen = preferenceManager.inflateFromResource(
                getActivity(), preferencesResId, preferenceScreen);
    }

    /** getPreferenceManager */
    public h b() {
        return preferenceManager;
    }

    /**
     * findPreference. Typed by the caller: the v7 Preference classes and the platform
     * ListPreference stand-in share only android.preference.Preference.
     */
    @SuppressWarnings("unchecked")
    public <T extends android.preference.Preference> T a(CharSequence key) {
        return preferenceScreen == null ? null : (T) preferenceScreen.findPreference(key);
    }

    /**
     * onDisplayPreferenceDialog: a DialogPreference was clicked. Subclasses show its dialog
     * fragment; no preference of this stand-in needs one by default.
     */
    public void a(Preference preference) {
    }
}
