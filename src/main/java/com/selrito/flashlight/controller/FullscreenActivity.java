/*
 * Launcher that picks the flashlight type and then finishes itself. A supported device with a
 * usable camera and a flash opens FlashFlashlightActivity; any other device opens
 * ScreenFlashlightActivity.
 */
package com.selrito.flashlight.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.selrito.flashlight.application.XApplication;
import com.selrito.commons.util.CameraHolder;
import com.selrito.flashlight.util.DeviceUtils;

public class FullscreenActivity extends Activity {
    
	protected SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(XApplication.getAppContext());
		//if device has a usable camera flash, start flash activity, otherwise start screen activity
		if(DeviceUtils.isDeviceSupported(this) && CameraHolder.getInstance().getCamera() != null) {
			// -1 means flash detection has never run. The result is cached as 1 or 0 so later
			// launches skip detection.
			if(prefs.getInt("pref_hasCameraFlash", -1) == -1) {
				//detect flash once and store the result
				SharedPreferences.Editor prefEditor = prefs.edit();
				prefEditor.putInt("pref_hasCameraFlash", DeviceUtils.hasCameraFlash(this) ? 1 : 0);
				prefEditor.commit();
			}
			
			// A cached 0 falls through to the screen flashlight below.
			if(prefs.getInt("pref_hasCameraFlash", 0) != 0) {
				startActivity(new Intent(this, FlashFlashlightActivity.class));
				finish();
				return;
			}
		}
		
		startActivity(new Intent(this, ScreenFlashlightActivity.class));
		finish();
	}
}
