// Stand-in for the Android support library's PreferenceFragmentCompat (stubs/): a support Fragment
// that inflates its preferences XML with the platform PreferenceManager and binds the
// PreferenceScreen to the ListView @android:id/list of the fragment's layout (the subclass
// supplies the layout). A click on a v7 DialogPreference goes to onDisplayPreferenceDialog; every other click is handled by the platform PreferenceScreen.
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

public abstract class PreferenceFragmentCompat extends Fragment {
    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity());
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = view.findViewById(android.R.id.list);
        if (preferenceScreen == null || list == null) {
            return;
        }
        preferenceScreen.bind(list);
        list.setOnItemClickListener((parent, itemView, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof DialogPreference && ((DialogPreference) item).isEnabled()) {
                onDisplayPreferenceDialog((Preference) item);
            } else {
                preferenceScreen.onItemClick(parent, itemView, position, id);
            }
        });
    }

    public void addPreferencesFromResource(int preferencesResId) {
        preferenceScreen = preferenceManager.inflateFromResource(
                getActivity(), preferencesResId, preferenceScreen);
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /**
     * Typed by the caller: the v7 Preference classes and the platform
     * ListPreference stand-in share only android.preference.Preference.
     */
    @SuppressWarnings("unchecked")
    public <T extends android.preference.Preference> T findPreference(CharSequence key) {
        return preferenceScreen == null ? null : (T) preferenceScreen.findPreference(key);
    }

    /**
     * A DialogPreference was clicked. Subclasses show its dialog fragment; no preference of this
     * stand-in needs one by default.
     */
    public void onDisplayPreferenceDialog(Preference preference) {
    }
}
