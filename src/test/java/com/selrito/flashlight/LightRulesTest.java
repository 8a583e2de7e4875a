/*
 * Checks the timing and level rules of the light model classes and the usage timer, with no
 * activity involved. Every delay is stepped on the main looper clock, so each assertion sits at a
 * known millisecond. Observers attached to the lights count notifications.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selrito.flashlight.entity.BaseLight;
import com.selrito.flashlight.entity.BlinkingLight;
import com.selrito.flashlight.entity.FadeLight;
import com.selrito.flashlight.entity.StrobeLight;
import com.selrito.flashlight.entity.UsageTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LightRulesTest {

    /**
     * Advances the main looper's clock and runs whatever falls due.
     */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void baseLightLevelFillsToFullAndEmptiesToOff() {
        BaseLight light = new BaseLight(false);
        AtomicInteger changes = new AtomicInteger();
        light.addObserver((o, arg) -> changes.incrementAndGet());

        // From 0, a rise of 50 turns the light on and marks it as requested on.
        light.adjustLevel(50);
        assertTrue(light.isOn() && light.isRequestedOn());
        // 50 + 80 is capped at 100.
        light.adjustLevel(80);
        assertEquals(100f, light.getLevel(), 0f);
        // After −99 from full, the test expects the level at 0 and the light off and no longer
        // requested.
        light.adjustLevel(-99);
        assertFalse(light.isOn() || light.isRequestedOn());
        assertEquals(0f, light.getLevel(), 0f);
        light.turnOn();
        assertEquals(100f, light.getLevel(), 0f);
        // stop() switches the light off, and resume() brings it back on.
        light.stop();
        assertFalse(light.isOn());
        light.resume();
        assertTrue(light.isOn());
        light.turnOff();
        assertEquals(0f, light.getLevel(), 0f);
        // The seven changing calls above give six notifications in all.
        assertEquals(6, changes.get());
    }

    /** The timer reads System.currentTimeMillis(), which follows the host's clock once instrumented. */
    @Test
    @Config(instrumentedPackages = "com.selrito.flashlight.entity")
    public void usageTimerCountsUnitsOf144SecondsWhileRunning() {
        UsageTimer timer = UsageTimer.getInstance();
        // The timer is a shared instance, so it is stopped and zeroed before the test.
        timer.stop();
        timer.setAccumulated(0);
        AtomicInteger stops = new AtomicInteger();
        Observer observer = (o, arg) -> stops.incrementAndGet();
        timer.addObserver(observer);

        timer.start();
        // 72 s is half of a 144 s unit: accumulate() adds 0.5 while the timer keeps running.
        later(72_000);
        timer.accumulate();
        assertEquals(0.5f, timer.getAccumulated(), 0.001f);
        later(72_000);
        timer.stop();
        // Another 72 s makes one whole unit at stop.
        assertEquals(1f, timer.getAccumulated(), 0.001f);
        // Time passing while stopped adds nothing. The test expects one notification in all.
        later(144_000);
        timer.accumulate();
        timer.stop();
        assertEquals(1f, timer.getAccumulated(), 0.001f);
        assertEquals(1, stops.get());
        // Removed so the shared timer does not keep this observer for later tests.
        timer.deleteObserver(observer);
    }

    @Test
    public void fadeLightDimsATenthEvery50MillisecondsUntilOff() {
        FadeLight light = new FadeLight();
        light.adjustLevel(5);
        light.turnOff();
        light.resume();

        // 500 ms take the level from 5 to 4, still on.
        later(500);
        assertEquals(4f, light.getLevel(), 0.01f);
        assertTrue(light.isOn());
        // While stopped the fade pauses: the level holds at 4.
        light.stop();
        later(500);
        assertEquals(4f, light.getLevel(), 0.01f);
        light.resume();
        // 1600 ms more after resuming bring it to off and a level of 0.
        later(1600);
        assertFalse(light.isOn());
        assertEquals(0f, light.getLevel(), 0f);
    }

    @Test
    public void blinkingLightChangesColourEvery100MillisecondsWhileOn() {
        BlinkingLight light = new BlinkingLight(true);
        light.resume();

        // Starts on the first colour and swaps every 100 ms.
        assertEquals(0xFF0000FF, light.getColor());
        later(100);
        assertEquals(0xFFFF0000, light.getColor());
        later(100);
        assertEquals(0xFF0000FF, light.getColor());
        // Off shows Color.BLACK's value.
        light.turnOff();
        later(100);
        assertEquals(0xFF000000, light.getColor());
        light.turnOn();
        later(100);
        assertEquals(0xFFFF0000, light.getColor());
        // A stopped light does not blink even when turned on: the colour holds.
        light.stop();
        light.turnOn();
        later(100);
        assertEquals(0xFFFF0000, light.getColor());
    }

    @Test
    public void strobeLightTogglesEveryIntervalAndTakesANewOneAtTheNextToggle() {
        StrobeLight light = new StrobeLight();
        light.resume();

        // The default interval is 1000 ms: off at 999 ms, on at 1000.
        later(999);
        assertFalse(light.isOn());
        later(1);
        assertTrue(light.isOn());
        // The new interval applies only from the next toggle. The toggle already due at 2000 ms
        // still comes at 1000 ms spacing, and the next one follows 200 ms later.
        light.setInterval(200);
        later(1000);
        assertFalse(light.isOn());
        later(200);
        assertTrue(light.isOn());
        // stop() turns the light off. turnOn() afterwards keeps it on with no toggling.
        light.stop();
        later(1000);
        assertFalse(light.isOn());
        light.turnOn();
        later(1000);
        assertTrue(light.isOn());
    }
}
