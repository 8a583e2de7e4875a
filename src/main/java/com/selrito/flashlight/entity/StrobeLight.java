/*
 * ColorLight that toggles itself every interval ms (1000 by default) on a Handler loop. Each
 * toggle goes through turnOn or turnOff.
 */
package com.selrito.flashlight.entity;

import android.graphics.Color;
import android.os.Handler;

public class StrobeLight extends ColorLight {

	private long interval;
	private final Handler handler;
	private final Runnable strobeRunnable;

	public StrobeLight() {
		super(false, Color.WHITE, Color.BLACK);
		
		this.interval = 1000;
		handler = new Handler();
		strobeRunnable = new Runnable() {
			public void run() {
				if (isOn()) {
					turnOff();
				}
				else {
					turnOn();
				}
				handler.postDelayed(this, interval);
			}
		};
	}

	@Override
	public void resume() {
		handler.postDelayed(strobeRunnable, interval);
	}
	
	@Override
	public void stop() {
		super.stop();
		handler.removeCallbacks(strobeRunnable);
	}
	
	public void setInterval(long interval) {
		// Takes effect from the next reschedule; a delay already posted keeps its old length.
		this.interval = interval;
	}
}
