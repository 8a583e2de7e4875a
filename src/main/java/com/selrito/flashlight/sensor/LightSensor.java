package com.selrito.flashlight.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/** The device's ambient light sensor. */
public class LightSensor {

    private final SensorManager sensorManager;

    public LightSensor(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    /** The light sensor, or null when the device has none. */
    public Sensor getSensor() {
        // Null on a device without a light sensor, so callers must check before registering a
        // listener.
        return sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }
}
