/*
 * Steps a BaseLight through two fixed colors on a Handler loop every 100 ms. getColor gives the
 * current color while on and black while off. resume starts the loop and stop cancels it.
 */
package com.selrito.flashlight.entity;

import android.graphics.Color;
import android.os.Handler;

public class BlinkingLight extends BaseLight {

	private long interval;
	private int colorIndex = 0;
	private final int[] colors;
	private final int offColor;
	
	private final Handler handler;
	private final Runnable blinkRunnable;

	@Override
	public void resume() {
		super.resume();
		
		handler.postDelayed(blinkRunnable, interval);
	}

	@Override
	public void stop() {
		handler.removeCallbacks(blinkRunnable);
		
		super.stop();
	}

	public int getColor() {
		if (isOn()) {
			return colors[colorIndex];
		}
		else {
			return offColor;
		}
	}
	
	public BlinkingLight(boolean on) {
		super(on);
		
		this.offColor = Color.BLACK;
		this.colors = new int[] { 0xFF0000FF, 0xFFFF0000 };
		this.interval = 100;
		handler = new Handler();
		// Reschedules itself even while off. Only when on does it advance the color index and call
		// turnOn, which refills the level.
		blinkRunnable = new Runnable() {
			public void run() {
				if (isOn()) {
					colorIndex = (colorIndex+1)%colors.length;
					turnOn();
					
					setChanged();
					notifyObservers();				
				}
				
				handler.postDelayed(this, interval);
			}
		};
	}
}
