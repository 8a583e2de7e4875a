/*
 * Checks rules shared by the screen modes: a real touch on the palette picks the colour, each mode
 * sets window brightness, and a start warns when a flash seen on an earlier start is gone. Palette
 * touches go through the decor view, so the view tree's own hit testing finds the target.
 * Brightness is read from the window's layout params.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrito.flashlight.activity.MainActivity;
import com.selrito.flashlight.entity.DrawerFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    private static int screen(MainActivity activity) {
        return ((ColorDrawable) Device.shownMode(activity).getView().getBackground()).getColor();
    }

    /** A tap through the window, 80dp down (below the 48dp buttons), on the palette band (0 white .. 7 black). */
    private static void tapPalette(MainActivity activity, int band) {
        int[] origin = new int[2];
        Device.shownMode(activity).getView().getLocationInWindow(origin);
        float x = origin[0] + activity.findViewById(R.id.screen_hsl_paletta).getWidth() * (band * 2 + 1) / 16f;
        // 80 dp is turned into pixels with the display density and measured from the mode view's
        // window origin.
        float y = origin[1] + 80 * activity.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static float brightness(MainActivity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchingThePalettePicksTheScreenColourButNotBlack() {
        Device.prepare(false, true);
        MainActivity activity = Device.start().get();
        int red = 0xFFFF0000;

        // Band 1 gives red, and band 7 (black) is ignored, so red stays. After the power button
        // turns the screen off, a tap on band 2 leaves it black, and red stays stored under
        // screen_color.
        tapPalette(activity, 1);
        assertEquals(red, screen(activity));
        tapPalette(activity, 7);
        assertEquals(red, screen(activity));
        activity.findViewById(R.id.btn_power_screen_flashlight).performClick();
        tapPalette(activity, 2);
        assertEquals(0xFF000000, screen(activity));
        assertEquals(red, activity.getSharedPreferences("fragment_flashlight", Context.MODE_PRIVATE)
                .getInt("screen_color", 0));
    }

    @Test
    public void screenModesRunAtFullBrightnessAndLeavingRestoresIt() {
        Device.prepare(false, true);
        MainActivity activity = Device.start().get();
        // 1f is full brightness. Leaving for the settings page resets it to
        // BRIGHTNESS_OVERRIDE_NONE.
        assertEquals(1f, brightness(activity), 0f);
        Device.choose(activity, DrawerFunction.SCREEN_STROBE);
        assertEquals(1f, brightness(activity), 0f);
        Device.choose(activity, DrawerFunction.SCREEN_SETTINGS);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(activity), 0f);
    }

    @Test
    public void aFlashSeenBeforeAndNowGoneShowsTheWarningWithSupport() {
        Device.prepare(false, true);
        // The first start, without a flash, shows no snackbar. A start with a flash comes next, so
        // a flash is seen. The third start, without a flash again, must show the camera-open
        // warning. Its action starts an intent that carries the mail intent in EXTRA_INTENT.
        ActivityController<MainActivity> first = Device.start();
        assertNull(first.get().findViewById(R.id.snackbar_text));
        first.pause().stop().destroy();
        Device.prepare(true, true);
        Device.start().pause().stop().destroy();

        Device.prepare(false, true);
        MainActivity activity = Device.start().get();
        TextView warning = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.camera_open_failed_error_message), warning.getText().toString());
        activity.findViewById(R.id.snackbar_action).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"helpdesk@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
