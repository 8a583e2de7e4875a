/*
 * ColorLight with no added behaviour; its constructors forward to ColorLight's.
 */
package com.selrito.flashlight.entity;

public class ToggleLight extends ColorLight {

	public ToggleLight() {
		super();
	}
	
	public ToggleLight(boolean requestedOn) {
		super(requestedOn);
	}
}
