package com.selrito.flashlight.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selrito.commons.util.DisplayUtils;
import com.selrito.commons.view.SeekBarEnhanced;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.StrobeLight;

import it.sephiroth.android.library.tooltip.Tooltip;

/**
 * Screen strobe whose flash frequency is set with a seek bar running from 1 to 30 Hz.
 */
public class StrobeScreenLightFragment extends BaseScreenFragment implements SeekBarEnhanced.OnSeekBarEnhancedChangeListener {

    protected SeekBarEnhanced frequencyBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onResume() needs it, because the base class registers and resumes it there.
        lightState = new StrobeLight();

    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker mTracker = XApplication.getTracker(getContext());
        mTracker.setScreenName("StrobeScreenLightFragment");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        showStrobeHelp();
    }

    /**
     * Shows the frequency hint only once; the flag is saved right after showing, so it never
     * appears again even if dismissed at once.
     */
    private void showStrobeHelp() {
        if (!XApplication.getDefaultPreferences(getContext()).getBoolean("pref_strobe_help_showed", false)) {
            Tooltip.make(getContext(), new Tooltip.Builder(1).anchor(frequencyBar, Tooltip.Gravity.TOP)
                    .closePolicy(new Tooltip.ClosePolicy().a(true, false).b(true, false), 0L).a(0L).b(300L).a(true)
                    .text(getResources(),  R.string.strobe_tooltip).c(true)
            .b(false).a((int) (DisplayUtils.getScreenWidth(getContext()) * 0.9f))
                    .floatingAnimation(Tooltip.AnimationBuilder.f).build()).a();
            XApplication.getDefaultPreferences(getContext()).edit().putBoolean("pref_strobe_help_showed", true).apply();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.strobe_screen, container, false);
        frequencyBar = (SeekBarEnhanced) view.findViewById(R.id.sb_strobe_frequency);
        frequencyBar.setOnSeekBarEnhancedChangeListener(this);
        // The minimum of 1 keeps the period finite; onProgressChanged still maps 0 to 1 in case
        // the bar reports it.
        frequencyBar.setMinProgress(1);
        frequencyBar.setProgress(5);
        frequencyBar.setMaxProgress(30);
        frequencyBar.updateViews();

        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Guards against division by zero when computing the period.
        if (progress == 0) {
            progress = 1;
        }
        // progress is a frequency in Hz; the interval is its period in milliseconds
        ((StrobeLight) lightState).setInterval((long) ((1.f / progress) * 1000));
    }
}
