/*
 * Drives the older drawer screens under Robolectric. FullscreenActivity routes to the flash drawer
 * or the screen drawer, each drawer lists its rows and opens a stored default mode, and taps
 * switch modes, toggle Eco, rate the app and open settings. The two settings screens offer the
 * default mode as a list preference. Drawers are opened by an edge drag and rows tapped as a user
 * would. Results are read from the platform fragment manager, the next started intent, window
 * brightness and default shared preferences.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrito.commons.util.CameraHolder;
import com.selrito.flashlight.controller.BaseDrawerActivity;
import com.selrito.flashlight.controller.FlashFlashlightActivity;
import com.selrito.flashlight.controller.FullscreenActivity;
import com.selrito.flashlight.controller.ScreenFlashlightActivity;
import com.selrito.flashlight.controller.ScreenSettingsActivity;
import com.selrito.flashlight.controller.SettingsActivity;
import com.selrito.flashlight.fragment.CrepuscularScreenLightFragment;
import com.selrito.flashlight.fragment.DynamoBrightnessFragment;
import com.selrito.flashlight.fragment.PowerfulLightFragment;
import com.selrito.flashlight.fragment.StrobeFragment;
import com.selrito.flashlight.fragment.StrobeScreenLightFragment;
import com.selrito.flashlight.fragment.ToggleLightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Test
    public void fullscreenChecksTheFlashOnceAndOpensTheFlashDrawer() {
        // With a flash present, the router opens the flash drawer, finishes itself and stores 1 as
        // the flash check.
        Device.prepare(true, true);
        assertStarted(FlashFlashlightActivity.class, Robolectric.buildActivity(FullscreenActivity.class).setup().get());
        assertEquals(1, defaults().getInt("pref_hasCameraFlash", -1));

        // The flash is now gone, yet the second launch still goes to the flash drawer, because the
        // stored check is reused.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        assertStarted(FlashFlashlightActivity.class, Robolectric.buildActivity(FullscreenActivity.class).setup().get());
    }

    @Test
    public void fullscreenWithoutFlashOpensTheScreenDrawer() {
        Device.prepare(false, true);
        assertStarted(ScreenFlashlightActivity.class, Robolectric.buildActivity(FullscreenActivity.class).setup().get());
    }

    @Test
    public void flashDrawerOpensDefaultSwitchesTogglesEcoRatesAndOpensSettings() {
        Device.prepare(true, true);
        // The accelerometer adds the Dynamo row, at index 2.
        addSensor(Sensor.TYPE_ACCELEROMETER);
        // Row 1 of the list below is Powerful, which opens first.
        defaults().edit().putString("pref_NewDefaultMode", "1").commit();
        FlashFlashlightActivity activity = Robolectric.buildActivity(FlashFlashlightActivity.class).setup().get();
        Device.idle();

        assertArrayEquals(new String[] {"Torch", "Powerful", "Dynamo", "Strobe", "Police", "Eco", "Rate app", "Settings"},
                titles(activity));
        assertTrue(lightShown(activity) instanceof PowerfulLightFragment);
        // The light is lit as the mode opens.
        assertEquals("torch", CameraHolder.getInstance().getCamera().getParameters().getFlashMode());

        tap(activity, "Strobe");
        assertTrue(lightShown(activity) instanceof StrobeFragment);
        assertEco(activity);
        tap(activity, "Rate app");
        // The store page URI for the app's package.
        assertEquals("market://details?id=com.selrito.flashlight", nextStarted(activity).getDataString());
        tap(activity, "Settings");
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void flashDrawerOpensTheFirstModeWhenTheStoredPositionIsNoLight() {
        Device.prepare(true, true);
        // Without an accelerometer there is no Dynamo row, so position 5 is Rate app, not a light.
        // The drawer falls back to the toggle mode and starts nothing.
        defaults().edit().putString("pref_NewDefaultMode", "5").commit();
        FlashFlashlightActivity activity = Robolectric.buildActivity(FlashFlashlightActivity.class).setup().get();
        Device.idle();

        assertEquals("Rate app", titles(activity)[5]);
        assertTrue(lightShown(activity) instanceof ToggleLightFragment);
        assertNull(nextStarted(activity));
    }

    @Test
    public void screenDrawerOpensDefaultSwitchesTogglesEcoRatesAndOpensSettings() {
        Device.prepare(false, true);
        // The light sensor adds the Twilight row at index 1, the stored default.
        addSensor(Sensor.TYPE_LIGHT);
        defaults().edit().putString("pref_screenDefaultMode", "1").commit();
        ScreenFlashlightActivity activity = Robolectric.buildActivity(ScreenFlashlightActivity.class).setup().get();
        Device.idle();

        assertArrayEquals(new String[] {"Torch", "Twilight", "Strobe", "Police", "Eco", "Rate app", "Settings"},
                titles(activity));
        assertTrue(lightShown(activity) instanceof CrepuscularScreenLightFragment);
        // The first row draws its text in a light colour, with luminance above one half.
        assertTrue(Color.luminance(((TextView) list(activity).getAdapter().getView(0, null, list(activity))).getCurrentTextColor()) > 0.5f);

        tap(activity, "Strobe");
        assertTrue(lightShown(activity) instanceof StrobeScreenLightFragment);
        assertEco(activity);
        tap(activity, "Rate app");
        assertEquals("market://details?id=com.selrito.flashlight", nextStarted(activity).getDataString());
        tap(activity, "Settings");
        assertEquals(ScreenSettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void flashSettingsOfferTheModesAndShowTheChosenOne() {
        Device.prepare(true, true);
        FlashFlashlightActivity drawer = Robolectric.buildActivity(FlashFlashlightActivity.class).setup().get();
        tap(drawer, "Settings");
        PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted(drawer)).setup().get();

        // Picking Strobe stores its index in the four choices, "2".
        choose(settings, "pref_NewDefaultMode", "Strobe",
                new String[] {"Torch", "Powerful", "Strobe", "Police"});
        assertEquals("2", defaults().getString("pref_NewDefaultMode", null));
    }

    @Test
    public void screenSettingsOfferTheModesAndShowTheChosenOne() {
        Device.prepare(false, true);
        // Here the accelerometer makes Dynamo one of the choices, so Police sits at index 3.
        addSensor(Sensor.TYPE_ACCELEROMETER);
        ScreenFlashlightActivity drawer = Robolectric.buildActivity(ScreenFlashlightActivity.class).setup().get();
        tap(drawer, "Settings");
        PreferenceActivity settings = Robolectric.buildActivity(ScreenSettingsActivity.class, nextStarted(drawer)).setup().get();

        choose(settings, "pref_screenDefaultMode", "Police",
                new String[] {"Torch", "Dynamo", "Strobe", "Police"});
        assertEquals("3", defaults().getString("pref_screenDefaultMode", null));
    }

    private static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void addSensor(int type) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(type));
    }

    /**
     * The expected activity was started and the source is finishing.
     */
    private static void assertStarted(Class<?> expected, Activity from) {
        assertEquals(expected.getName(), nextStarted(from).getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    private static Intent nextStarted(Activity from) {
        // Takes the next intent off the activity's started queue; null when none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The titles on the drawer's rows. */
    private static String[] titles(BaseDrawerActivity activity) {
        // Each row is built with a null convertView and read as a TextView.
        ListView list = list(activity);
        String[] titles = new String[list.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
        }
        return titles;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.left_drawer);
    }

    private static android.app.Fragment lightShown(Activity activity) {
        // These screens use platform fragments, not the support ones.
        return activity.getFragmentManager().findFragmentById(R.id.lightFragment);
    }

    /** Drags from the start edge inward, as a user opens the drawer. */
    private static void dragFromEdge(Activity activity) {
        View drawerLayout = activity.findViewById(R.id.drawer_layout);
        long now = SystemClock.uptimeMillis();
        // Down 2 px from the left edge, then move and lift at 60 px, all at the same time and at y
        // = 200. Each event is recycled after dispatch.
        float[][] moves = {{MotionEvent.ACTION_DOWN, 2}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_UP, 60}};
        for (float[] move : moves) {
            MotionEvent event = MotionEvent.obtain(now, now, (int) move[0], move[1], 200, 0);
            drawerLayout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Opens the drawer and taps the row with that title, then lets the delayed switch run. */
    private static void tap(BaseDrawerActivity activity, String title) {
        ListView list = list(activity);
        dragFromEdge(activity);
        // The drag must have opened the drawer before the row is tapped.
        assertTrue(list.isShown());
        int row = Arrays.asList(titles(activity)).indexOf(title);
        // The row index doubles as the item id.
        list.performItemClick(null, row, row);
        // 200 ms let the delayed switch run and the drawer close.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(list.isShown());
    }

    /** Eco dims the window while on; a second tap takes it away again. */
    private static void assertEco(BaseDrawerActivity activity) {
        tap(activity, "Eco");
        // The first tap adds the eco fragment under its tag and sets window brightness to 0.1.
        assertTrue(activity.getFragmentManager().findFragmentByTag("ecoFragment") instanceof DynamoBrightnessFragment);
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        tap(activity, "Eco");
        assertNull(activity.getFragmentManager().findFragmentByTag("ecoFragment"));
    }

    /** Opens the preference's list, checks its choices, picks one, and checks the summary. */
    private static void choose(PreferenceActivity settings, String key, String title, String[] choices) {
        ListPreference preference = (ListPreference) settings.findPreference(key);
        // Before any choice the summary names the default, Torch.
        assertEquals("Torch", preference.getSummary());
        ListView rows = settings.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Finds the preference's row by identity and clicks it to open its list dialog.
            if (rows.getAdapter().getItem(i) == preference) {
                rows.performItemClick(null, i, i);
            }
        }
        Device.idle();
        // The dialog just opened is the latest one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        String[] shown = new String[options.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = options.getAdapter().getItem(i).toString();
        }
        assertArrayEquals(choices, shown);
        // Clicks the chosen option by its index in the choices. The summary then changes to that
        // title.
        options.performItemClick(null, Arrays.asList(choices).indexOf(title), 0);
        Device.idle();
        assertEquals(title, preference.getSummary());
    }
}
