/*
 * AsyncTask that acquires the shared camera from CameraHolder off the main thread and hands it to
 * a weakly held BaseLightFragment.
 */
package com.selrito.flashlight.task;

import android.hardware.Camera;
import android.os.AsyncTask;

import com.selrito.commons.util.CameraHolder;
import com.selrito.flashlight.fragment.BaseLightFragment;

import java.lang.ref.WeakReference;

public class CameraTask extends AsyncTask<Void, Void, Camera> {

	private final WeakReference<BaseLightFragment> fragmentRef;
	
	public CameraTask(BaseLightFragment fragment) {
		this.fragmentRef = new WeakReference<BaseLightFragment>(fragment);
	}
	
	@Override
	protected Camera doInBackground(Void... params) {
		return openCamera(params);
	}

	@Override
	protected void onCancelled(Camera camera) {
		releaseCamera(camera);
	}

	@Override
	protected void onPostExecute(Camera camera) {
		deliverCamera(camera);
	}
	
	protected Camera openCamera(Void... params) {
		Camera camera = null;
		try {
			camera = CameraHolder.getInstance().acquire();
		}
		catch(Exception e) {
			// the camera stays null when it cannot be acquired
		}
		
		return camera;
	}
	
	protected void releaseCamera(Camera camera) {
		if (camera != null) {
			CameraHolder.getInstance().release();
		}
	}

	protected void deliverCamera(Camera camera) {
		BaseLightFragment fragment = fragmentRef.get();
		// Delivers only if the fragment still exists and is not paused. The camera may be null
		// when acquisition failed.
		if (fragment != null && !fragment.isPaused()) {
			fragment.setCamera(camera);
		}
	}
}
