package com.selrito.flashlight.controller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrito.flashlight.R;
import com.selrito.flashlight.entity.DrawerItem;
import com.selrito.flashlight.util.DrawerRegistry;

import java.util.ArrayList;

/**
 * Base of the older drawer screens: a light fragment under a list of modes that slides in from the
 * start edge. Subclasses fill the list (setupDrawer), show the first mode (initDefaultFragment) and
 * act on a tapped item (onNavItemSelected).
 */
public abstract class BaseDrawerActivity extends AppCompatActivity {

	protected DrawerLayout drawerLayout;
	protected ListView drawerList;
	protected SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawer);

		// setupDrawer runs first. It assigns drawerList, which the listener below is set on, and
		// sets the registry's list, which lightPositionOrFirst reads.
		setupDrawer();
		initDefaultFragment();

		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is the tapped row in the list setupDrawer filled.
				onNavItemSelected(position);
			}
		});
	}

	/** Finds drawerLayout and drawerList and fills the list. */
	protected abstract void setupDrawer();

	/** Shows the stored default mode when no light fragment is there yet. */
	protected abstract void initDefaultFragment();

	protected abstract void onNavItemSelected(int position);

	/** Puts the fragment in the light container (a null fragment leaves the current one). */
	protected abstract void showFragment(Fragment fragment, int position);

	/**
	 * The stored default position, or the first mode when it lies past the list end or on an entry
	 * that is no light, as positions shift when sensor modes are missing.
	 */
	protected int lightPositionOrFirst(int position) {
		ArrayList<DrawerItem> items = DrawerRegistry.getInstance().getDrawerItems();
		// position must not be negative. The registry holds the list the last drawerItems call
		// built; with nine items, a stored 12 lies past the end and gives 0.
		return position < items.size() && items.get(position).getFunction().isLightSource() ? position : 0;
	}

	/** Closes the drawer, if open, before the chosen mode takes the screen. */
	protected void closeDrawerAndReset() {
		drawerLayout.closeDrawer(drawerList);
	}
}
