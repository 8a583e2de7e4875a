package com.selrito.flashlight.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.ColorLight;
import com.selrito.googletools.entity.TaskContainer;

/**
 * Mode that combines the torch with a full-screen coloured layer at maximum brightness.
 */
public class PowerfulLightFragment extends BaseLightFragment {

    private FrameLayout screenLightLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.powerful, container, false);

        screenLightLayout = (FrameLayout) view.findViewById(R.id.screen_light);

        view.findViewById(R.id.btn_power_screen_flashlight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lightState.isOn()) {
                    lightState.turnOff();
                } else {
                    lightState.turnOn();
                }
            }
        });

        // The initial background follows the requested state rather than the actual state, so the
        // screen matches the light before it finishes turning on.
        if (lightState.isRequestedOn()) {
            view.findViewById(R.id.btn_power_screen_flashlight).setSelected(true);
            screenLightLayout.setBackgroundColor(lightState.getOnColor());
        } else {
            view.findViewById(R.id.btn_power_screen_flashlight).setSelected(false);
            screenLightLayout.setBackgroundColor(lightState.getOffColor());
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the same key that showLightOn and showLightOff write, so the last state carries
        // over.
        boolean isLightOn = XApplication.getDefaultPreferences(getContext()).getBoolean("pref_lightOn",  true);

        lightState = new ColorLight(isLightOn);
    }

    @Override
    public void onResume() {
        super.onResume();

        Tracker mTracker = XApplication.getTracker(getContext());
        mTracker.setScreenName("TogglePowerfulLightFragment");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // set screen brightness to full
        WindowManager.LayoutParams lp;
        lp = getActivity().getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Restores the system brightness before the superclass pauses.
     */
    @Override
    public void onPause() {
        WindowManager.LayoutParams layout;
        layout = getActivity().getWindow().getAttributes();
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(layout);
        super.onPause();
    }


    @Override
    protected void showLightOn() {
        XApplication.getDefaultPreferences(getContext()).edit().putBoolean("pref_lightOn",  true).apply();
        // Assumes the view exists; calling this after the view is destroyed would throw.
        getView().findViewById(R.id.btn_power_screen_flashlight).setSelected(true);
        screenLightLayout.setBackgroundColor(((ColorLight) lightState).getColor());
        // The torch switch is posted to the UI handler, so the colour change shows first.
        uiHandler.post(torchRunnable);
    }

    @Override
    protected void showLightOff() {
        XApplication.getDefaultPreferences(getContext()).edit().putBoolean("pref_lightOn",  false).apply();
        getView().findViewById(R.id.btn_power_screen_flashlight).setSelected(false);
        screenLightLayout.setBackgroundColor(((ColorLight) lightState).getColor());
        uiHandler.post(offRunnable);
        TaskContainer.getInstance().recordTaskCompleted(false);
    }
}
