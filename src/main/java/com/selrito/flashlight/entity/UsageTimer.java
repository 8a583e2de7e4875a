/*
 * Lazily created singleton that sums running time, scaled by a fixed factor per millisecond. start
 * records the wall-clock time. accumulate folds the elapsed time in and keeps running. stop folds
 * it in, notifies observers and clears startTime to 0, which makes later accumulate or stop calls
 * no-ops until start.
 */
package com.selrito.flashlight.entity;

import java.util.Observable;

public class UsageTimer extends Observable {

	private static UsageTimer instance = null;
	
	public static synchronized UsageTimer getInstance() {
		if (instance == null) instance = new UsageTimer();
		return instance;
	}
	
	private float accumulated;
	private long startTime;
	
	private UsageTimer() {
		
	}
	
	public void setAccumulated(float accumulated) {
		this.accumulated = accumulated;
	}
	
	public float getAccumulated() {
		return accumulated;
	}
	
	public void start() {
		startTime = System.currentTimeMillis();
	}
	
	public void accumulate() {
		if (startTime == 0) return;
		accumulated+=(System.currentTimeMillis()-startTime)*6.9444445e-06F;
		startTime = System.currentTimeMillis();
	}
	
	public void stop() {
		if (startTime == 0) return;
		accumulated+=(System.currentTimeMillis()-startTime)*6.9444445e-06F;
		setChanged();
		notifyObservers();
		
		startTime = 0;
	}
}
