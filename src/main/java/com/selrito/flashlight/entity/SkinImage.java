/*
 * Immutable description of one skin layer: an ImageView scale type, a View visibility constant and
 * a drawable resource id, all set once in the constructor.
 */
package com.selrito.flashlight.entity;

import android.widget.ImageView;

public class SkinImage {

	private ImageView.ScaleType scaleType;
	private int visibility;
	private int drawableRes;
	
	public SkinImage(ImageView.ScaleType scaleType, int visibility, int drawableRes) {
		super();
		this.scaleType = scaleType;
		this.visibility = visibility;
		this.drawableRes = drawableRes;
	}

	public ImageView.ScaleType getScaleType() {
		return scaleType;
	}

	public int getVisibility() {
		return visibility;
	}

	public int getImageResource() {
		return drawableRes;
	}
	
}
