package com.selrito.flashlight.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.selrito.flashlight.R;
import com.selrito.flashlight.adapter.NavAdapter;
import com.selrito.commons.sensor.MotionSensorHelper;
import com.selrito.flashlight.sensor.LightSensor;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.DrawerItem;
import com.selrito.flashlight.util.DrawerRegistry;
import com.selrito.flashlight.util.RateAppHelper;
import com.selrito.flashlight.fragment.CrepuscularLightFragment;
import com.selrito.flashlight.fragment.DynamoLightFragment;
import com.selrito.flashlight.fragment.DynamoBrightnessFragment;
import com.selrito.flashlight.fragment.PoliceLightFragment;
import com.selrito.flashlight.fragment.StrobeFragment;
import com.selrito.flashlight.fragment.PowerfulLightFragment;
import com.selrito.flashlight.fragment.ToggleLightFragment;

import java.util.ArrayList;

/**
 * Drawer activity used when the device has a usable camera flash. The drawer lists modes in a
 * fixed order, and some are left out when a sensor is missing.
 */
public class FlashFlashlightActivity extends BaseDrawerActivity {

	private NavAdapter navAdapter;
	private String [] modeTitles;
	private TypedArray modeIcons;
	private DynamoBrightnessFragment ecoFragment;
	private int selectedPosition;
	
	private DrawerRegistry modeManager;

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		modeManager = DrawerRegistry.getInstance();
        
        // The "firstLaunchMilliseconds" value lives in the "flashlight" prefs file, not in the
        // default preferences used for settings.
        prefs = getSharedPreferences("flashlight", Context.MODE_PRIVATE);
		
		// Store first launch time
		SharedPreferences.Editor prefEditor = prefs.edit();
		Long launchMiliseconds = prefs.getLong("firstLaunchMilliseconds", 0);
		// Zero means the key was never written, so the first launch time is stored only once and
		// never overwritten.
		if(launchMiliseconds == 0)
			prefEditor.putLong("firstLaunchMilliseconds", System.currentTimeMillis());
		prefEditor.commit();
	    
		// The shown mode's position is kept across recreation, when the fragment is restored.
		if (savedInstanceState != null) {
			selectedPosition = savedInstanceState.getInt("selectedPosition");
		}

		// Runs after the fields above are set, because the base onCreate may call setupDrawer and
		// initDefaultFragment, which use modeManager.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selectedPosition", selectedPosition);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initDefaultFragment() {
		// Load Default Fragment if none is loaded
		if (getSupportFragmentManager().findFragmentById(R.id.lightFragment) == null) {
			// Check Preferences for Default Mode
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// The stored value is a list position, not a mode. When sensor modes are missing the
			// same index can name a different mode.
			selectedPosition = lightPositionOrFirst(Integer.parseInt(prefs.getString("pref_NewDefaultMode", "0")));
			Fragment fragment = createFragmentForPosition(selectedPosition);
			getSupportFragmentManager().beginTransaction().add(R.id.lightFragment, fragment).commit();
		}
		
		// Runs even when a fragment was restored, with the position kept from before.
		drawerList.setItemChecked(selectedPosition, true);
	}

	@Override
	protected void setupDrawer() {
		// load slide menu items
		modeTitles = getResources().getStringArray(R.array.light_mode_array);

		// nav drawer icons from resources
		modeIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// drawer shadow on the start edge
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		
		drawerList = (ListView) findViewById(R.id.left_drawer);

		ArrayList<DrawerItem> navItems = new ArrayList<DrawerItem>();
		// Title and icon indexes follow the resource arrays, not the list order; for example,
		// THREE_D uses index 6 but sits second in the list.
		navItems.add(new DrawerItem(modeTitles[0], modeIcons.getResourceId(0, -1),DrawerFunction.TOGGLE));
		navItems.add(new DrawerItem(modeTitles[6], modeIcons.getResourceId(6, -1),DrawerFunction.THREE_D));
		
		// if device has suitable accelerometer sensor, add dynamo mode
		SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		MotionSensorHelper accelerSensor = new MotionSensorHelper(sensorManager);

		if (accelerSensor.getSensor() != null) {
			navItems.add(new DrawerItem(modeTitles[1], modeIcons.getResourceId(1, -1),DrawerFunction.DYNAMO));
		}
		
		// if device has suitable  light sensor, add crepuscular mode
		LightSensor lightSensor = new LightSensor(sensorManager);
		if (lightSensor.getSensor() != null) {
			navItems.add(new DrawerItem(modeTitles[2], modeIcons.getResourceId(2, -1),DrawerFunction.CREPUSCULAR));
		}

		navItems.add(new DrawerItem(modeTitles[3], modeIcons.getResourceId(3, -1),DrawerFunction.STROBE));
		navItems.add(new DrawerItem(modeTitles[4], modeIcons.getResourceId(4, -1),DrawerFunction.POLICE));
		navItems.add(new DrawerItem(modeTitles[7], modeIcons.getResourceId(7, -1),DrawerFunction.ECO));
		navItems.add(new DrawerItem(modeTitles[5], modeIcons.getResourceId(5, -1),DrawerFunction.RATE_APP));
		navItems.add(new DrawerItem(modeTitles[8], modeIcons.getResourceId(8, -1),DrawerFunction.SETTINGS));

		// Stored on the shared manager so that createFragmentForPosition can map drawer positions
		// back to modes later.
		modeManager.setDrawerItems(navItems);
		
		// The icon IDs have already been read, so the TypedArray can be released here.
		modeIcons.recycle();

		navAdapter = new NavAdapter(getApplicationContext(), navItems);
		drawerList.setAdapter(navAdapter);
	}

	@Override
	protected void onNavItemSelected(final int position) {
	    // close the drawer
		drawerLayout.closeDrawer(drawerList);

		final Fragment fragment = createFragmentForPosition(position);

		// Drops any switch still pending, so a quick second tap replaces the first choice instead
		// of running both.
		handler.removeCallbacksAndMessages(null);
		// The switch is delayed by 180 ms, which lets the drawer start closing before the fragment
		// is replaced.
		handler.postDelayed(new FragmentSwitchTask(this, fragment, position), 180);
	}

	private Fragment createFragmentForPosition(int position) {
		final ArrayList<DrawerItem> navItems = modeManager.getDrawerItems();
		
		// The position must index the list built in setupDrawer, because positions shift when
		// optional sensor modes are left out.
		switch (navItems.get(position).getFunction()) {

		case TOGGLE:
		    closeDrawerAndReset();
		    return new ToggleLightFragment();
	
		case THREE_D:
		    closeDrawerAndReset();
		    return new PowerfulLightFragment();

		case DYNAMO:
		    closeDrawerAndReset();		
		    return new DynamoLightFragment();
	
		case CREPUSCULAR:
		    closeDrawerAndReset();
		    return new CrepuscularLightFragment();
	
		case STROBE:
		    closeDrawerAndReset();
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				return new StrobeFragment();
			} else {
				return new StrobeFragment();
			}
	
		case POLICE:
		    closeDrawerAndReset();
		    return new PoliceLightFragment();
	
		// Actions that do not show a fragment return null, which makes showFragment leave the
		// current fragment and selectedPosition as they are.
		case RATE_APP:
		    // rate the application
		    RateAppHelper.rateApp(this);
		    // restore the previous selection in the drawer list
		    drawerList.setItemChecked(selectedPosition, true);
		    break;
	
		case ECO:
		    closeDrawerAndReset();
		    // Eco is an overlay toggled on and off. The DrawerItem active flag records whether
		    // ecoFragment was added, so the flag and the field must change together.
		    if (navItems.get(position).isActive()) {
			navItems.get(position).setActive(false);
			getSupportFragmentManager().beginTransaction().remove(ecoFragment).commit();
		    } else {
			navItems.get(position).setActive(true);
			ecoFragment = new DynamoBrightnessFragment();
			getSupportFragmentManager().beginTransaction().add(ecoFragment, "ecoFragment").commit();
		    }
		    // restore the previous selection in the drawer list
		    drawerList.setItemChecked(selectedPosition, true);
		    break;
	
		case SETTINGS:
		    closeDrawerAndReset();
		    // restore the previous selection in the drawer list
		    drawerList.setItemChecked(selectedPosition, true);
	
		    final Intent settingsIntent = new Intent(this, SettingsActivity.class);
		    startActivity(settingsIntent);
		    break;
	
		default:
		    closeDrawerAndReset();
		    return new ToggleLightFragment();
		}
		return null;
	}
    
    protected void showFragment(Fragment fragment, int position) {
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.lightFragment, fragment)
				.commit();
			this.selectedPosition = position;	
		}
	}
   
}
