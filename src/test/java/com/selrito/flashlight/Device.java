package com.selrito.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.selrito.flashlight.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Sets up the host device the way a user's phone would be, and starts the app on it. */
public final class Device {

    private Device() {
    }

    /** A phone with a back camera; with a flash when asked; camera permission granted when asked. */
    public static void prepare(boolean cameraFlash, boolean cameraPermission) {
        Application app = RuntimeEnvironment.getApplication();
        if (cameraPermission) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, cameraFlash);
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Background tasks (the camera opening) run at once; their results still go through the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts MainActivity as the launcher does and runs it to resumed. */
    public static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Lets posted work and background tasks finish. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The light mode fragment shown in the light container, or null. */
    public static Fragment shownMode(MainActivity activity) {
        Fragment main = activity.g().a("defaultFragment");
        if (main == null) {
            return null;
        }
        Fragment container = main.r().a(R.id.lightFragment);
        if (container == null) {
            return null;
        }
        return container.r().a(R.id.lightFragmentContainer);
    }
}
