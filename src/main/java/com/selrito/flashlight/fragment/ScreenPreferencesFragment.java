/*
 * Builds the screen-light settings screen from its own preferences XML resource and fills the
 * screen default-mode list from the shared DrawerRegistry after DrawerManager loads the screen
 * drawer items. The list's summary shows the chosen source's title. It is set in onCreate and
 * refreshed by the change listener, which is registered only between onResume and onPause. A
 * privacy-policy entry opens its web page in another app when one can handle it.
 */
package com.selrito.flashlight.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.util.DrawerRegistry;
import com.selrito.flashlight.drawer.DrawerManager;

public class ScreenPreferencesFragment extends PreferenceBaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private ListPreference screenModePreference;

    /**
     * Creates new fragment.
     */
    public ScreenPreferencesFragment() {
        setHasOptionsMenu(true);
        setLayoutResource(R.layout.fragment_custom_preferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // I change background color.
        rootView.setBackgroundResource(R.color.fixed_material_grey_850);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run first, because the findPreference calls below need the tree built from
        // screen_preferences in onCreatePreferences.
        super.onCreate(savedInstanceState);
        // Singleton used for saving the information relative to the
        // different light sources.
        DrawerRegistry drawerRegistry = DrawerRegistry.getInstance();
        // Loading the screen drawer items.
        DrawerManager.getInstance().getScreenDrawerItems(getContext());
        // I set values and entries for the screenModePreference.
        screenModePreference = findPreference("pref_screenDefaultMode");
        // The main options screen fills this same registry singleton with main drawer items, so
        // the screen drawer items are loaded just before the registry is read here.
        screenModePreference.setEntryValues(drawerRegistry.getLightSourceIndexes());
        screenModePreference.setEntries(drawerRegistry.getLightSourceTitles());
        screenModePreference.setDefaultValue(drawerRegistry.getLightSourceIndexes()[0]);
        // I set the current value of the default mode.
        if (screenModePreference.getValue() == null) {
            // With nothing stored yet, the first source is saved so that getEntry() below has a
            // title to show.
            screenModePreference.setValue((String) drawerRegistry.getLightSourceIndexes()[0]);
        }
        // Updating the summary.
        screenModePreference.setSummary(screenModePreference.getEntry());
        // Recover privacy
        Preference goToPrivacyPref = findPreference("pref_privacyPolicy");
        goToPrivacyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String url = "http://flashlight-policy.example/privacy-policy/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                PackageManager packageManager = getContext().getPackageManager();
                // Without this check, a device with no app for ACTION_VIEW on this URI would throw
                // ActivityNotFoundException.
                if (i.resolveActivity(packageManager) != null) {
                    if(getActivity() != null) {
                        getActivity().startActivity(i);
                    }
                }
                // Returns true even when nothing was opened, so the click always counts as
                // handled.
                return true;
            }
        });
    }
    @Override
    public void onCreatePreferences(final Bundle savedInstanceState,
                                      final String rootKey) {
        // I set the code of the xml for this fragment.
        addPreferencesFromResource(R.xml.screen_preferences);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sending to Analytics information relative to the usage
        // of the app.
        Tracker t = (XApplication.getTracker(getContext()));
        t.setScreenName("ScreenPreferencesFragment");
        // One screen-view hit is sent per resume, so each return to this screen is counted again.
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        // I register this listener.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // I unregister this listener.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        // The listener is removed before the superclass pauses, pairing with the registration in
        // onResume.
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the screen default mode needs a reaction, and every other key is ignored. The
        // summary is rebuilt from the value that was just stored.
        if (key.equals("pref_screenDefaultMode")) {
            screenModePreference.setSummary(screenModePreference.getEntry());
        }
    }
}
