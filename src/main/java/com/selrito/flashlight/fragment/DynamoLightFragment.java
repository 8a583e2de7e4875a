/*
 * Lets movement raise a fading light. A motion-sensor listener adds 5 to lightState's level on
 * each reading where any axis exceeds 3 in magnitude, and the Observer update pushes the current
 * level into the LedBar. onCreateView builds the FadeLight and picks the layout from the drawer
 * style, and onViewCreated finds the bar. onResume resets the warm-up count and shows a help
 * tooltip on the bar once. The listener is registered from onLightStart and removed in
 * releaseCamera.
 */
package com.selrito.flashlight.fragment;

import android.content.Context;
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
import com.selrito.commons.util.DisplayUtils;
import com.selrito.commons.view.LedBar;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.FadeLight;

import java.util.Observable;

public class DynamoLightFragment extends BaseLightFragment {

    /**
     * Readings received since the last resume, counted up to 11. Movement is ignored until then.
     */
    private int sampleCount;

    /**
     * Found in onViewCreated from whichever layout was inflated; both the tooltip and update rely
     * on it.
     */
    private LedBar ledBar;
    protected SensorManager sensorManager;
    protected MotionSensorHelper motionHelper;

    public DynamoLightFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh FadeLight is made each time the view is created, before bindLightViews runs.
        lightState = new FadeLight();
        lightStyle = DrawerManager.getInstance().createFlashlight(getContext(), DrawerFunction.DYNAMO);
        View rootView = null;
        // Animated styles get the dynamo layout and any other style gets not_integrated_dynamo.
        if (lightStyle.isAnimated()) {
            rootView = inflater.inflate(R.layout.dynamo, container, false);
        } else {
            rootView = inflater.inflate(R.layout.not_integrated_dynamo, container, false);
        }
        bindLightViews(rootView);
        return rootView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ledBar = (LedBar) view.findViewById(R.id.ledBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so the first readings after returning are skipped again.
        sampleCount = 0;
        com.google.android.gms.analytics.Tracker tracker = XApplication.getTracker(getContext());
        tracker.setScreenName("DynamoLightFragment");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        showHelpTooltip();
    }

    private void showHelpTooltip() {
        if (!XApplication.getDefaultPreferences(getContext()).getBoolean("pref_dynamo_help_showed",
                false)) {

            it.sephiroth.android.library.tooltip.b.f pairViewTop = it.sephiroth.android.library.tooltip.b.a(getContext(),
                    new it.sephiroth.android.library.tooltip.b.b_2(1)
                            .a(ledBar, it.sephiroth.android.library.tooltip.b.e.TOP)
                            .a(new it.sephiroth.android.library.tooltip.b.d().a(true, false).b(true, false), 0L)
                            .a(0L)
                            .b(300L)
                            .a(true)
                            .a(getResources(), R.string.dynamo_help_text)
                            .c(true)
                            .b(false)
                            .a((int) (DisplayUtils.getScreenWidth(getContext()) * 0.9f))
                            .a(it.sephiroth.android.library.tooltip.b.a.f)
                            .a());

            // The flag is written before the tooltip call, so this block runs at most once.
            XApplication.getDefaultPreferences(getContext())
                    .edit().putBoolean("pref_dynamo_help_showed", true).apply();
            pairViewTop.a();
        }
    }

    @Override
    protected void releaseCamera() {
        super.releaseCamera();
        // Here the base release runs first and the motion listener is removed afterwards.
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    protected void onLightStart() {
        showCameraError();
    }

    protected void showCameraError() {
        registerMotionListener();
    }

    private void registerMotionListener() {
        // A new helper replaces any previous one on each start. Its getSensor result picks the
        // sensor, and with none a toast is shown and nothing is registered.
        motionHelper = new MotionSensorHelper(sensorManager);
        Sensor sensor = motionHelper.getSensor();
        if (sensor == null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_sensor), Toast.LENGTH_LONG).show();
            return;
        }
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {

            float[] motion = { 0, 0, 0 };

            // Accelerometer readings pass through motionHelper.filter, while any other sensor type
            // is copied raw into the three-element array.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                motion = motionHelper.filter(sensorEvent.values);
            } else {
                System.arraycopy(sensorEvent.values, 0, motion, 0, sensorEvent.values.length);
            }
            // Skip the first samples before reacting to movement
            if (sampleCount > 10) {
                // Trace: sampleCount rises from 0 to 11 over the first 11 readings, which are
                // ignored. From the 12th on, a reading of (0.5, -3.5, 1) passes because |-3.5| > 3
                // and adds 5 to the level.
                if (Math.abs(motion[0]) > 3 || Math.abs(motion[1]) > 3 || Math.abs(motion[2]) > 3) {
                    lightState.adjustLevel(5f);
                }
            } else {
                sampleCount++;
            }

        }
    };

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);

        // Mirrors the light level in the LedBar after the base class has handled the change.
        ledBar.setCharge(lightState.getLevel());
    }
}
