/*
 * Screen-based flashlight with a navigation drawer of modes. setupDrawer builds the item list from
 * the device's sensors and stores it in the DrawerRegistry singleton. createFragmentForPosition
 * maps a position in that stored list to a light fragment or to a side action, and
 * onNavItemSelected delays the switch through a Handler. showFragment swaps the fragment and
 * records selectedPosition, which survives recreation through the saved state. Window brightness
 * is forced to full while the activity is resumed and released on pause.
 */
package com.selrito.flashlight.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.WindowManager;
import android.widget.ListView;

import com.selrito.flashlight.R;
import com.selrito.flashlight.adapter.NavAdapter;
import com.selrito.commons.sensor.MotionSensorHelper;
import com.selrito.flashlight.sensor.LightSensor;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.DrawerItem;
import com.selrito.flashlight.util.DrawerRegistry;
import com.selrito.flashlight.util.RateAppHelper;
import com.selrito.flashlight.fragment.PoliceLightFragment;
import com.selrito.flashlight.fragment.CrepuscularScreenLightFragment;
import com.selrito.flashlight.fragment.DynamoScreenLightFragment;
import com.selrito.flashlight.fragment.StrobeScreenLightFragment;
import com.selrito.flashlight.fragment.ScreenLightFragment;
import com.selrito.flashlight.fragment.ToggleLightFragment;
import com.selrito.flashlight.fragment.DynamoBrightnessFragment;

import java.util.ArrayList;

public class ScreenFlashlightActivity extends BaseDrawerActivity {

	private NavAdapter navAdapter;
	private String[] modeTitles;
	private TypedArray modeIcons;
	private DrawerRegistry modeManager;
    private DynamoBrightnessFragment ecoFragment;
    /**
     * Drawer position of the fragment shown in R.id.lightFragment. It is 0 on a fresh start and
     * changes only when a fragment is actually shown.
     */
    private int selectedPosition;

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both fields are set before super.onCreate, so they are ready if the base class builds
		// the drawer or the default fragment from there.
		modeManager = DrawerRegistry.getInstance();
		// The shown mode's position is kept across recreation, when the fragment is restored.
		if (savedInstanceState != null) {
			selectedPosition = savedInstanceState.getInt("selectedPosition");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selectedPosition", selectedPosition);
	}

	@Override
	protected void initDefaultFragment() {
		// Load Default Fragment if none is loaded
		if (getSupportFragmentManager().findFragmentById(R.id.lightFragment) == null) {
			// Check Preferences for Default Mode
			final SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// The preference holds a drawer position as text. As a raw position, "3" is Strobe
			// when both sensor modes are listed but Police when only one is.
			selectedPosition = lightPositionOrFirst(Integer.parseInt(prefs.getString("pref_screenDefaultMode",	"0")));
			Fragment fragment = createFragmentForPosition(selectedPosition);
			getSupportFragmentManager().beginTransaction().add(R.id.lightFragment, fragment).commit();
		}

		// set previously selected item
		drawerList.setItemChecked(selectedPosition, true);		
	}

	@Override
	protected void setupDrawer() {
		// Load slide menu items
		modeTitles = getResources().getStringArray(R.array.light_mode_array);

		// Nav drawer icons from resources
		modeIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// Drawer shadow on the start edge
		drawerLayout
				.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		
		drawerList = (ListView) findViewById(R.id.left_drawer);

		ArrayList<DrawerItem> navItems = new ArrayList<DrawerItem>();
		// Positions follow insertion order. Toggle is always 0, and the two sensor modes take 1
		// and 2 only when present, so each later item moves up one position for every missing
		// sensor. The title and icon arrays share an index, and index 6 is not used in this list.
		navItems.add(new DrawerItem(modeTitles[0], modeIcons.getResourceId(0, -1), DrawerFunction.TOGGLE));

		// If device has suitable accelerometer sensor, add dynamo mode
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
		MotionSensorHelper accelerSensor = new MotionSensorHelper(sensorManager);
		if (accelerSensor.getSensor() != null) {
			navItems.add(new DrawerItem(modeTitles[1], modeIcons.getResourceId(1, -1),	DrawerFunction.DYNAMO));
		}

		// If device has suitable  light sensor, add crepuscular mode
		LightSensor lightSensor = new LightSensor(sensorManager);
		if (lightSensor.getSensor() != null) {
			navItems.add(new DrawerItem(modeTitles[2], modeIcons.getResourceId(2, -1), DrawerFunction.CREPUSCULAR));		
		}

		navItems.add(new DrawerItem(modeTitles[3], modeIcons.getResourceId(3, -1), DrawerFunction.STROBE));
		navItems.add(new DrawerItem(modeTitles[4], modeIcons.getResourceId(4, -1), DrawerFunction.POLICE));
		navItems.add(new DrawerItem(modeTitles[7], modeIcons.getResourceId(7, -1), DrawerFunction.ECO));
		navItems.add(new DrawerItem(modeTitles[5], modeIcons.getResourceId(5, -1), DrawerFunction.RATE_APP));
		navItems.add(new DrawerItem(modeTitles[8], modeIcons.getResourceId(8, -1), DrawerFunction.SETTINGS));

		// createFragmentForPosition reads this stored list, so drawer positions are only valid
		// against the latest call here.
		modeManager.setDrawerItems(navItems);

		// Recycle only after the last getResourceId call; the TypedArray must not be read
		// afterwards.
		modeIcons.recycle();

		navAdapter = new NavAdapter(getApplicationContext(), navItems);
		drawerList.setAdapter(navAdapter);
	}
	
	@Override
	protected void onNavItemSelected(final int position) {
		drawerLayout.closeDrawer(drawerList);

		// The fragment is built right away, so the rate, eco and settings actions run at tap time.
		// Only the fragment swap is delayed.
		final Fragment fragment = createFragmentForPosition(position);
		// Clears every pending task, so after several quick taps only the last selection's switch
		// runs.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new FragmentSwitchTask(this, fragment, position), 150);
	}

	private Fragment createFragmentForPosition(final int position) {
		final ArrayList<DrawerItem> navItems = modeManager.getDrawerItems();

		// RATE_APP, ECO and SETTINGS return null and leave the shown fragment and selectedPosition
		// unchanged. Functions with no case here fall to the default.
		switch (navItems.get(position).getFunction()) {

		case TOGGLE:
			closeDrawerAndReset();
			return new ScreenLightFragment();

		case DYNAMO:
			closeDrawerAndReset();
			return new DynamoScreenLightFragment();

		case CREPUSCULAR:
			closeDrawerAndReset();
			return new CrepuscularScreenLightFragment();

		case STROBE:
			closeDrawerAndReset();
			return new StrobeScreenLightFragment();

		case POLICE:
			closeDrawerAndReset();
			return new PoliceLightFragment();
		
		case RATE_APP:
		    // rate the application
		    RateAppHelper.rateApp(this);
		    //restore the previous selection in the drawer list
		    drawerList.setItemChecked(selectedPosition, true);
		    break;
		    
		case ECO:
		    closeDrawerAndReset();
		        
		    // The item's active flag tracks whether ecoFragment is currently added. The first tap
		    // adds it, and the second removes that same instance.
		    if(navItems.get(position).isActive()) {
			navItems.get(position).setActive(false);
			getSupportFragmentManager().beginTransaction().remove(ecoFragment).commit();
		    }
		    else {
			navItems.get(position).setActive(true);
			ecoFragment = new DynamoBrightnessFragment();
			// Added with a tag and no container, so it has no view slot and sits alongside the
			// light fragment.
			getSupportFragmentManager().beginTransaction().add(ecoFragment, "ecoFragment").commit();
		    }
		    //restore the previous selection in the drawer list
		    drawerList.setItemChecked(selectedPosition, true);
		    break;
		    
		case SETTINGS:
		    closeDrawerAndReset();
		       
		    //restore the previous selection in the drawer list
		     drawerList.setItemChecked(selectedPosition, true);
		       
		     final Intent settingsIntent = new Intent(this,ScreenSettingsActivity.class);
		     startActivity(settingsIntent);
		     break;

		default:
			closeDrawerAndReset();
			return new ToggleLightFragment();
		}

		return null;
	}
	
	/**
	 * A null fragment, which comes from the action items, changes nothing. The position is
	 * recorded only after a real replace.
	 */
	protected void showFragment(Fragment fragment, int position) {
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.lightFragment, fragment)
				.commit();
			this.selectedPosition = position;	
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This brightness override applies only to this window and is undone in onPause.
		final WindowManager.LayoutParams layout = getWindow().getAttributes();
		// Set Screen Brightness to Max
		layout.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(layout);
	}

	@Override
	public void onPause() {
		// Set Screen Brightness Back to Default
		final WindowManager.LayoutParams layout = getWindow().getAttributes();
		// BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting; this is done
		// before super.onPause.
		layout.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		getWindow().setAttributes(layout);
		super.onPause();
	}
}
