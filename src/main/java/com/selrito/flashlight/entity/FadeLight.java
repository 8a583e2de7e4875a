/*
 * ColorLight driven only by a 50 ms Handler loop that lowers its level through adjustLevel. turnOn
 * and turnOff do nothing.
 */
package com.selrito.flashlight.entity;

import android.graphics.Color;
import android.os.Handler;

public class FadeLight extends ColorLight {

	private final Handler handler;
	private final Runnable fadeRunnable;

	public FadeLight() {
		super(false, Color.WHITE, Color.BLACK);
		
		handler = new Handler();
		// From 100, about 990 ticks of 0.1 (roughly 49.5 s) bring the level down to 1, where
		// adjustLevel turns the light off.
		fadeRunnable = new Runnable() {
			public void run() {
				adjustLevel(-0.1f);
				handler.postDelayed(this, 50);
			}
		};
	}

	@Override
	public void resume() {
		handler.postDelayed(fadeRunnable, 50);
	}
	
	@Override
	public void stop() {
		handler.removeCallbacksAndMessages(null);
		super.stop();
	}

	@Override
	public void turnOn() {
	}
	
	@Override
	public void turnOff() {
	}
}
