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

/**
 * Settings screen for the default screen mode. It shares the layout, background and privacy link
 * with OptionsPreferencesFragment.
 */
public class ScreenPreferencesFragment extends PreferenceBaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private ListPreference screenModePreference;

    /**
     * Creates new fragment.
     */
    public ScreenPreferencesFragment() {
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
        // Loading the screen drawer items.
        DrawerManager.getInstance().getScreenDrawerItems(m());
        // I set values and entries for the screenModePreference.
        screenModePreference = (ListPreference) a(
                (CharSequence) "pref_screenDefaultMode");
        // The entries and values are taken from the registry after it loaded the screen drawer
        // items. This means they list screen modes, not the main light sources.
        screenModePreference.b(drawerRegistry.getLightSourceIndexes());
        screenModePreference.a(drawerRegistry.getLightSourceTitles());
        screenModePreference.b((Object) drawerRegistry.getLightSourceIndexes()[0]);
        // I set the current value of the default mode.
        if (screenModePreference.o() == null) {
            screenModePreference.b((String) drawerRegistry.getLightSourceIndexes()[0]);
        }
        // Updating the summary.
        screenModePreference.c(screenModePreference.p());
        // Recover privacy
        Preference goToPrivacyPref = a((CharSequence) "pref_privacyPolicy");
        goToPrivacyPref.a(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String url = "http://flashlight-policy.example/privacy-policy/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                PackageManager packageManager = m().getPackageManager();
                // The browser intent is started only if it resolves to an activity and the host
                // activity is still attached.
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
    public void a(final Bundle savedInstanceState,
                  final String s) {
        // I set the code of the xml for this fragment.
        f(R.xml.screen_preferences);
    }


    @Override
    public void z() {
        super.z();
        // Sending to Analytics information relative to the usage
        // of the app.
        Tracker t = (XApplication.getTracker(m()));
        t.a("ScreenPreferencesFragment");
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
        if (key.equals("pref_screenDefaultMode")) {
            screenModePreference.c(screenModePreference.p());
        }
    }
}
