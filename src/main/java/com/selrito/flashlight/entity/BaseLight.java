/*
 * Holds a light's on/off flag and a level from 0 to 100, and notifies Observable listeners after
 * each adjustLevel, turnOn or turnOff. The shared UsageTimer starts when the light comes on and
 * stops when it goes off. stop() clears only the on flag, and resume() reapplies the requested
 * state through turnOn or turnOff.
 */
package com.selrito.flashlight.entity;

import java.util.Observable;

public class BaseLight extends Observable implements LightController {

	private float level;
	private boolean on;
	private UsageTimer usageTimer;
	/**
	 * The state resume() restores. It is true by default and rewritten by every turnOn, turnOff
	 * and adjustLevel call.
	 */
	private boolean requestedOn;
	
	public BaseLight() {
		this.level = 0;
		this.on = false;
		this.usageTimer = UsageTimer.getInstance();
		this.requestedOn = true;
	}
	
	public BaseLight(boolean requestedOn) {
		this();
		this.requestedOn = requestedOn;
	}
	
	@Override
	public synchronized void adjustLevel(float deltaLevel) {
		// Only the top of the range is clamped. 95 plus 10 becomes 100 and the light stays on. 50
		// minus 49.5 gives 0.5, which counts as empty, so the light goes off and the level resets
		// to 0.
		this.level += deltaLevel;

		if (isFull()) {
			fillLevel();
		}
		if (isEmpty()) {
			if (isOn()) {
				usageTimer.stop();
			}
			
			requestedOn = false;				
			setOn(false);
			resetLevel();
		}
		else {
			if (!isOn()) {
				usageTimer.start();
			}
			
			requestedOn = true;				
			setOn(true);
		}
		setChanged();
		notifyObservers();
	}
	
	public float getLevel() {
		return level;
	}
	
	public boolean isOn() {
		return on;
	}

	@Override
	public void turnOff() {
		usageTimer.stop();
		
		requestedOn = false;				
		setOn(false);
		resetLevel();
		setChanged();
		notifyObservers();
	}

	@Override
	public void turnOn() {
		usageTimer.start();
		
		requestedOn = true;				
		setOn(true);
		fillLevel();
		setChanged();
		notifyObservers();
	}
	
	private boolean isFull() {
		return this.level >= 100;
	}
	
	private boolean isEmpty() {
		return this.level <= 1;
	}

	private void setOn(boolean on) {
		this.on = on;
	}
	
	private void fillLevel() {
		this.level = 100;
	}
	
	private void resetLevel() {
		this.level = 0;
	}

	@Override
	public void stop() {
		this.on = false;
	}

	@Override
	public void resume() {
		this.on = requestedOn;
		if (requestedOn) {
			turnOn();
		}
		else {
			turnOff();
		}
	}

	@Override
	public void setOnColor(int onColor) {
		// Empty
	}
	
	@Override
	public int getOnColor() {
		return 0;
	}

	public int getOffColor() {
		return 0;
	}
	
	public boolean isRequestedOn() {
		return requestedOn;
	}
}
