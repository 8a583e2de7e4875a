/*
 * Drives MainActivity's four screen-light modes under Robolectric and checks the background colour
 * of the mode on show. Each test prepares the device, starts the activity and picks a mode from
 * the drawer with Device.choose. It then feeds sensor events, moves a seek bar or advances the
 * main looper, and reads the colour back through screen. Any sensor a mode needs is added to the
 * shadow sensor manager before Device.start.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.selrito.flashlight.activity.MainActivity;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.fragment.CrepuscularScreenLightFragment;
import com.selrito.flashlight.fragment.DynamoScreenLightFragment;
import com.selrito.flashlight.fragment.ScreenLightFragment;
import com.selrito.flashlight.fragment.StrobeScreenLightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreenModesTest {

    /**
     * Opaque ARGB colours the screen is expected to show when lit and when dark.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private static ShadowSensorManager sensors() {
        return shadowOf(sensorManager());
    }

    /**
     * Sends one event with the given values to the listeners the shadow manager holds. The sensor
     * is looked up as the default of its type, so it must have been added with addSensor
     * beforehand.
     */
    private static void sense(int type, float... values) {
        Sensor sensor = sensorManager().getDefaultSensor(type);
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    /**
     * Reads the colour of the background of the shown mode's root view. The cast expects a
     * ColorDrawable, so any other background drawable throws ClassCastException.
     */
    private static int screen(MainActivity activity) {
        return ((ColorDrawable) Device.shownMode(activity).getView().getBackground()).getColor();
    }

    /**
     * Advances the main looper clock by ms and runs every posted task that falls due in that span.
     * Timed fades and strobe ticks only run through this.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Screen switches (on or off) counted over one second. */
    private static int flashesInOneSecond(MainActivity activity) {
        // Samples every 10 ms, 100 times, and counts each colour change. A change and its reversal
        // within one 10 ms step are not seen; 5 switches means five changes of state in 1000 ms.
        int switches = 0;
        int last = screen(activity);
        for (int ms = 0; ms < 1000; ms += 10) {
            wait(10);
            if (screen(activity) != last) {
                switches++;
                last = screen(activity);
            }
        }
        return switches;
    }

    @Test
    public void screenLightPowerButtonTurnsTheWhiteScreenOnAndOff() {
        Device.prepare(false, true);
        MainActivity activity = Device.start().get();
        Device.choose(activity, DrawerFunction.SCREEN_LIGHT);

        assertTrue(Device.shownMode(activity) instanceof ScreenLightFragment);
        assertEquals(WHITE, screen(activity));
        View power = activity.findViewById(R.id.btn_power_screen_flashlight);
        // Each click flips the screen: white, then black, then white again.
        power.performClick();
        assertEquals(BLACK, screen(activity));
        power.performClick();
        assertEquals(WHITE, screen(activity));
    }

    @Test
    public void screenDynamoLightsWhenShakenAndFades() {
        Device.prepare(false, true);
        // Added before Device.start, because the later sense calls look up the default
        // accelerometer.
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity activity = Device.start().get();
        Device.choose(activity, DrawerFunction.SCREEN_DYNAMO);

        assertTrue(Device.shownMode(activity) instanceof DynamoScreenLightFragment);
        assertEquals(BLACK, screen(activity));
        // Twelve readings alternating between +15 and -15 on the x axis act as a shake. The screen
        // must then be white, and black again after 3000 ms of looper time.
        for (int i = 0; i < 12; i++) {
            sense(Sensor.TYPE_ACCELEROMETER, i % 2 == 0 ? 15f : -15f, 0f, 0f);
        }
        assertEquals(WHITE, screen(activity));
        wait(3000);
        assertEquals(BLACK, screen(activity));
    }

    @Test
    public void screenStrobeFlashesAtTheChosenFrequency() {
        Device.prepare(false, true);
        MainActivity activity = Device.start().get();
        Device.choose(activity, DrawerFunction.SCREEN_STROBE);

        assertTrue(Device.shownMode(activity) instanceof StrobeScreenLightFragment);
        // At the default setting the screen is expected to switch 5 times a second. Setting the
        // frequency bar's progress to 9 doubles that to 10, and the 200 ms wait lets the new rate
        // start before counting.
        assertEquals(5, flashesInOneSecond(activity));
        ((SeekBar) activity.findViewById(R.id.sb_strobe_frequency).findViewById(R.id.seek_bar)).setProgress(9);
        wait(200);
        assertEquals(10, flashesInOneSecond(activity));
    }

    @Test
    public void screenCrepuscularLightsInTheDark() {
        Device.prepare(false, true);
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        MainActivity activity = Device.start().get();
        Device.choose(activity, DrawerFunction.SCREEN_CREPUSCULAR);

        assertTrue(Device.shownMode(activity) instanceof CrepuscularScreenLightFragment);
        // 5 lux counts as dark and lights the screen, and 60 lux turns it off. Raising the
        // sensibility bar to 80 then makes the last reading count as dark, with no new sensor
        // event.
        sense(Sensor.TYPE_LIGHT, 5f);
        assertEquals(WHITE, screen(activity));
        sense(Sensor.TYPE_LIGHT, 60f);
        assertEquals(BLACK, screen(activity));
        ((SeekBar) activity.findViewById(R.id.sb_crepuscularSensibility).findViewById(R.id.seek_bar)).setProgress(80);
        assertEquals(WHITE, screen(activity));
    }
}
