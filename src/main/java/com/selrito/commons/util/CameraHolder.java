package com.selrito.commons.util;

import android.hardware.Camera;

/**
 * Holds the one open back camera of the process, so whoever opened it can hand it back.
 */
public class CameraHolder {

    private static CameraHolder instance;

    private Camera camera;

    /**
     * Made on first use under the class lock, so all threads share one holder.
     */
    public static synchronized CameraHolder getInstance() {
        if (instance == null) {
            instance = new CameraHolder();
        }
        return instance;
    }

    private CameraHolder() {
    }

    /**
     * Opens the first back-facing camera unless one is already held, and returns it. Camera.open
     * throws a RuntimeException when the camera is in use or missing, and gives null when the
     * device has no back camera.
     */
    public synchronized Camera acquire() {
        // Later calls hand back the same camera until release is called.
        if (camera == null) {
            camera = Camera.open();
        }
        return camera;
    }

    /** Closes the held camera, if any. */
    public synchronized void release() {
        if (camera != null) {
            camera.release();
            // Cleared after releasing, so the next acquire opens a new camera instead of returning
            // the released one.
            camera = null;
        }
    }

    /** The held camera, opened now if none is held; null when it cannot be opened. */
    public synchronized Camera getCamera() {
        try {
            return acquire();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
