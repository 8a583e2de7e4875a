package com.selrito.flashlight.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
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
 * between z() and A().
 */
public class OptionsPreferencesFragment extends PreferenceBaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private ListPreference defaultModePreference;

    /**
     * Creates new fragment.
     */
    public OptionsPreferencesFragment() {
        a(true);
        g(R.layout.fragment_custom_preferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // I change background color.
        rootView.setBackgroundResource(R.color.fixed_material_grey_850);
        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Singleton used for saving the information relative to the
        // different light sources.
        DrawerRegistry drawerRegistry = DrawerRegistry.getInstance();
        // Loading the main drawer items.
        DrawerManager.getInstance().getMainDrawerItems(m());
        // I set values and entries for the defaultModePreference.
        defaultModePreference = (ListPreference) a(
                (CharSequence) "pref_NewDefaultMode");
        // Entries and values come from the same registry, which loaded the main drawer items just
        // above. This keeps index i of the values paired with title i of the entries.
        defaultModePreference.b(drawerRegistry.getLightSourceIndexes());
        defaultModePreference.a(drawerRegistry.getLightSourceTitles());
        defaultModePreference.b((Object) drawerRegistry.getLightSourceIndexes()[0]);
        // I set the current value of the default mode.
        if (defaultModePreference.o() == null) {
            defaultModePreference.b((String) drawerRegistry.getLightSourceIndexes()[0]);
        }
        // Updating the summary.
        defaultModePreference.c(defaultModePreference.p());
        // Recover privacy
        Preference goToPrivacyPref = a((CharSequence) "pref_privacyPolicy");
        goToPrivacyPref.a(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String url = "http://flashlight-policy.example/privacy-policy/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                PackageManager packageManager = m().getPackageManager();
                // The browser intent is started only if some activity can handle it and the host
                // activity is still attached. Otherwise the click is consumed and nothing happens.
                if (i.resolveActivity(packageManager) != null) {
                    if(o() != null) {
                        o().startActivity(i);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void a(Preference preference) {
        // If a dialog with this tag is already showing, the request is ignored, so repeated clicks
        // cannot stack dialogs.
        if (q().a("android.support.v7.preference.PreferenceFragment.DIALOG") != null) {
            return;
        }
        if (preference instanceof FlashlightStyleDialogPreference) {
            final DialogFragment f = FlashlightStyleDialogFragment.
                    newInstance(preference);
            // The target is set to this fragment so the dialog fragment can reach the preference
            // that opened it.
            f.a(this, 0);
            f.a(q(),
                    "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.a(preference);
        }
    }

    @Override
    public void a(final Bundle savedInstanceState,
                  final String s) {
        // I set the code of the xml for this fragment.
        f(R.xml.preferences);
    }

    @Override
    public void z() {
        super.z();
        // Sending to Analytics information relative to the usage
        // of the app.
        Tracker t = (XApplication.getTracker(m()));
        t.a("OptionsPreferencesFragment");
        t.a(new com.google.android.gms.analytics.e.d().a());
        // I register this listener.
        b().I().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void A() {
        // I unregister this listener.
        b().I().unregisterOnSharedPreferenceChangeListener(this);
        super.A();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The summary is refreshed to show the newly chosen entry.
        if (key.equals("pref_NewDefaultMode")) {
            defaultModePreference.c(defaultModePreference.p());
        } else if (key.equals("pref_ecoMode")) {

            boolean ecoMode = XApplication.getDefaultPreferences(m()).
                    getBoolean("pref_ecoMode", false);
            if (ecoMode) {
                // The "ecoFragment" tag makes the add idempotent. A second enable does not add a
                // second DynamoBrightnessFragment, and disable removes only the one that exists.
                Fragment f = o().g().a("ecoFragment");
                if (f == null) {
                    o().g().a().
                            a(new DynamoBrightnessFragment(), "ecoFragment").
                            d();
                }
            } else {
                Fragment f = o().g().a("ecoFragment");
                if (f != null) {
                    o().g().a().
                            a(f).
                            d();
                }
            }
        }
    }
}
