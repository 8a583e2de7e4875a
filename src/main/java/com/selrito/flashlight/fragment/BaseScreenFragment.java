package com.selrito.flashlight.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.ColorLight;
import com.selrito.flashlight.entity.LightController;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.Observable;
import java.util.Observer;

/**
 * Base for full-screen light modes: forces maximum window brightness while resumed, listens to
 * lightState, and lets the user pick the screen colour by touching a palette image.
 */
public class BaseScreenFragment extends Fragment implements Observer {

    /**
     * Subclasses must assign this before onResume() runs, since onResume() registers on it and
     * resumes it without a null check.
     */
    protected LightController lightState;

    private ImageButton powerButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        powerButton = (ImageButton) view.findViewById(R.id.btn_power_screen_flashlight);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set screen brightness to full
        WindowManager.LayoutParams lp;
        lp = getActivity().getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getActivity().getWindow().setAttributes(lp);
        ((Observable) lightState).addObserver(this);
        lightState.resume();

        setupColorPicker();
        onSetupLight();
    }

    /**
     * Restores the saved colour and installs the palette touch handler; does nothing when the view
     * is not created yet.
     */
    private void setupColorPicker() {
        if (this.getView() == null) {
            return;
        }

        final SharedPreferences prefs = getContext().getSharedPreferences("fragment_flashlight",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        int onColor = prefs.getInt("screen_color", Color.WHITE);
        lightState.setOnColor(onColor);

        this.getView().setOnTouchListener(new View.OnTouchListener() {

            ImageView imageView;
                        Bitmap bitmap;

                        // Returns 0 when the palette cannot be captured yet, and falls back to the
                        // current colour when the touch lies outside the bitmap.
                        public int pixelAt(int x, int y) {
                            Bitmap bm = loadPickerBitmap();

                            if (bm == null) {
                                return 0;
                            }

                            int pixel = 0;
                            try {
                                pixel = bm.getPixel(x, y);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                pixel = lightState.getOnColor();
                            }
                            return pixel;
                        }

                        // Copies the palette once and keeps it, so later size changes of the image
                        // are not picked up.
                        private Bitmap loadPickerBitmap() {
                            if (bitmap == null) {
                                imageView = (ImageView) getView().findViewById(R.id.screen_hsl_paletta);
                                imageView.setDrawingCacheEnabled(true);
                                Bitmap drawingCache = imageView.getDrawingCache();
                                if (drawingCache != null) {
                                    // Copies the cache because disabling the drawing cache right
                                    // after may recycle the cached bitmap.
                                    bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
                                }
                                imageView.setDrawingCacheEnabled(false);
                            }
                            return bitmap;
                        }

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // Colour picking only applies while the light is on; the event is
                            // consumed either way so no other view handles it.
                            if (lightState.isOn()) {
                                int action = event.getActionMasked();
                                if (MotionEvent.ACTION_MOVE == action || MotionEvent.ACTION_UP == action || MotionEvent.ACTION_POINTER_UP == action) {
                                    float x = event.getX();
                                    float y = event.getY();

                                    int pixel = pixelAt((int) x, (int) y);

                                    // Black is skipped so touching a dark area of the palette can
                                    // never turn the screen colour into black, and 0 (no palette
                                    // captured yet) is no colour.
                                    if (pixel != Color.BLACK && pixel != 0) {
                                        lightState.setOnColor(pixel);
                                        edit.putInt("screen_color", pixel).apply();
                                    }
                                }
                            }
                            return true;
                        }
                    }

        );
    }

    /**
     * Undoes everything onResume() set up: tooltips, the brightness override and the observer, so a
     * paused fragment gets no more updates.
     */
    @Override
    public void onPause() {
        Tooltip.removeAll(getContext());
        WindowManager.LayoutParams layout;
        layout = getActivity().getWindow().getAttributes();
        layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getActivity().getWindow().setAttributes(layout);
        if (lightState != null) {
            lightState.stop();
            ((Observable) lightState).deleteObservers();
        }
        super.onPause();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o == null) {
            return;
        }

        // Only ColorLight subjects are handled; other Observables are ignored.
        if (o instanceof ColorLight) {
            if (getView() == null) return;

            // Saves the on/off state so the next fragment created can start in the same state.
            if (lightState.isOn()) {
                XApplication.getDefaultPreferences(getContext()).edit().putBoolean("pref_lightOn",  true).apply();
            } else {
               XApplication.getDefaultPreferences(getContext()).edit().putBoolean("pref_lightOn",  false).apply();
            }

            int currentColor = ((ColorLight) lightState).getColor();
            getView().setBackgroundColor(currentColor);

            if (powerButton != null) {
                powerButton.setSelected(lightState.isOn());
            }
        }
    }


    protected void onSetupLight() {

    }
}
