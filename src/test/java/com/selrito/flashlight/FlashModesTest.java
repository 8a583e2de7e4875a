package com.selrito.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        static boolean inUse;
        static Camera opened;
        static final List<String> flashModes = new ArrayList<>();
        @RealObject
        private Camera real;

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
            Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                    ClassParameter.from(Camera.class, real));
            copy.unflatten(super.getParameters().flatten());
            return copy;
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            super.setParameters(parameters);
            flashModes.add(parameters.getFlashMode());
        }
    }

    private MainActivity activity;

    @Before
    public void setUp() {
        DeviceCamera.inUse = false;
        DeviceCamera.opened = null;
        DeviceCamera.flashModes.clear();
        Device.prepare(true, true);
    }

    private Fragment open(String style, DrawerFunction function) {
        if (style != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("pref_flashlightStyle", style).commit();
        }
        activity = Device.start().get();
        Device.choose(activity, function);
        return Device.shownMode(activity);
    }

    private static String flash() {
        return DeviceCamera.opened.getParameters().getFlashMode();
    }

    private boolean lightOnPref() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_lightOn", false);
    }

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

    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle();
    }

    private static boolean shown(Fragment mode, int id) {
        return mode.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void toggleSwitchesTheTorchByTheHotspotColours() {
        Fragment mode = open(null, DrawerFunction.TOGGLE);
        View view = mode.getView();

        assertTrue(mode instanceof ToggleLightFragment);
        assertEquals(List.of(activity.getString(R.string.toggle_light_help_text)), tooltips());
        assertEquals("torch", flash());
        touch(view, view.getWidth() / 2f, view.getHeight() * 0.75f);
        assertEquals("off", flash());
        assertTrue(shown(mode, R.id.lightOff) && !shown(mode, R.id.lightOn));
        touch(view, view.getWidth() / 2f, view.getHeight() * 0.25f);
        assertEquals("torch", flash());
        assertTrue(shown(mode, R.id.lightOn) && !shown(mode, R.id.lightOff));
        touch(view, view.getWidth() / 2f, view.getHeight() * 0.75f);

        Camera camera = DeviceCamera.opened;
        Device.choose(activity, DrawerFunction.DYNAMO);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals("off", DeviceCamera.flashModes.get(DeviceCamera.flashModes.size() - 1));
        assertTrue(!lightOnPref());

        Device.choose(activity, DrawerFunction.TOGGLE);
        assertEquals("off", flash());
        assertEquals(List.of(), tooltips());
    }

    @Test
    public void artisticToggleSwitchesOnTheRedHotspotOnly() {
        Fragment mode = open("titanium", DrawerFunction.TOGGLE);
        View view = mode.getView();

        assertTrue(mode instanceof ArtisticToggleFragment);
        assertEquals(List.of(activity.getString(R.string.artistic_toggle_light_help_text)), tooltips());
        assertEquals("torch", flash());
        touch(view, 5, 5);
        assertEquals("torch", flash());
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals("off", flash());
        assertTrue(shown(mode, R.id.lightOff) && shown(mode, R.id.lightOffForeground) && !shown(mode, R.id.lightOn));
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals("torch", flash());
        assertTrue(shown(mode, R.id.lightOn) && !shown(mode, R.id.lightOff));
    }
}
