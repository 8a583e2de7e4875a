/*
 * Enumerates the flashlight looks, each with a numeric id, a lowercase name and an availability
 * flag; ORIENTAL is the only unavailable one. Static helpers map names to styles, build preference
 * list entries and fall back to STANDARD. findByName also writes that fallback into the
 * preferences.
 */
package com.selrito.flashlight.entity;

import android.content.Context;

import com.selrito.flashlight.application.XApplication;

import java.util.ArrayList;
import java.util.List;

public enum FlashlightStyle {

	STANDARD (0, "standard", true), 
	ORIENTAL (1, "oriental", false), 
	TITANIUM(2, "titanium", true),
	PUMPKIN(3, "pumpkin", true),
	CHRISTMAS(4, "christmas", true);
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	private int id;
	private String name;
	private boolean available;
	
	FlashlightStyle(int id, String name, boolean available) {
		this.id = id;
		this.name = name;
		this.available = available;
	}
	
	public static FlashlightStyle[] availableValues() {
		List<FlashlightStyle> values = new ArrayList<FlashlightStyle>();
		for (FlashlightStyle value : FlashlightStyle.values()) {
			if (value.isAvailable()) {
				values.add(value); 
			}
		}
		
		return values.toArray(new FlashlightStyle[] {});
	}
	
	public static FlashlightStyle getValue(String name) {
		for (FlashlightStyle value : FlashlightStyle.values()) {
			// Matches ignoring case and falls back to STANDARD, so an unknown or null name still
			// yields a style.
			if (value.name.equalsIgnoreCase(name)) {
				return value; 
			}
		}

		return getDefault();
	}
	
	public static CharSequence getEntry(FlashlightStyle style) {
		int i = 0;
		for (FlashlightStyle styleLoop : FlashlightStyle.values()) {
			if (styleLoop == style) {
				// Returns the position in values() as text, for example "3" for PUMPKIN. A style
				// not found, such as null, gives "0".
				return String.valueOf(i);
			}
			++i;
		}
		
		return String.valueOf(0);
	}
	
	public static CharSequence[] getEntryValues() {
		List<CharSequence> values = new ArrayList<CharSequence>();
		for (FlashlightStyle value : FlashlightStyle.values()) {
			// Includes unavailable styles such as ORIENTAL, unlike availableValues.
			values.add(value.getName());
		}
		return values.toArray(new CharSequence[] {});
	}
	
	public static FlashlightStyle findByName(Context context, String name) {
		for (FlashlightStyle style : FlashlightStyle.values()) {
			// Case-sensitive, unlike getValue. An unmatched name also resets the stored
			// pref_flashlightStyle preference to the default name.
			if (style.getName().equals(name)) {
				return style;
			}
		}
		
		XApplication.getDefaultPreferences(context).edit().putString("pref_flashlightStyle", getDefault().getName()).apply();
		return getDefault();
	}
	
	public boolean isAvailable() {
		return available;
	}
	
	public static FlashlightStyle getDefault() {
		return STANDARD;
	}
}
