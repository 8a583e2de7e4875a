package com.selrito.flashlight.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.analytics.Tracker;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.BaseLight;
import com.selrito.flashlight.entity.BlinkingLight;
import com.selrito.googletools.entity.TaskContainer;

import java.util.Observable;
import java.util.Observer;

/**
 * Police light screen. It drives a BlinkingLight, observes its changes, and forces maximum screen
 * brightness while resumed.
 */
public class PoliceLightFragment extends Fragment implements Observer {
    /**
     * Button that turns on or turns off the blinking light.
     */
    private ImageButton powerButton;
    /**
     * Blinking light.
     */
    public BaseLight light;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.police, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retrieving the button.
        powerButton = (ImageButton) view.findViewById(R.id.btn_power_police_flashlight);
        // Add a OnClickListener to the button for turning the
        // blinking light on and off.
        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the light off is recorded as a completed task with false. Turning it on
                // records nothing.
                if (light.isOn()) {
                    light.turnOff();
                    // Send the opportune value to GA whenever the user sent the
                    /// flashlight to sleep.
                    TaskContainer.getInstance().recordTaskCompleted(false);
                } else {
                    light.turnOn();
                }
            }
        });
    }

    /**
     * Creates the blinking light according to the start-up preference.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before the view exists, so light is never null by the time the click listener or
        // onResume() runs.
        super.onCreate(savedInstanceState);
        // Getting default preferences and find if the light had to be turned
        // on when the user launches the app.
        boolean atStartUpTurnOn = XApplication.getDefaultPreferences(getContext()).
                getBoolean("pref_startupLightOn", true);
        // Instantiating a blinking light.
        light = new BlinkingLight(atStartUpTurnOn);
    }

    @Override
    public void onPause() {
        // I get the window configuration for change the brightness of the screen.
        WindowManager.LayoutParams layoutParams =
                getActivity().getWindow().getAttributes();
        // Set windows's brightness to the standard Android value.
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(layoutParams);
        // If I leave the fragment I stop the light so the process doesn't consume.
        stopLight();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sending some information relative to the usage of the blinking light
        // to Google Analytics.
        Tracker t = (XApplication.getTracker(getContext()));
        t.setScreenName("PoliceLightFragment");
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        // Setting the brightness to the maximum available on the device.
        WindowManager.LayoutParams layoutParams =
                getActivity().getWindow().getAttributes();
        // Full brightness for as long as the fragment is resumed.
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getActivity().getWindow().setAttributes(layoutParams);
        // Add this objectt to the observer of the light.
        light.addObserver(this);
        light.resume();
    }

    /**
     * Stops the light and removes this fragment from its observers.
     */
    protected void stopLight() {
        // Stopping the light.
        light.stop();
        // I remove this fragment from the observer list of the light.
        light.deleteObservers();
    }

    @Override
    public void update(Observable observable, Object data) {
        // There is only one observable object.
        if (observable instanceof BaseLight) {
            // I insert into the settings the new status of the light in order
            // to change the value of the power button.
            if (light.isOn()) {
                // The light's on/off state is mirrored into "pref_lightOn" on every change.
                XApplication.getDefaultPreferences(getContext()).
                        edit().putBoolean("pref_lightOn", true).apply();
            } else {
                XApplication.getDefaultPreferences(getContext()).
                        edit().putBoolean("pref_lightOn", false).apply();
            }
            // Changing the color of the background.
            if (getView() != null) {
                getView().setBackgroundColor(((BlinkingLight) light).getColor());
            }
            // Changing the state of the button.
            // Maybe the button isn't inizialized.
            if (powerButton != null) {
                powerButton.setSelected(light.isOn());
            }
        }
    }
}
