/*
 * Animated skin with only on and off layers, both FIT_XY and starting INVISIBLE.
 */
package com.selrito.flashlight.entity;

import android.view.View;
import android.widget.ImageView;

import com.selrito.flashlight.R;

public class StageLightSkin implements FlashlightSkin {

	/**
	 * Never assigned, so getBackground returns null, as do the foreground and hotspot getters.
	 * Callers must accept null layers.
	 */
	private SkinImage background;
	private SkinImage onImage = new SkinImage(ImageView.ScaleType.FIT_XY, View.INVISIBLE, R.drawable.ic_stage_light_on);
	private SkinImage offImage = new SkinImage(ImageView.ScaleType.FIT_XY, View.INVISIBLE, R.drawable.ic_stage_light_off);

	public SkinImage getBackground() {
		return background;
	}

	public SkinImage getOnImage() {
		return onImage;
	}

	public SkinImage getOffImage() {
		return offImage;
	}

	public SkinImage getForegroundImage() {
		return null;
	}

	public SkinImage getHotspotImage() {
		return null;
	}

	public boolean isAnimated() {
		return true;
	}

}
