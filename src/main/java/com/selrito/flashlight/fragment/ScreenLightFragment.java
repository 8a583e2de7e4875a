package com.selrito.flashlight.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selrito.commons.util.DisplayUtils;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.ColorLight;
import com.selrito.googletools.entity.TaskContainer;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.Observer;

/**
 * Full-screen colour light; power button toggles it and the base class handles colour picking.
 */
public class ScreenLightFragment extends BaseScreenFragment implements Observer {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the other modes this reads the startup preference, so each launch starts in the
        // configured state and not in the last one.
        boolean isLightOn = XApplication.getDefaultPreferences(getContext()).getBoolean("pref_startupLightOn",  true);

        // Assigned here so that it exists before the base onResume() registers on it.
        lightState = new ColorLight(isLightOn);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen, container, false);

        view.findViewById(R.id.btn_power_screen_flashlight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lightState.isOn()) {
                    lightState.turnOff();
                    TaskContainer.getInstance().recordTaskCompleted(false);
                } else {
                    lightState.turnOn();
                }

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker mTracker = XApplication.getTracker(getContext());
        mTracker.setScreenName("ToggleScreenLightFragment");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        showScreenLightHelp();
    }

    /**
     * The hint is shown at most once and only while the light is on, so it can actually be seen.
     */
    private void showScreenLightHelp() {
        if (XApplication.getDefaultPreferences(getContext()).getBoolean("pref_screen_light_help_showed", false)) {
            return;
        }
        if (lightState == null || !lightState.isOn()) {
            return;
        }

        // Anchored at a screen point 15% from the top; on 1080 x 1920 that is (540, 288).
        Point point = new Point((int) (DisplayUtils.getScreenWidth(getContext()) * 0.5f), (int) (DisplayUtils.getScreenHeight(getContext()) * 0.15f));

        Tooltip.TooltipView toolTip =
                Tooltip.make(getContext(),
                        new Tooltip.Builder(1)
                        .anchor(point,
                                Tooltip.Gravity.BOTTOM)
                        .closePolicy(new Tooltip.ClosePolicy()
                                .a(true, false)
                                .b(true, false), 0L)
                        .a(0L)
                        .b(300L).a(true)
                        .text(getResources(), R.string.screen_light_help_text)
                        .c(false)
                        .b(false)
                        .a((int) (DisplayUtils.getScreenWidth(getContext()) * 0.9f))
                        .floatingAnimation(Tooltip.AnimationBuilder.f)
                                .build());
        // Saved before the tooltip is shown, so a failure to show still counts as shown.
        XApplication.getDefaultPreferences(getContext()).edit().putBoolean("pref_screen_light_help_showed", true).apply();
        toolTip.a();
    }

}
