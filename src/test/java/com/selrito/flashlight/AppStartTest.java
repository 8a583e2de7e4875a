/*
 * Checks that a fresh launch of MainActivity reaches the toggle light mode. The launch runs on a
 * phone prepared with a back camera, a flash and camera permission granted.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertTrue;

import com.selrito.flashlight.activity.MainActivity;
import com.selrito.flashlight.fragment.ToggleLightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startWithPermissionShowsTheToggleLight() {
        Device.prepare(true, true);
        MainActivity activity = Device.start().get();

        assertTrue(Device.shownMode(activity) instanceof ToggleLightFragment);
    }
}
