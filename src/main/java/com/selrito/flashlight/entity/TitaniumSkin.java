/*
 * Fixed titanium skin: five CENTER_CROP layers returned unchanged by the getters, with isAnimated
 * false. The background uses resource 0 and starts VISIBLE. The on, off, hotspot and foreground
 * layers use titanium drawables and start INVISIBLE.
 */
package com.selrito.flashlight.entity;

import android.view.View;
import android.widget.ImageView;

import com.selrito.flashlight.R;

public class TitaniumSkin implements FlashlightSkin {
	
	/**
	 * These instances are built per skin object, and SkinImage offers no way to change them.
	 */
	private SkinImage background = new SkinImage(ImageView.ScaleType.CENTER_CROP, View.VISIBLE, 0);
	private SkinImage onImage = new SkinImage(ImageView.ScaleType.CENTER_CROP, View.INVISIBLE, R.drawable.titanium_flashlight_on);
	private SkinImage offImage = new SkinImage(ImageView.ScaleType.CENTER_CROP, View.INVISIBLE, R.drawable.titanium_flashlight_off);
	private SkinImage hotspotImage = new SkinImage(ImageView.ScaleType.CENTER_CROP, View.INVISIBLE, R.drawable.titanium_flashlight_hotspot);
	private SkinImage foregroundImage = new SkinImage(ImageView.ScaleType.CENTER_CROP, View.INVISIBLE, R.drawable.titanium_flashlight_off_foreground);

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
		return foregroundImage;
	}

	public SkinImage getHotspotImage() {
		return hotspotImage;
	}

	public boolean isAnimated() {
		return false;
	}

}
