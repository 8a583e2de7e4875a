/*
 * Lazily created singleton holding the drawer item list. The list must be set with setDrawerItems
 * before the lookup methods run, since they iterate it. The list is stored and returned as the
 * same object.
 */
package com.selrito.flashlight.util;

import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class DrawerRegistry {

	private static DrawerRegistry instance = null;
	
	public static synchronized DrawerRegistry getInstance() {
		if (instance == null) {
			instance = new DrawerRegistry();
		}
		
		return instance;
	}
	
	private ArrayList<DrawerItem> drawerItems;
	
	private DrawerRegistry() {
	}
	
	public ArrayList<DrawerItem> getDrawerItems() {
		return drawerItems;
	}
	
	public void setDrawerItems(ArrayList<DrawerItem> drawerItems) {
		this.drawerItems = drawerItems;
	}

	public CharSequence[] getLightSourceIndexes() {
		List<CharSequence> indexes = new ArrayList<CharSequence>();
		int index = 0;
		// Numbers only light sources, so items TOGGLE, RATE_APP, STROBE give "0" and "1". The
		// result lines up entry for entry with getLightSourceTitles, not with list positions.
		for (DrawerItem drawerItem : drawerItems) {
			if (drawerItem.getFunction().isLightSource()) {
				indexes.add(String.valueOf(index++));
			}
		}
		
		return indexes.toArray(new CharSequence[] {});
	}
	
	public CharSequence[] getLightSourceTitles() {
		List<CharSequence> entries = new ArrayList<CharSequence>();
		for (DrawerItem drawerItem : drawerItems) {
			if (drawerItem.getFunction().isLightSource()) {
				entries.add(drawerItem.getTitle());
			}
		}
		
		return entries.toArray(new CharSequence[] {});
	}
	
	public int indexOfFunction(DrawerFunction function) {
		for (DrawerItem drawerItem : drawerItems) {
			if (drawerItem.getFunction() == function) {
				// Returns the first matching item's list position, or -1 if no item has that
				// function.
				return drawerItems.indexOf(drawerItem);
			}
		}
		
		return -1;
	}
}
