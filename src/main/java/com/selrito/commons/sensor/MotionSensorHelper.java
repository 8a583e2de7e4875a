package com.selrito.commons.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Accelerometer access with a high-pass filter that takes gravity out of the readings, leaving the
 * movement of the device.
 */
public class MotionSensorHelper {

    /** Weight of the previous gravity estimate in the low-pass step. */
    private static final float ALPHA = 0.8f;

    private final SensorManager sensorManager;
    private final float[] gravity = new float[3];

    public MotionSensorHelper(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    /** The accelerometer, or null when the device has none. */
    public Sensor getSensor() {
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /** Forgets the gravity estimate; the first readings after this still carry gravity. */
    public void start() {
        gravity[0] = 0;
        gravity[1] = 0;
        gravity[2] = 0;
    }

    /** Returns the acceleration on the three axes without gravity. */
    public float[] filter(float[] values) {
        // values needs at least three entries; only the first three are read. A new array is
        // returned each call, while gravity is kept between calls.
        float[] motion = new float[3];
        for (int i = 0; i < 3; i++) {
            // Starting from 0 with a steady 9.81: gravity becomes 1.962 and motion 7.848, and
            // gravity nears 9.81 over later readings.
            gravity[i] = ALPHA * gravity[i] + (1 - ALPHA) * values[i];
            motion[i] = values[i] - gravity[i];
        }
        return motion;
    }
}
