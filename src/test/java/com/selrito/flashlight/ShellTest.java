package com.selrito.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.selrito.flashlight.activity.MainActivity;
import com.selrito.flashlight.fragment.DangerousPermissionFragment;
import com.selrito.flashlight.fragment.ToggleLightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /** The permission dialog: the activity pauses, the answer comes back as a result, it resumes. */
    private static void answerPermission(ActivityController<MainActivity> controller, boolean grant) {
        MainActivity activity = controller.get();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        controller.pause();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {
                        grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        controller.resume();
        Device.idle();
    }

    private static boolean permissionScreenShown(MainActivity activity) {
        return activity.g().a("dangerousPermissionFragment") instanceof DangerousPermissionFragment
                && activity.g().a("defaultFragment") == null;
    }

    @Test
    public void grantingThePermissionShowsTheDefaultMode() {
        Device.prepare(true, false);
        ActivityController<MainActivity> controller = Device.start();
        assertTrue(permissionScreenShown(controller.get()));

        answerPermission(controller, true);

        assertTrue(Device.shownMode(controller.get()) instanceof ToggleLightFragment);
    }

    @Test
    public void refusingThePermissionKeepsThePermissionScreen() {
        Device.prepare(true, false);
        ActivityController<MainActivity> controller = Device.start();

        answerPermission(controller, false);

        MainActivity activity = controller.get();
        assertTrue(permissionScreenShown(activity));
        assertNull(((FrameLayout) activity.findViewById(R.id.dangerous_permission_container)).getForeground());
    }

    @Test
    public void afterARefusalWithNoMorePromptsTheButtonOpensTheAppSettings() {
        Device.prepare(true, false);
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Refused once before: the system asks with a rationale.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ActivityController<MainActivity> controller = Device.start();
        // Refused again with "don't ask again".
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        answerPermission(controller, false);

        MainActivity activity = controller.get();
        activity.findViewById(R.id.btn_settings).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
    }

    @Test
    public void exitButtonAndBackLeaveTheApp() {
        Device.prepare(true, false);
        MainActivity activity = Device.start().get();
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());

        activity = Device.start().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
