/*
 * A flash strobe whose frequency is picked from 1 to 30 Hz, starting at 5 Hz. onCreateView assigns
 * a StrobeLight as lightState before binding the strobe skin, as BaseLightFragment requires, and
 * each picker change converts the frequency to a period in milliseconds for the StrobeLight
 * interval. On resume it logs an analytics screen view and shows a one-time help tooltip above the
 * picker.
 */
package com.selrito.flashlight.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.selrito.commons.util.DisplayUtils;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.StrobeLight;

import it.sephiroth.android.library.tooltip.b;

public class IntegratedStrobeLightFragment extends BaseLightFragment implements NumberPicker.OnValueChangeListener {

    @Override
    public void onResume() {
        super.onResume();

        com.google.android.gms.analytics.Tracker tracker = XApplication.getTracker(getContext());
        tracker.setScreenName("IntegratedStrobeLightFragment");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        // The tooltip is anchored to the picker, so it is only attempted once the view exists.
        if (getView() != null) {
            showHelpTooltip();
        }
    }

    private void showHelpTooltip() {
        SharedPreferences pref = XApplication.getDefaultPreferences(getContext());
        boolean helpShowed = pref.getBoolean("pref_strobe_help_showed", false);

        if (!helpShowed) {
            int displayWidth = DisplayUtils.getDisplayWidth(getContext());
            // For example, a 1080-pixel-wide display gives a message width of 972.
            int msgWidth = (int) (displayWidth * 0.9f);

            b.b_2 builder = new b.b_2(1)
                    .a(frequencyPicker, b.e.TOP)
                    .a(new b.d().a(true, false).b(true, false), 0L)
                    .a(0L)
                    .b(300L)
                    .a(true)
                    .a(getResources(), R.string.strobe_tooltip)
                    .c(true)
                    .b(false)
                    .a(msgWidth)
                    .a(b.a.f);
            b.a(getContext(), builder.a()).a();

            // The flag is saved once the tooltip has been requested, so it appears only on the
            // first resume.
            SharedPreferences.Editor edit = XApplication.getDefaultPreferences(getContext()).edit();
            edit.putBoolean("pref_strobe_help_showed", true).apply();
        }
    }

    /**
     * Set in onCreateView; the tooltip uses it as its anchor.
     */
    protected NumberPicker frequencyPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before bindLightViews, which reads the requested-on state.
        lightState = new StrobeLight();
        View rootView = inflater.inflate(R.layout.integrated_strobe, container, false);
        lightStyle = DrawerManager.getInstance().createFlashlight(getContext(), DrawerFunction.STROBE);
        bindLightViews(rootView);

        frequencyPicker = (NumberPicker) rootView.findViewById(R.id.strobe_frequency);
        frequencyPicker.setMinValue(1);
        frequencyPicker.setMaxValue(30);
        frequencyPicker.setOnValueChangedListener(this);
        frequencyPicker.setValue(5);
        frequencyPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + " Hz";
            }
        });
        // The listener is invoked directly so the starting 5 Hz interval (200 ms) reaches the
        // light; the old value is ignored.
        onValueChange(frequencyPicker, 1, 5);
        return rootView;
    }

    /**
     * The period is 1000 / frequency, truncated to whole milliseconds: 5 Hz gives 200 ms, 3 Hz
     * gives 333 ms, 30 Hz gives 33 ms.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        float f = (1f / newVal) * 1000;
        ((StrobeLight) lightState).setInterval((long) f);
    }

}
