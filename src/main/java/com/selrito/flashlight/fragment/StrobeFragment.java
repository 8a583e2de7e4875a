package com.selrito.flashlight.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.android.gms.analytics.Tracker;
import com.selrito.commons.util.DisplayUtils;
import com.selrito.commons.view.SeekBarEnhanced;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.StrobeLight;

import it.sephiroth.android.library.tooltip.Tooltip;

/**
 * Strobe screen. The seek bar picks flashes per second from 1 to 30, and each change becomes the
 * period of the StrobeLight held in lightState.
 */
public class StrobeFragment extends BaseLightFragment implements SeekBarEnhanced.OnSeekBarEnhancedChangeListener {
    protected SeekBarEnhanced strobeSeekBar;

    @Override
    public void onResume() {
        super.onResume();
        Tracker t = (XApplication.getTracker(getContext()));
        t.setScreenName("NotIntegratedStrobeLightFragment");
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        // The tooltip is anchored to strobeSeekBar, so it is only attempted once a view exists.
        if (getView() != null) {
            showCameraError();
        }
    }

    private void showCameraError() {
        // I get the value of pref_strobe_help_showed for displaying or not
        // the information that explanes the right usage of strobe mode.
        // This information will be only displayed once.
        boolean isStrobeTooltipShowed = XApplication.getDefaultPreferences(getContext()).getBoolean("pref_strobe_help_showed", false);
        // The flag is written right after the tooltip is requested, so the tooltip appears at most
        // once per install even if it is dismissed at once.
        if (!isStrobeTooltipShowed) {
            // I display the tooltip.
            Tooltip.a(getContext(), new Tooltip.Builder(1).a(strobeSeekBar, Tooltip.Gravity.TOP).
                    a(new Tooltip.ClosePolicy().a(true, false).b(true, false), 0L).
                    a(0L).b(300L).
                    a(true).a(getResources(), R.string.strobe_tooltip).c(true).b(false).a((int) (DisplayUtils.getScreenWidth(getContext()) * 0.9f)).
                    a(Tooltip.AnimationBuilder.f).a())
                    .a();
            XApplication.getDefaultPreferences(getContext()).edit().putBoolean("pref_strobe_help_showed", true).apply();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Strobe light.
        this.lightState = new StrobeLight();
        // I inflate the root.
        View rootView;
        rootView = inflater.inflate(R.layout.not_integrated_strobe, container, false);
        //I create the torch drawer
        lightStyle = DrawerManager.getInstance().
                createFlashlight(getContext(), DrawerFunction.STROBE);
        // Binding the button to red flashlight image.
        bindLightViews(rootView);
        // The SeekBarEnhanced.
        this.strobeSeekBar = (SeekBarEnhanced) rootView.findViewById(R.id.sb_strobe_frequency);
        strobeSeekBar.setOnSeekBarEnhancedChangeListener(this);
        // I set the parameters of this SeekBarEnhanced.
        strobeSeekBar.setMinProgress(1);
        // The progress is set before the maximum is raised to 30. The final range is 1 to 30 with
        // 5 as the start value.
        strobeSeekBar.setProgress(5);
        strobeSeekBar.setMaxProgress(30);
        // Updating views.
        strobeSeekBar.updateViews();
        return rootView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        int value;
        // A progress of 0 is mapped to 1 so the period below never divides by zero.
        if (i == 0) {
            value = 1;
        } else {
            value = i;
        }
        // Changing value of frequency of strobe mode.
        ((StrobeLight) lightState).setInterval((long) ((1 / (float) value) * 1000));
    }
}
