/*
 * Contract for a skin: five SkinImage layers and whether the skin is animated. Some
 * implementations return null layers.
 */
package com.selrito.flashlight.entity;

public interface FlashlightSkin {
	public SkinImage getBackground();
	public SkinImage getOnImage();
	public SkinImage getOffImage();
	public SkinImage getForegroundImage();
	public SkinImage getHotspotImage();
	public boolean isAnimated();
}
