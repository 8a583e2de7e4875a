/*
 * Animated torch skin with on, off and hotspot layers, all FIT_XY and starting INVISIBLE.
 */
package com.selrito.flashlight.entity;

import android.view.View;
import android.widget.ImageView;

import com.selrito.flashlight.R;

public class TorchSkin implements FlashlightSkin {
	
	/**
	 * Never assigned, so getBackground returns null, and getForegroundImage returns null too.
	 * Callers must accept both.
	 */
	private SkinImage background;
	private SkinImage onImage = new SkinImage(ImageView.ScaleType.FIT_XY, View.INVISIBLE, R.drawable.ic_stage_torcia_on);
	private SkinImage offImage = new SkinImage(ImageView.ScaleType.FIT_XY, View.INVISIBLE, R.drawable.ic_stage_torcia_off);
	private SkinImage hotspotImage = new SkinImage(ImageView.ScaleType.FIT_XY, View.INVISIBLE, R.drawable.ic_stage_torcia_hotspot);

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
		return hotspotImage;
	}

	public boolean isAnimated() {
		return true;
	}

}
