/*
 * Drives a screen light from the ambient light sensor with the same rule as the torch variant. The
 * darkest reading ever seen is saved under pref_min_light_value, and lightState is on while the
 * current reading is at most that minimum plus the sensitivity. onCreate loads both values, and
 * onActivityCreated adds a CrepuscularOptionsFragment seeded with the sensitivity, whose changes
 * come back through onSensitivityChanged. The listener is registered from the base class's
 * onSetupLight hook and removed in onPause through setupColorPicker.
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
import com.selrito.flashlight.entity.CrepuscularOptionsFragmentRequest;
import com.selrito.flashlight.entity.ToggleLight;

public class CrepuscularScreenLightFragment extends BaseScreenFragment
        implements CrepuscularNumberPickerOptionsFragment.SensitivityListener, CrepuscularOptionsFragment.SensibilityListener {

    /**
     * Lux margin above the minimum that still counts as dark; defaults to 30 when no value is
     * stored.
     */
    private int sensitivity;
    /**
     * Last reading, reused when only the sensitivity changes. It is 0 before any sensor event.
     */
    private float lastLightValue;
    /**
     * Darkest reading across runs. Float.MAX_VALUE when unset, so the first event always lowers
     * it.
     */
    protected float minLightValue;
    protected SensorManager sensorManager;

    public CrepuscularScreenLightFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.crepuscular_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added only on a fresh start, because after recreation the restored child already
        // occupies the tag.
        if (savedInstanceState == null) {

            CrepuscularOptionsFragment fragment =
                    CrepuscularOptionsFragment.newInstance(
                            new CrepuscularOptionsFragmentRequest(sensitivity));
            getSupportChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.crepuscular_screen_root_layout, fragment, "crepuscularOptionsFragment")
                    .commit();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lightState = new ToggleLight(false);
        // Loaded before onActivityCreated runs, so the options child receives the saved
        // sensitivity rather than 0.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        minLightValue = XApplication.getDefaultPreferences(getContext()).getFloat(
                "pref_min_light_value", Float.MAX_VALUE);
        sensitivity = XApplication.getDefaultPreferences(getContext()).getInt(
                "pref_crepuscular_sensibility", 30);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.google.android.gms.analytics.Tracker tracker = XApplication.getTracker(getContext());
        tracker.setScreenName("CrepuscularScreenLightFragment");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        if (getView() != null)
            showHelpTooltips(getView());

    }

    private void showHelpTooltips(View rootView) {
        // Shares pref_crepuscular_help_showed with the torch fragment, so the help appears once
        // across both screens.
        if (!XApplication.getDefaultPreferences(getContext()).getBoolean("pref_crepuscular_help_showed",
                false)) {


            // Anchored directly on the seek bar id, with no number-picker fallback as in the torch
            // variant.
            it.sephiroth.android.library.tooltip.b.f mPairViewTop = it.sephiroth.android.library.tooltip.b.a(getContext(),
                    new it.sephiroth.android.library.tooltip.b.b_2(1)
                            .a(rootView.findViewById(R.id.sb_crepuscularSensibility),
                                    it.sephiroth.android.library.tooltip.b.e.TOP)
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

            // Written after both tooltip calls, so later resumes skip this block.
            XApplication.getDefaultPreferences(getContext())
                    .edit().putBoolean("pref_crepuscular_help_showed", true).apply();
        }
    }

    @Override
    public void onPause() {
        // Unregisters the light listener before the base pause runs, so no readings reach
        // lightState while paused.
        setupColorPicker();
        super.onPause();
    }

    protected void setupColorPicker() {
        // Despite its name, this only removes the light-sensor listener.
        sensorManager.unregisterListener(lightSensorListener);
    }

    @Override
    protected void onSetupLight() {
        // Registering happens whenever the base class calls this hook.
        startListening();
    }

    protected void startListening() {
        registerLightListener();
    }

    private void registerLightListener() {
        // With no light sensor, a toast appears and the screen light is never toggled by readings.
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
                // A darker reading becomes the new minimum and is saved immediately.
                if (lightValue < minLightValue) {
                    minLightValue = lightValue;
                    XApplication.getDefaultPreferences(getContext()).
                            edit().putFloat("pref_min_light_value", minLightValue).apply();
                }

                lastLightValue = sensorEvent.values[0];
                // The light is on at or below minimum plus sensitivity. Example: minimum 5 and
                // sensitivity 30 give on for 35 or below and off for 35.1.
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

        // Re-evaluates the stored last reading against the new threshold so that the change shows
        // without a new sensor event.
        if (lastLightValue <= minLightValue + sensitivity) {
            lightState.turnOn();
        } else {
            lightState.turnOff();
        }
    }
}
