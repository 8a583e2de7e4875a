package com.selrito.flashlight.entity;

/**
 * Defaults to white when on and black when off.
 */
public class ColorLight extends BaseLight {
	
	private int onColor;
	private int offColor;

	public ColorLight() {
		super();
		
		this.onColor = 0xFFFFFFFF;
		this.offColor = 0xFF000000;
	}
	
	public ColorLight(boolean requestedOn) {
		super(requestedOn);
		
		this.onColor = 0xFFFFFFFF;
		this.offColor = 0xFF000000;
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

	/**
	 * Notifies observers so the view repaints in the new color.
	 */
	@Override
	public void setOnColor(int onColor) {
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
