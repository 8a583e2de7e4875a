/*
 * Switches the torch from ambient light. A light-sensor listener keeps the darkest reading ever
 * seen, stored under pref_min_light_value, and turns lightState on while the current reading is at
 * most that minimum plus a user sensitivity. onCreate loads both values from preferences.
 * onActivityCreated then passes the sensitivity to a child options fragment, which reports changes
 * back through onSensitivityChanged. The listener is registered when the base class calls
 * onLightStart and removed in releaseCamera, and two help tooltips are shown on the first resume
 * only.
 */
package com.selrito.flashlight.fragment;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selrito.commons.util.DisplayUtils;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.CrepuscularOptionsFragmentRequest;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.ToggleLight;

public class CrepuscularLightFragment extends BaseLightFragment implements CrepuscularNumberPickerOptionsFragment.SensitivityListener,
        CrepuscularOptionsFragment.SensibilityListener {

    /**
     * Lux margin above the recorded minimum within which the light stays on. It is loaded in
     * onCreate (default 30) and replaced by onSensitivityChanged.
     */
    private int sensitivity;
    /**
     * Most recent light reading, kept so that a sensitivity change can be applied without waiting
     * for the next sensor event. It stays 0 until the first event arrives.
     */
    private float lastLightValue;
    /**
     * Lowest lux reading seen across runs. It starts at Float.MAX_VALUE when nothing is stored, so
     * the first reading always replaces it.
     */
    protected float minLightValue;
    protected SensorManager sensorManager;

    public CrepuscularLightFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The light style must exist before bindLightViews and before the options child is chosen,
        // since that choice depends on isAnimated().
        lightStyle = DrawerManager.getInstance().createFlashlight(getContext(), DrawerFunction.CREPUSCULAR);
        View rootView = inflater.inflate(R.layout.crepuscular, container, false);
        bindLightViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only on a fresh start: after recreation the child fragment manager restores the existing
        // options fragment, and adding another would stack a second one under the same tag.
        if (savedInstanceState == null) {
            // An animated style gets the number-picker child and any other style gets
            // CrepuscularOptionsFragment. Both are seeded with the sensitivity already read in
            // onCreate.
            if (lightStyle.isAnimated()) {
                CrepuscularNumberPickerOptionsFragment fragment =
                        CrepuscularNumberPickerOptionsFragment.newInstance(
                                new CrepuscularOptionsFragmentRequest(sensitivity));

                getSupportChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.crepuscular_root_layout, fragment, "crepuscularOptionsFragment")
                        .commit();
            } else {

                CrepuscularOptionsFragment fragment =
                        CrepuscularOptionsFragment.newInstance(
                                new CrepuscularOptionsFragmentRequest(sensitivity));
                getSupportChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.crepuscular_root_layout, fragment, "crepuscularOptionsFragment")
                        .commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before any sensor event or sensitivity callback can
        // reach it.
        lightState = new ToggleLight(false);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Both values are read here, before onActivityCreated builds the options child, so the
        // child starts from the saved sensitivity.
        minLightValue = XApplication.getDefaultPreferences(getContext()).getFloat(
                "pref_min_light_value", Float.MAX_VALUE);
        sensitivity = XApplication.getDefaultPreferences(getContext()).getInt(
                "pref_crepuscular_sensibility", 30);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.google.android.gms.analytics.Tracker tracker = XApplication.getTracker(getContext());
        tracker.setScreenName("CrepuscularLightFragment");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        // The tooltips need the root view to find their anchor, so they are skipped when there is
        // no view.
        if (getView() != null)
            showHelpTooltips(getView());

    }

    private void showHelpTooltips(View rootView) {
        // Runs only while pref_crepuscular_help_showed is false. The screen-light variant reads
        // and sets the same key, so seeing the help in either fragment suppresses it in both.
        if (!XApplication.getDefaultPreferences(getContext()).getBoolean("pref_crepuscular_help_showed",
                false)) {

            // The anchor is the number picker when that child was added; otherwise it falls back
            // to the seek bar id.
            View viewToHelp = rootView.findViewById(R.id.np_crepuscularSensibility);
            if (viewToHelp == null)
                viewToHelp = rootView.findViewById(R.id.sb_crepuscularSensibility);

            it.sephiroth.android.library.tooltip.b.f mPairViewTop = it.sephiroth.android.library.tooltip.b.a(getContext(),
                    new it.sephiroth.android.library.tooltip.b.b_2(1)
                            .a(viewToHelp, it.sephiroth.android.library.tooltip.b.e.TOP)
                            .a(new it.sephiroth.android.library.tooltip.b.d().a(true, false).b(true, false), 0L)
                            .a(0L)
                            .b(300L)
                            .a(true)
                            .a(getResources(), R.string.adjust_sensor_sensitivity_tooltip)
                            .c(true)
                            .b(false)
                            .a((int) (DisplayUtils.getScreenWidth(getContext()) * 0.9f))
                            .a(it.sephiroth.android.library.tooltip.b.a.f)
                            .a());
            mPairViewTop.a();

            // Second tooltip is anchored at the top centre of the screen
            Point pair = new Point((int) (DisplayUtils.getScreenWidth(getContext()) * 0.5f), 0);

            it.sephiroth.android.library.tooltip.b.f pairBottom = it.sephiroth.android.library.tooltip.b.a(getContext(),
                    new it.sephiroth.android.library.tooltip.b.b_2(2)
                            .a(pair, it.sephiroth.android.library.tooltip.b.e.BOTTOM)
                            .a(new it.sephiroth.android.library.tooltip.b.d().a(true, false).b(true, false), 0L)
                            .a(0L)
                            .b(300L)
                            .a(true)
                            .a(getResources(), R.string.cover_light_sensor_tooltip)
                            .c(true)
                            .b(false)
                            .a((int) (DisplayUtils.getScreenWidth(getContext()) * 0.9f))
                            .a(it.sephiroth.android.library.tooltip.b.a.f)
                            .a());
            pairBottom.a();

            // Set after both tooltip calls, so this block runs at most once per stored
            // preferences.
            XApplication.getDefaultPreferences(getContext())
                    .edit().putBoolean("pref_crepuscular_help_showed", true).apply();
        }
    }

    @Override
    protected void releaseCamera() {
        // Stops sensor readings first, then lets the base class do its own release.
        sensorManager.unregisterListener(lightSensorListener);
        super.releaseCamera();
    }

    @Override
    protected void onLightStart() {
        showCameraError();
    }

    protected void showCameraError() {
        registerLightListener();
    }

    private void registerLightListener() {
        // Without a light sensor, a toast is shown and nothing is registered, so the light state
        // never changes in this mode.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor != null) {
            sensorManager.registerListener(lightSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_sensor), Toast.LENGTH_LONG).show();
        }
    }

    private final SensorEventListener lightSensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
                float lightValue = sensorEvent.values[0];
                // Lowers the stored minimum whenever a darker reading arrives and saves it at
                // once, so the threshold keeps adapting across sessions.
                if (lightValue < minLightValue) {
                    minLightValue = lightValue;
                    XApplication.getDefaultPreferences(getContext()).
                            edit().putFloat("pref_min_light_value", minLightValue).apply();
                }

                lastLightValue = sensorEvent.values[0];
                // Example: with a minimum of 12 lux and a sensitivity of 30, readings up to 42
                // keep the light on and anything above 42 turns it off.
                if (lastLightValue <= minLightValue + sensitivity) {
                    lightState.turnOn();
                } else {
                    lightState.turnOff();
                }
            }
        }
    };

    @Override
    public void onSensitivityChanged(int sensibility) {
        sensitivity = sensibility;
        XApplication.getDefaultPreferences(getContext()).
                edit().putInt("pref_crepuscular_sensibility", sensitivity).apply();

        // Applies the threshold to the last reading so that moving the control takes effect
        // immediately. Before any sensor event the last reading is 0, so the light turns on
        // whenever minimum plus sensitivity is not negative.
        if (lastLightValue <= minLightValue + sensitivity) {
            lightState.turnOn();
        } else {
            lightState.turnOff();
        }
    }
}
