/*
 * Shows the battery charge as a percentage and its temperature in Celsius and Fahrenheit, updated
 * by ACTION_BATTERY_CHANGED broadcasts. The receiver is registered in onResume and unregistered in
 * onPause, so updates arrive only while the fragment is resumed. Because this broadcast is sticky,
 * registering delivers the current status at once. Each update writes to the two text views only
 * when the fragment still has a view.
 */
package com.selrito.flashlight.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrito.flashlight.R;

import java.util.Locale;

public class BatteryFragment extends Fragment {
    /**
     * Built once in onCreate and reused on every resume.
     */
    private IntentFilter intentFilter;
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            updateBatteryInfo(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intentFilter = new IntentFilter((Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_battery, container, false);
    }

    @Override
    public void onPause() {
        // This must stay paired with the registration in onResume, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(batteryReceiver);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().registerReceiver(batteryReceiver, intentFilter);
    }

    private void updateBatteryInfo(Intent intent) {
        if (intent != null) {
            // A missing extra reads as -1.
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            int temperature = intent.getIntExtra("temperature", -1);

            // The charge fraction is level over scale; for example, 45 / 100 gives 0.45, which is
            // shown as "45%".
            float percentage = level / (float) scale;

            View v = getView();
            if (v != null) {
                ((TextView) v.findViewById(R.id.txtBatteryLevel)).setText(String.format(getLocale(), "%.0f%%", percentage * 100f));
                // The temperature extra is in tenths of a degree Celsius; for example, 315 gives
                // 31.5℃, and 31.5 * 1.8 + 32 gives 88.7℉.
                String txtForTemp = String.format(getLocale(), "%.1f℃   ", temperature / 10.0f) + "\n" +
                        String.format(getLocale(),"%.1f℉   ", (temperature / 10.0f * 1.8f + 32));
                ((TextView) v.findViewById(R.id.txtBatteryTemp)).setText(txtForTemp);
            }
        }
    }

    private Locale getLocale() {
        // From API 24 on, this takes the first locale in the list, or null when the list is empty;
        // String.format with a null locale applies no localization.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? (!getContext().getResources().getConfiguration().getLocales().isEmpty() ? getContext().getResources().getConfiguration().getLocales().get(0) : null)
                : getContext().getResources().getConfiguration().locale;
    }
}
