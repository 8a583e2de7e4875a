/*
 * Names each drawer action and flags whether it counts as a light source. Six constants start as
 * non-sources.
 */
package com.selrito.flashlight.entity;

public enum DrawerFunction {
	TOGGLE(true), 
	THREE_D(true), 
	DYNAMO(true), 
	CREPUSCULAR(true), 
	STROBE(true), 
	POLICE(true), 
	RATE_APP(false), 
	ECO(false), 
	SETTINGS(false), 
	SCREEN_TOGGLE(true), 
	SCREEN_LIGHT(true), 
	SCREEN_DYNAMO(true), 
	SCREEN_STROBE(true), 
	SCREEN_CREPUSCULAR(true), 
	SCREEN_SETTINGS(false), 
	SEND_FEEDBACK(false), 
	INVITE_FRIENDS(false);
	
	public boolean isLightSource() {
		return lightSource;
	}
	
	/**
	 * Each constant is a single shared instance, so this changes the flag for all code using it,
	 * including DrawerRegistry's light-source lists.
	 */
	public void setLightSource(boolean lightSource) {
		this.lightSource = lightSource;
	}
	
	private boolean lightSource;
	
	private DrawerFunction(boolean lightSource) {
		this.lightSource = lightSource;
	}
}
