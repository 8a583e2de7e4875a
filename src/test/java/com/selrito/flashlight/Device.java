package com.selrito.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.selrito.flashlight.activity.MainActivity;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.util.DrawerRegistry;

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
        // Cleared first so repeated calls keep exactly one camera, id 0, facing back, which
        // DeviceUtils.isDeviceSupported finds.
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
        // setup() runs the activity through create, start, resume and visible; idle() then
        // delivers the camera opening's posted result.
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
        // The tag and the two container ids must match those MainActivity and its fragments use;
        // otherwise this returns null.
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag("defaultFragment");
        if (main == null) {
            return null;
        }
        // Two levels down: first the light container fragment, then the mode fragment inside it.
        Fragment container = main.getSupportChildFragmentManager().findFragmentById(R.id.lightFragment);
        if (container == null) {
            return null;
        }
        return container.getSupportChildFragmentManager().findFragmentById(R.id.lightFragmentContainer);
    }

    /** Opens the drawer with the menu button and taps the item of that function, as a user does. */
    public static void choose(MainActivity activity, DrawerFunction function) {
        // Idle after the click so the drawer's list is built before it is searched.
        activity.findViewById(R.id.drawer_menu_icon).performClick();
        idle();
        // An item is matched by its menu order equalling the function's index in the registry, not
        // by its row, since rows may hold entries that are not menu items.
        int position = DrawerRegistry.getInstance().indexOfFunction(function);
        ListView list = findList(activity.findViewById(R.id.navigation_drawer));
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            Object item = list.getAdapter().getItem(row);
            if (item instanceof MenuItem && ((MenuItem) item).getOrder() == position) {
                list.performItemClick(null, row, list.getAdapter().getItemId(row));
                idle();
                return;
            }
        }
        // Fails the test here rather than leaving it on the mode that was shown before.
        throw new AssertionError("no drawer item for " + function);
    }

    /**
     * Depth-first search: returns the first ListView found, or null when the tree has none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
