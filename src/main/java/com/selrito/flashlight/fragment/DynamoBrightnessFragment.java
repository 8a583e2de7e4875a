/*
 * Dims the host window to 10% brightness while resumed and, on pause, removes the override so the
 * system brightness setting applies again.
 */
package com.selrito.flashlight.fragment;

import android.support.v4.app.Fragment;
import android.view.WindowManager;

public class DynamoBrightnessFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.screenBrightness = 0.1f;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void onPause() {
        super.onPause();

        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(params);
    }

}
