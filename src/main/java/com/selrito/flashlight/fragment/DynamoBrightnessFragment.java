package com.selrito.flashlight.fragment;

import android.support.v4.app.Fragment;
import android.view.WindowManager;

/**
 * Dims the window while resumed and hands brightness back to the system when paused.
 */
public class DynamoBrightnessFragment extends Fragment {

    @Override
    public void z() {
        super.z();

        WindowManager.LayoutParams params = o().getWindow().getAttributes();
        // Brightness 0.1 is a tenth of the maximum window brightness.
        params.screenBrightness = 0.1f;
        o().getWindow().setAttributes(params);
    }

    @Override
    public void A() {
        super.A();

        WindowManager.LayoutParams params = o().getWindow().getAttributes();
        // A negative value tells the window to follow the system brightness setting again.
        params.screenBrightness = -1f;
        o().getWindow().setAttributes(params);
    }

}
