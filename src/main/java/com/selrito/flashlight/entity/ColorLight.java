/*
 * Adds colors to BaseLight: getColor returns onColor while on and offColor otherwise. They are
 * white and black unless the three-argument constructor sets them.
 */
package com.selrito.flashlight.entity;

import android.graphics.Color;

public class ColorLight extends BaseLight {
	
	private int onColor;
	private int offColor;

	public ColorLight() {
		super();
		
		this.onColor = Color.WHITE;
		this.offColor = Color.BLACK;
	}
	
	public ColorLight(boolean requestedOn) {
		super(requestedOn);
		
		this.onColor = Color.WHITE;
		this.offColor = Color.BLACK;
	}

	public ColorLight(boolean requestedOn, int onColor, int offColor) {
		super(requestedOn);
		
		this.onColor = onColor;
		this.offColor = offColor;
	}

	public int getColor() {
		if (isOn()) {
			return onColor;
		}
		else {
			return offColor;
		}
	}

	@Override
	public void setOnColor(int onColor) {
		// Notifies observers even though the on state and level are unchanged, so a new color is
		// reported at once. offColor has no setter.
		this.onColor = onColor;
		
		setChanged();
		notifyObservers();				
	}
	
	@Override
	public int getOnColor() {
		return onColor;
	}

	@Override
	public int getOffColor() {
		return offColor;
	}
}
