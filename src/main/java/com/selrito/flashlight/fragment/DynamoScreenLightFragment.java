/*
 * A screen light charged by shaking. Accelerometer events are passed through MotionSensorHelper,
 * and after a warm-up of 11 readings each event with an axis above 3 in magnitude adds 5 to the
 * FadeLight level; every lightState notification then shows that level on the LedBar. Sensing
 * starts from the onSetupLight hook and stops in onPause. On resume it logs an analytics screen
 * view and shows a help tooltip once, remembered in preferences.
 */
package com.selrito.flashlight.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selrito.commons.sensor.MotionSensorHelper;
import com.selrito.commons.view.LedBar;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.FadeLight;

import it.sephiroth.android.library.tooltip.b;

import java.util.Observable;

public class DynamoScreenLightFragment extends BaseScreenFragment {

    protected SensorManager sensorManager;
    protected MotionSensorHelper sensorFilter;
    /**
     * Reset only in onCreate, so the warm-up happens once per fragment instance, not on every
     * resume.
     */
    private int sampleCount;
    private LedBar ledBar;

    private final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Starts as three zeros so both branches leave a three-axis array to test.
            float[] values = {0f, 0f, 0f};
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                values = sensorFilter.filter(event.values);
            } else {
                System.arraycopy(event.values, 0, values, 0, event.values.length);
            }
            // Skip the first few readings before reacting to shakes
            final int sampleSize = 10;
            // Trace: counts 0 to 10 only increment, so readings 1 to 11 are skipped and reading
            // 12, with the count at 11, is the first to react.
            if (sampleCount > sampleSize) {
                // Any one axis beyond 3 is enough; each such event adds 5, so continued shaking
                // keeps raising the level.
                if (Math.abs(values[0]) > 3 || Math.abs(values[1]) > 3 || Math.abs(values[2]) > 3) {
                    lightState.adjustLevel(5f);
                }
            } else {
                sampleCount++;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dynamo_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ledBar = (LedBar) view.findViewById(R.id.ledBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sampleCount = 0;
        // The FadeLight is assigned here, before any view or sensor callback reads lightState.
        lightState = new FadeLight();
        sensorManager = (SensorManager) getActivity().getSystemService(Activity.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();

        com.google.android.gms.analytics.Tracker tracker = XApplication.getTracker(getContext());
        tracker.setScreenName("DynamoScreenLightFragment");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        showHelpTooltip();
    }

    private void showHelpTooltip() {
        SharedPreferences pref = XApplication.getDefaultPreferences(getContext());
        // The flag is written before the tooltip is shown, so the help counts as seen even if its
        // display is cut short.
        boolean showed = pref.getBoolean("pref_dynamo_help_showed", false);
        if (!showed) {
            b.b_2 tooltip = new b.b_2(1)
                    .a(ledBar, b.e.TOP)
                    .a(new b.d().a(true, false).b(true, false), 0L)
                    .a(0L)
                    .b(300L)
                    .a(true)
                    .a(getResources(), R.string.dynamo_help_text)
                    .c(true)
                    .b(false)
                    .a(b.a.f);

            b.f tt = b.a(getContext(), tooltip.a());

            SharedPreferences.Editor edit = XApplication.getDefaultPreferences(getContext()).edit();
            edit.putBoolean("pref_dynamo_help_showed", true).apply();

            tt.a();
        }
    }

    @Override
    public void onPause() {
        stopSensing();
        super.onPause();
    }

    protected void stopSensing() {
        // Unregistering here stops adjustLevel calls while paused.
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    protected void onSetupLight() {
        startSensing();
    }

    protected void startSensing() {
        registerSensor();
    }

    /**
     * A new MotionSensorHelper is created on each registration; without an accelerometer only a
     * toast is shown and no listener is registered, so shaking never raises the level.
     */
    private void registerSensor() {
        sensorFilter = new MotionSensorHelper(sensorManager);
        int sensorType = Sensor.TYPE_ACCELEROMETER;
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        sensorFilter.start();
        if (sensor == null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_sensor), Toast.LENGTH_LONG).show();
        } else {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The base class updates the light display first, then the bar shows the current level.
        super.update(observable, data);
        ledBar.setCharge(lightState.getLevel());
    }

}
