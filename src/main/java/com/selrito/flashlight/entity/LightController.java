/*
 * Operations every light implements: stop and resume, switching on and off, level reading and
 * adjustment, and on-color access.
 */
package com.selrito.flashlight.entity;

public interface LightController {
	public void stop();
	public void resume();
	
	public void turnOn();
	public void turnOff();
	public boolean isOn();
	
	public float getLevel();
	public void adjustLevel(float deltaLevel);
	
	public void setOnColor(int onColor);
	public int getOnColor();
}
