/*
 * Builds its single list preference from DrawerRegistry's light-source indexes and titles, fills
 * in the first index when nothing is stored, and shows the chosen title as the summary. The change
 * listener is attached in onResume and detached in onPause, so changes are tracked only while the
 * screen is resumed.
 */
package com.selrito.flashlight.controller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.selrito.flashlight.R;
import com.selrito.flashlight.util.DrawerRegistry;

/**
 * Settings screen for the flash flashlight's default mode, stored under "pref_NewDefaultMode" and
 * read by FlashFlashlightActivity.
 */
public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private DrawerRegistry modeManager;
	
	private ListPreference defaultModePreference;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    modeManager = DrawerRegistry.getInstance();
	    addPreferencesFromResource(R.xml.preferences);
	    
	    defaultModePreference = (ListPreference) findPreference("pref_NewDefaultMode");	    
		// Entry values are the stored strings and entries are the titles. Both arrays must line up
		// index by index for getEntry to return the right title.
		defaultModePreference.setEntryValues(modeManager.getLightSourceIndexes());
		defaultModePreference.setEntries(modeManager.getLightSourceTitles());
		defaultModePreference.setDefaultValue(modeManager.getLightSourceIndexes()[0]);
		
		if (defaultModePreference.getValue() == null) {
			// setValue also persists the value, so FlashFlashlightActivity finds a position even
			// before the user opens the list.
			defaultModePreference.setValue((String) modeManager.getLightSourceIndexes()[0]);
		}

		// Set the summary to reflect the new value.
		defaultModePreference.setSummary(defaultModePreference.getEntry());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	    //update summary displayed to reflect new value
	    if (key.equals("pref_NewDefaultMode")) {
	    		// The listener runs for every preference change, but only this key refreshes the
	    		// summary.
	    		defaultModePreference.setSummary(defaultModePreference.getEntry());		
	    }
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
	    super.onResume();
	    //register listener for changes in shared preferences
	    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
	    //unregister listener 
	    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	    super.onPause();
	}
}
