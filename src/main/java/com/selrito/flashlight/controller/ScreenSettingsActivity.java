/*
 * Preference screen for the screen flashlight's default mode, stored under
 * "pref_screenDefaultMode" and parsed by ScreenFlashlightActivity as a drawer position. onCreate
 * fills the list from DrawerRegistry, and a listener attached only while the screen is resumed
 * keeps the summary on the chosen title.
 */
package com.selrito.flashlight.controller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.selrito.flashlight.R;
import com.selrito.flashlight.util.DrawerRegistry;

public class ScreenSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private DrawerRegistry modeManager;
	
	private ListPreference defaultModePreference;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    modeManager = DrawerRegistry.getInstance();
	    addPreferencesFromResource(R.xml.screen_preferences);
	    
	    defaultModePreference = (ListPreference) findPreference("pref_screenDefaultMode");
		// Values and titles come from the same registry and must stay in the same order, since
		// getEntry maps the stored value to the title at the same index.
		defaultModePreference.setEntryValues(modeManager.getLightSourceIndexes());
		defaultModePreference.setEntries(modeManager.getLightSourceTitles());
		defaultModePreference.setDefaultValue(modeManager.getLightSourceIndexes()[0]);
		
		// When no value is stored yet, the first index is written so that getEntry below has a
		// match.
		if (defaultModePreference.getValue() == null) {
			defaultModePreference.setValue((String) modeManager.getLightSourceIndexes()[0]);
		}

		// Set the summary to reflect the new value.
		defaultModePreference.setSummary(defaultModePreference.getEntry());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	    //update summary displayed to reflect new value
	    if (key.equals("pref_screenDefaultMode")){
		// getEntry returns the title whose value equals the one just saved.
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
	    super.onPause();
	    //unregister listener 
	    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
}
