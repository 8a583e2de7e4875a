package com.selrito.flashlight.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/** What the device offers a flashlight. */
public final class DeviceUtils {

	private DeviceUtils() {
	}

	/** True when the device has a back-facing camera, the one whose flash serves as the light. */
	public static boolean isDeviceSupported(Context context) {
		// One CameraInfo is reused for every camera; each getCameraInfo call overwrites its
		// fields.
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return true;
			}
		}
		// No cameras at all, or only front-facing ones, gives false.
		return false;
	}

	/** True when the device declares a camera flash. */
	public static boolean hasCameraFlash(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}
}
