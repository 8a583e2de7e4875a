/*
 * Drives each light mode of MainActivity under Robolectric the way a user would. Before every test
 * a phone is prepared with a back camera, a flash and camera permission, and each test then picks
 * a mode through the drawer. Results are read back from several places: the flash mode the camera
 * was last given, the mode's views, window brightness, stored preferences and fake sensors.
 * DeviceCamera shadows Camera so a test can see the opened camera, every flash mode applied in
 * order, and an open that fails. Time moves only when a helper idles or advances the main looper,
 * so delays and blink rates are checked by stepping the clock by known amounts.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import com.selrito.flashlight.fragment.IntegratedStrobeLightFragment;
import com.selrito.flashlight.fragment.PowerfulLightFragment;
import com.selrito.flashlight.fragment.StrobeFragment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import java.util.Set;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrito.flashlight.activity.MainActivity;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.fragment.ArtisticToggleFragment;
import com.selrito.flashlight.fragment.ToggleLightFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FlashModesTest.DeviceCamera.class)
public class FlashModesTest {

    /** A camera as a device has it: getParameters() hands out a copy; it may fail to open. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * When set, the next open() throws as a busy camera does. Only the failing-camera test
         * sets it; setUp clears it.
         */
        static boolean inUse;
        /**
         * Last camera handed out by open(). flash() and the release check read it.
         */
        static Camera opened;
        /**
         * Every flash mode passed to setParameters, in call order, repeats included.
         * switchesInOneSecond counts its entries to measure the strobe rate.
         */
        static final List<String> flashModes = new ArrayList<>();
        /**
         * The Camera this shadow belongs to; the copy's constructor needs it.
         */
        @RealObject
        private Camera real;

        /**
         * Shadows the no-argument Camera.open(). Camera 0 is the back camera that Device.prepare
         * registers.
         */
        @Implementation
        protected static Camera open() {
            if (inUse) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            opened = ShadowCamera.open(0);
            return opened;
        }

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            // Builds a fresh Parameters through its non-public constructor and fills it from the
            // stored parameters' flattened form. A caller's edits then reach the camera only
            // through setParameters, and flash() reports what was last applied.
            Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                    ClassParameter.from(Camera.class, real));
            copy.unflatten(super.getParameters().flatten());
            return copy;
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // Stores first, then records, so each applied change adds one entry even when the mode
            // is unchanged.
            super.setParameters(parameters);
            flashModes.add(parameters.getFlashMode());
        }
    }

    /**
     * Set by open() or by the test itself; the helpers below read from it.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Clears what an earlier test left in the shadow's static fields.
        DeviceCamera.inUse = false;
        DeviceCamera.opened = null;
        DeviceCamera.flashModes.clear();
        // Flash present and camera permission granted for every test. The failing-camera test
        // changes only the shadow.
        Device.prepare(true, true);
    }

    /**
     * Starts the app in the given style, picks the drawer function, and returns the mode fragment
     * shown afterwards.
     */
    private Fragment open(String style, DrawerFunction function) {
        // Null keeps whatever style the preferences already hold. commit() writes synchronously,
        // so MainActivity reads the value as it starts.
        if (style != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("pref_flashlightStyle", style).commit();
        }
        activity = Device.start().get();
        Device.choose(activity, function);
        return Device.shownMode(activity);
    }

    /**
     * Reads the applied flash mode through the copying getParameters. A camera must have been
     * opened in this test.
     */
    private static String flash() {
        return DeviceCamera.opened.getParameters().getFlashMode();
    }

    private boolean lightOnPref() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_lightOn", false);
    }

    /**
     * For each direct child of the content view of that library class, takes the text of its first
     * child. The tests compare the list, in child order, with help strings.
     */
    private List<String> tooltips() {
        List<String> texts = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof it.sephiroth.android.library.tooltip.b.f) {
                texts.add(((TextView) ((ViewGroup) content.getChildAt(i)).getChildAt(0)).getText().toString());
            }
        }
        return texts;
    }

    /**
     * A down and an up at the same point, both stamped at time 0. Idling afterwards lets the work
     * the touch posted finish before the test reads results.
     */
    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Fragment mode, int id) {
        return mode.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void toggleSwitchesTheTorchByTheHotspotColours() {
        Fragment mode = open(null, DrawerFunction.TOGGLE);
        View view = mode.getView();

        assertTrue(mode instanceof ToggleLightFragment);
        // The help text shows on the first visit to the mode.
        assertEquals(List.of(activity.getString(R.string.toggle_light_help_text)), tooltips());
        // The torch is already on as the mode opens, before any touch.
        assertEquals("torch", flash());
        // A tap centred across and three quarters down switches the light off. One a quarter down
        // switches it back on.
        touch(view, view.getWidth() / 2f, view.getHeight() * 0.75f);
        assertEquals("off", flash());
        assertTrue(shown(mode, R.id.lightOff) && !shown(mode, R.id.lightOn));
        touch(view, view.getWidth() / 2f, view.getHeight() * 0.25f);
        assertEquals("torch", flash());
        assertTrue(shown(mode, R.id.lightOn) && !shown(mode, R.id.lightOff));

        // Held before leaving, since the release is checked on this object.
        Camera camera = DeviceCamera.opened;
        Device.choose(activity, DrawerFunction.DYNAMO);
        // Leaving releases the camera with the flash off, yet the stored on-state stays true.
        assertTrue(shadowOf(camera).isReleased());
        assertEquals("off", camera.getParameters().getFlashMode());
        assertTrue(lightOnPref());
        Device.choose(activity, DrawerFunction.TOGGLE);
        // Coming back shows no help text a second time.
        assertEquals(List.of(), tooltips());
    }

    @Test
    public void artisticToggleSwitchesOnTheRedHotspotOnly() {
        // The titanium style gives the artistic variant of the toggle.
        Fragment mode = open("titanium", DrawerFunction.TOGGLE);
        View view = mode.getView();

        assertTrue(mode instanceof ArtisticToggleFragment);
        assertEquals(List.of(activity.getString(R.string.artistic_toggle_light_help_text)), tooltips());
        assertEquals("torch", flash());
        // A tap near the top-left corner leaves the torch on; taps at the centre toggle it.
        touch(view, 5, 5);
        assertEquals("torch", flash());
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals("off", flash());
        // Off shows both the off image and its foreground layer.
        assertTrue(shown(mode, R.id.lightOff) && shown(mode, R.id.lightOffForeground) && !shown(mode, R.id.lightOn));
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals("torch", flash());
        assertTrue(shown(mode, R.id.lightOn) && !shown(mode, R.id.lightOff));
    }

    /** Both toggles before their first layout: a touch there finds no hotspot and does nothing. */
    @Test
    public void togglesIgnoreATouchBeforeTheirFirstLayout() {
        // Each style in turn, committed before its activity is built.
        for (String style : new String[] {"standard", "titanium"}) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("pref_flashlightStyle", style).commit();
            // Created, started and resumed but never made visible, so the views have not been laid
            // out and the touch lands on a view with no size.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                    .create().start().resume();
            Device.idle();
            // No drawer choice is made, so this is the mode the app starts in.
            touch(Device.shownMode(controller.get()).getView(), 0, 0);
            // Still on: the touch toggled nothing.
            assertEquals("torch", flash());
            // Torn down so the next style starts from a new activity.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Expects a plain colour background; any other drawable fails the cast.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * 1f means full brightness; BRIGHTNESS_OVERRIDE_NONE leaves brightness to the system setting.
     */
    private float brightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    /**
     * Moves the main looper's clock on by millis and runs every task that falls due, in time
     * order.
     */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Registers a fresh sensor of that type. The tests add sensors before opening a mode.
     */
    private static Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensors()).addSensor(sensor);
        return sensor;
    }

    /**
     * Delivers one reading to every registered listener, then idles so the mode's reaction runs.
     */
    private static void sense(Sensor sensor, float... values) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
        Device.idle();
    }

    private static void press(View view, int keyCode) {
        // Focus first, so the key events reach this view. The second that follows lets the
        // picker's scroll animation run its course.
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        later(1000);
        // A number picker takes its new value as its scroll is computed for a drawn frame.
        View window = view.getRootView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        Device.idle();
    }

    @Test
    public void threeDSwitchesTorchAndScreenLayerAtFullBrightness() {
        Fragment mode = open(null, DrawerFunction.THREE_D);
        View button = mode.getView().findViewById(R.id.btn_power_screen_flashlight);
        View layer = mode.getView().findViewById(R.id.screen_light);

        assertTrue(mode instanceof PowerfulLightFragment);
        // Opening the mode raises the window to full brightness.
        assertEquals(1f, brightness(), 0f);
        assertEquals("torch", flash());
        // The screen layer follows the torch: white while lit, black once switched off.
        assertEquals(Color.WHITE, background(layer));
        button.performClick();
        Device.idle();
        assertEquals("off", flash());
        assertEquals(Color.BLACK, background(layer));
        // Switching off also clears the button's selected state and the stored on-state.
        assertTrue(!button.isSelected() && !lightOnPref());
        button.performClick();
        Device.idle();
        assertEquals("torch", flash());
        assertTrue(button.isSelected() && lightOnPref());

        Device.choose(activity, DrawerFunction.TOGGLE);
        // Leaving the mode hands brightness back to the system.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(), 0f);
    }

    @Test
    public void policeBlinksItsColoursAtFullBrightness() {
        Fragment mode = open(null, DrawerFunction.POLICE);
        View view = mode.getView();
        View button = view.findViewById(R.id.btn_power_police_flashlight);

        assertEquals(1f, brightness(), 0f);
        int first = background(view);
        later(100);
        // Set.of throws on equal elements, so this fails unless the colour changed within 100 ms.
        // Either order of the two colours passes.
        assertEquals(Set.of(0xFF0000FF, 0xFFFF0000), Set.of(first, background(view)));
        button.performClick();
        later(300);
        // Switched off, the view stays black.
        assertEquals(Color.BLACK, background(view));
        assertTrue(!button.isSelected() && !lightOnPref());
        button.performClick();
        first = background(view);
        later(100);
        assertEquals(Set.of(0xFF0000FF, 0xFFFF0000), Set.of(first, background(view)));
        assertTrue(button.isSelected());

        Device.choose(activity, DrawerFunction.TOGGLE);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(), 0f);
    }

    @Test
    public void dynamoChargesWhenShakenAndFadesOut() {
        // Added before opening, so the mode finds an accelerometer.
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Fragment mode = open(null, DrawerFunction.DYNAMO);
        ImageView leds = mode.getView().findViewById(R.id.ledView);

        assertEquals(List.of(activity.getString(R.string.dynamo_help_text)), tooltips());
        // Eleven readings of gravity alone, with no shake, leave the first LED unlit.
        for (int i = 0; i < 11; i++) {
            sense(accelerometer, 0, 0, 9.8f);
        }
        assertEquals(LED_OFF, firstLed(leds));
        // Ten readings swinging between +20 and −20 on the x axis count as shaking. The torch and
        // the first LED come on.
        for (int i = 0; i < 10; i++) {
            sense(accelerometer, i % 2 == 0 ? 20 : -20, 0, 9.8f);
        }
        assertEquals("torch", flash());
        assertEquals(LED_ON, firstLed(leds));
        assertTrue(shown(mode, R.id.lightOn) && !shown(mode, R.id.lightOff));
        // A minute with no readings lets the charge run down to off.
        later(60_000);
        assertEquals("off", flash());
        assertEquals(LED_OFF, firstLed(leds));
        assertTrue(shown(mode, R.id.lightOff) && !shown(mode, R.id.lightOn));
    }

    /**
     * Expected colours of the pixel at (8, 8) of the LED image, lit and unlit.
     */
    private static final int LED_ON = 0xFFD50000;
    private static final int LED_OFF = 0xFF3A1818;

    private static int firstLed(ImageView leds) {
        return ((BitmapDrawable) leds.getDrawable()).getBitmap().getPixel(8, 8);
    }

    @Test
    public void dynamoWithoutAccelerometerSaysSo() {
        open(null, DrawerFunction.DYNAMO);

        // No accelerometer was added, so opening the mode shows the no-sensor message.
        assertEquals(activity.getString(R.string.no_sensor), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crepuscularLightsInTheDarkWithTheChosenSensitivity() {
        Sensor light = addSensor(Sensor.TYPE_LIGHT);
        Fragment mode = open(null, DrawerFunction.CREPUSCULAR);
        NumberPicker picker = mode.getView().findViewById(R.id.np_crepuscularSensibility);

        // Two help texts, in this order.
        assertEquals(List.of(activity.getString(R.string.adjust_sensor_sensitivity_tooltip),
                activity.getString(R.string.cover_light_sensor_tooltip)), tooltips());
        // The sensitivity starts at 30.
        assertEquals(30, picker.getValue());
        // The first reading, 100, lights the torch. With sensitivity 30 the light stays on at 130
        // and goes off at 131, which fits a limit of lowest reading plus sensitivity: 100 + 30 =
        // 130.
        sense(light, 100);
        assertEquals("torch", flash());
        sense(light, 131);
        assertEquals("off", flash());
        sense(light, 130);
        assertEquals("torch", flash());
        // DPAD_UP lowers the picker to 29, and the value is stored at once. The limit drops to
        // 129, so the last reading of 130 now turns the torch off without a new reading.
        press(picker, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("off", flash());
        assertEquals(29, prefs().getInt("pref_crepuscular_sensibility", 0));
        // 60 is a new lowest reading and is stored as the minimum. The limit becomes 60 + 29 = 89,
        // so 90 is off.
        sense(light, 60);
        assertEquals("torch", flash());
        assertEquals(60f, prefs().getFloat("pref_min_light_value", 0), 0f);
        sense(light, 90);
        assertEquals("off", flash());

        // Leaving and returning keeps the sensitivity of 29 and the minimum of 60. A reading of 95
        // is above the limit of 89, so the torch stays off.
        Device.choose(activity, DrawerFunction.TOGGLE);
        Device.choose(activity, DrawerFunction.CREPUSCULAR);
        picker = Device.shownMode(activity).getView().findViewById(R.id.np_crepuscularSensibility);
        assertEquals(29, picker.getValue());
        sense(light, 95);
        assertEquals("off", flash());
    }

    @Test
    public void crepuscularSeekBarSetsTheSensitivityInTheOtherStyles() {
        Sensor light = addSensor(Sensor.TYPE_LIGHT);
        Fragment mode = open("titanium", DrawerFunction.CREPUSCULAR);
        SeekBar bar = mode.getView().findViewById(R.id.sb_crepuscularSensibility).findViewById(R.id.seek_bar);

        assertEquals(2, tooltips().size());
        // Readings of 100 then 128: 128 is under the limit 100 + 30, so the torch comes on.
        sense(light, 100);
        sense(light, 128);
        assertEquals("torch", flash());
        // One step left on the bar drops the sensitivity from 30 to 25. The limit falls to 125, so
        // 128 turns the torch off.
        press(bar, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("off", flash());
        assertEquals(25, prefs().getInt("pref_crepuscular_sensibility", 0));
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Frames are drawn when their time comes, as on a device; by default the host moves its clock
     * on by a frame's time for each frame it draws, which would delay every strobe switch.
     */
    private static int switchesInOneSecond() {
        ShadowChoreographer.setPaused(true);
        // 400 steps of 5 ms make two seconds. Clearing at step 200 keeps only the switches of the
        // second second, so the count skips the first second after opening.
        for (int step = 0; step < 400; step++) {
            if (step == 200) {
                DeviceCamera.flashModes.clear();
            }
            later(5);
        }
        return DeviceCamera.flashModes.size();
    }

    @Test
    public void strobeFlashesAtThePickedFrequency() {
        Fragment mode = open(null, DrawerFunction.STROBE);
        NumberPicker picker = mode.getView().findViewById(R.id.strobe_frequency);

        assertTrue(mode instanceof IntegratedStrobeLightFragment);
        assertEquals(List.of(activity.getString(R.string.strobe_tooltip)), tooltips());
        // Five flash changes in that second at the starting frequency.
        assertEquals(5, switchesInOneSecond());
        // Five presses of DPAD_DOWN take the picker to 10, and the count doubles to 10.
        for (int i = 0; i < 5; i++) {
            press(picker, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(10, picker.getValue());
        assertEquals(10, switchesInOneSecond());
    }

    @Test
    public void strobeSeekBarSetsTheFrequencyInTheOtherStyles() {
        Fragment mode = open("titanium", DrawerFunction.STROBE);
        SeekBar bar = mode.getView().findViewById(R.id.sb_strobe_frequency).findViewById(R.id.seek_bar);

        assertTrue(mode instanceof StrobeFragment);
        assertEquals(List.of(activity.getString(R.string.strobe_tooltip)), tooltips());
        assertEquals(5, switchesInOneSecond());
        // One step right on the bar doubles the count from 5 to 10.
        press(bar, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(10, switchesInOneSecond());
    }

    @Test
    public void aCameraThatCannotBeOpenedShowsTheErrorBarWithSupport() {
        // Started with a working camera; only the open made for the next mode fails.
        activity = Device.start().get();
        DeviceCamera.inUse = true;
        // Choosing this mode opens the camera again, and that open now throws.
        Device.choose(activity, DrawerFunction.THREE_D);
        View bar = activity.findViewById(R.id.snackbar_text);

        assertEquals(activity.getString(R.string.camera_open_failed_error_message), ((TextView) bar).getText().toString());
        // The bar's action starts a chooser wrapping a SENDTO email intent; its first recipient is
        // checked.
        activity.findViewById(R.id.snackbar_action).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
