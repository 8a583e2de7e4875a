/*
 * Skin whose five layers all use CENTER_CROP and drawable resource 0, with only the background
 * starting VISIBLE; isAnimated is false.
 */
package com.selrito.flashlight.entity;

import android.view.View;
import android.widget.ImageView;

public class DefaultSkin implements FlashlightSkin {
	
	/**
	 * SkinImage passes the resource id through unchanged, so getImageResource returns 0 for every
	 * layer of this skin.
	 */
	private SkinImage background = new SkinImage(ImageView.ScaleType.CENTER_CROP, View.VISIBLE, 0);
	private SkinImage onImage = new SkinImage(ImageView.ScaleType.CENTER_CROP, View.INVISIBLE, 0);
	private SkinImage offImage = new SkinImage(ImageView.ScaleType.CENTER_CROP, View.INVISIBLE, 0);
	private SkinImage hotspotImage = new SkinImage(ImageView.ScaleType.CENTER_CROP, View.INVISIBLE, 0);
	private SkinImage foregroundImage = new SkinImage(ImageView.ScaleType.CENTER_CROP, View.INVISIBLE, 0);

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
