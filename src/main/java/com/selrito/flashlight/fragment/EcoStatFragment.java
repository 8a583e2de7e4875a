/*
 * Shows a running energy figure from the shared UsageTimer and refreshes it about once a second
 * while the fragment is resumed. onResume loads the last value from the "savedWatt" preference
 * into the timer and starts a self-reposting tick on the main thread. Each tick accumulates and
 * then redraws the title. onPause removes the tick, stops the timer and writes the accumulated
 * value back. The next resume starts from that value.
 */
package com.selrito.flashlight.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.UsageTimer;

import java.util.Locale;

public class EcoStatFragment extends Fragment {
    private UsageTimer meter;
    private TextView titleView;
    private Handler handler;
    private Runnable updateRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The timer is a singleton, and this fragment overwrites its accumulated value on each
        // resume.
        this.meter = UsageTimer.getInstance();
        this.handler = new Handler();
        this.updateRunnable = new Runnable() {
            @Override
            public void run() {
                meter.accumulate();
                // The value is shown with two decimals; for example, 1.236 is shown as "1.24W/h".
                getTitleView().setText(String.format(getLocale(), "%.2fW/h", meter.getAccumulated()));

                // The tick reposts itself every 1000 ms until onPause removes it.
                handler.postDelayed(this, 1000);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eco_stat, container, false);
    }

    @Override
    public void onPause() {
        // The tick is removed first so that no accumulate or redraw runs after the pause has
        // started.
        this.handler.removeCallbacks(this.updateRunnable);
        this.meter.stop();

        XApplication.getDefaultPreferences(getContext()).edit().
                putFloat("savedWatt", this.meter.getAccumulated()).apply();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Defaults to 0 when no value has been saved yet.
        float value = XApplication.getDefaultPreferences(getContext()).getFloat("savedWatt", 0);

        meter.setAccumulated(value);
        // post runs the first tick without delay, so the figure appears at once and then updates
        // every second.
        this.handler.post(this.updateRunnable);
    }

    public TextView getTitleView() {
        // Looked up in the current view on each call, since the view may be recreated while this
        // fragment lives; this is reached only from the tick loop, which runs while the view exists.
        titleView = (TextView) getView().findViewById(R.id.ecoStatTitle);
        return titleView;
    }

    /**
     * Uses the same locale rule as the battery screen: the first configured locale from API 24 on,
     * and null when the list is empty, in which case String.format applies no localization.
     */
    private Locale getLocale() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? (!getContext().getResources().getConfiguration().getLocales().isEmpty() ? getContext().getResources().getConfiguration().getLocales().get(0) : null) : getContext().getResources().getConfiguration().locale;
    }
}
