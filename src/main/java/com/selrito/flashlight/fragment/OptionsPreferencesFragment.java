/*
 * Builds the main settings screen from the preferences XML resource and fills its default-mode
 * list from the shared DrawerRegistry after DrawerManager loads the main drawer items. The list's
 * summary shows the title of the chosen light source. It is set once in onCreate and refreshed
 * from onSharedPreferenceChanged. That listener is registered in onResume and removed in onPause,
 * so changes made while the fragment is paused update neither the summary nor the eco fragment.
 * Turning eco mode on adds a DynamoBrightnessFragment to the hosting activity under the tag
 * "ecoFragment", and turning it off removes it.
 */
package com.selrito.flashlight.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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
import com.selrito.flashlight.preference.FlashlightStyleDialogFragment;
import com.selrito.flashlight.preference.FlashlightStyleDialogPreference;

/**
 * Settings screen for the default light mode and eco mode. It reacts to preference changes only
 * between onResume() and onPause().
 */
public class OptionsPreferencesFragment extends PreferenceBaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private ListPreference defaultModePreference;

    /**
     * Creates new fragment.
     */
    public OptionsPreferencesFragment() {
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
        // This must run first, because the findPreference calls below need the preference tree
        // that onCreatePreferences builds from the XML resource.
        super.onCreate(savedInstanceState);
        // Singleton used for saving the information relative to the
        // different light sources.
        DrawerRegistry drawerRegistry = DrawerRegistry.getInstance();
        // Loading the main drawer items.
        DrawerManager.getInstance().getMainDrawerItems(getContext());
        // I set values and entries for the defaultModePreference.
        defaultModePreference = findPreference("pref_NewDefaultMode");
        // Values and titles are parallel arrays read from the registry after the main drawer items
        // are loaded; the list returned by getMainDrawerItems is not kept.
        defaultModePreference.setEntryValues(drawerRegistry.getLightSourceIndexes());
        defaultModePreference.setEntries(drawerRegistry.getLightSourceTitles());
        // The default is the first index, the same one stored below when nothing has been saved
        // yet.
        defaultModePreference.setDefaultValue(drawerRegistry.getLightSourceIndexes()[0]);
        // I set the current value of the default mode.
        if (defaultModePreference.getValue() == null) {
            // With no stored value, getEntry() has nothing to match, so the first light source is
            // stored here to give the summary a title.
            defaultModePreference.setValue((String) drawerRegistry.getLightSourceIndexes()[0]);
        }
        // Updating the summary.
        defaultModePreference.setSummary(defaultModePreference.getEntry());
        // Recover privacy
        Preference goToPrivacyPref = findPreference("pref_privacyPolicy");
        goToPrivacyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String url = "http://flashlight-policy.example/privacy-policy/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                PackageManager packageManager = getContext().getPackageManager();
                // resolveActivity() returns null when no installed app handles ACTION_VIEW for
                // this URI, and starting the intent anyway would throw ActivityNotFoundException.
                if (i.resolveActivity(packageManager) != null) {
                    if(getActivity() != null) {
                        getActivity().startActivity(i);
                    }
                }
                // Returns true even when nothing was opened, so the click is always treated as
                // handled.
                return true;
            }
        });
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // The tag is the one the support preference fragment uses for its own dialogs, so this
        // check stops a second dialog of either kind from opening, for example after a quick
        // double tap.
        if (getSupportFragmentManager().findFragmentByTag("android.support.v7.preference.PreferenceFragment.DIALOG") != null) {
            return;
        }
        if (preference instanceof FlashlightStyleDialogPreference) {
            final DialogFragment f = FlashlightStyleDialogFragment.
                    newInstance(preference);
            f.setTargetFragment(this, 0);
            f.show(getSupportFragmentManager(),
                    "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState,
                                      final String rootKey) {
        // I set the code of the xml for this fragment.
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sending to Analytics information relative to the usage
        // of the app.
        Tracker t = (XApplication.getTracker(getContext()));
        t.setScreenName("OptionsPreferencesFragment");
        // One screen-view hit is sent per resume, so each return to this screen is counted again.
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        // I register this listener.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // I unregister this listener.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("pref_NewDefaultMode")) {
            // The listener fires after the new value is stored, so getEntry() already gives the
            // title of the newly chosen source.
            defaultModePreference.setSummary(defaultModePreference.getEntry());
        } else if (key.equals("pref_ecoMode")) {

            // The flag is read from XApplication's default preferences, and false is used when the
            // key is missing.
            boolean ecoMode = XApplication.getDefaultPreferences(getContext()).
                    getBoolean("pref_ecoMode", false);
            if (ecoMode) {
                Fragment f = ((AppCompatActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("ecoFragment");
                // The fragment is added with a tag and no container view. Checking the tag first
                // keeps a repeated "on" change from adding a second one.
                if (f == null) {
                    ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction().
                            add(new DynamoBrightnessFragment(), "ecoFragment").
                            commitAllowingStateLoss();
                }
            } else {
                Fragment f = ((AppCompatActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("ecoFragment");
                // commitAllowingStateLoss lets the add or remove go through even after the
                // activity has saved its state, though the change can then be lost on restore.
                if (f != null) {
                    ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction().
                            remove(f).
                            commitAllowingStateLoss();
                }
            }
        }
    }
}
