package com.selrito.flashlight.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selrito.commons.util.DisplayUtils;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.BaseLight;
import com.selrito.flashlight.entity.TorchSkin;
import com.selrito.googletools.entity.TaskContainer;

import it.sephiroth.android.library.tooltip.Tooltip;

/**
 * Torch mode that is switched by touching coloured regions of a hotspot image over the torch skin.
 */
public class ToggleLightFragment extends BaseLightFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The light starts in the last saved on/off state and defaults to on.
        boolean isLightOn = XApplication.getDefaultPreferences(getContext()).getBoolean("pref_lightOn",  true);
        lightState = new BaseLight(isLightOn);
        View view = inflater.inflate(R.layout.toggle, container, false);
        lightStyle = new TorchSkin();
        bindLightViews(view);
        ImageView hotspotView = (ImageView) view.findViewById(R.id.lightHotspot);
        hotspotView.setScaleType(lightStyle.getHotspotImage().getScaleType());
        hotspotView.setVisibility(lightStyle.getHotspotImage().getVisibility());
        hotspotView.setImageResource(lightStyle.getHotspotImage().getImageResource());
        view.setOnTouchListener(new View.OnTouchListener() {

            ImageView imageView;
            Bitmap bitmap;

            // Returns 0 when the image is not ready or the touch lies outside it, and 0 matches
            // neither colour, so such touches do nothing.
            int pixelAt(int x, int y) {
                Bitmap bm = loadHotspotBitmap();

                if (bm == null) {
                    return 0;
                }

                int pixel = 0;
                try {
                    pixel = bm.getPixel(x, y);
                } catch (IllegalArgumentException ignored) {

                }
                return pixel;
            }

            // Copies the image again whenever its size changes, so touch coordinates stay aligned
            // with the current layout.
            private Bitmap loadHotspotBitmap() {
                if (imageView == null) {
                    if (getView() == null) {
                        return null;
                    }
                    imageView = (ImageView) getView().findViewById(R.id.lightHotspot);
                }

                imageView.setDrawingCacheEnabled(true);

                Bitmap drawingCache = imageView.getDrawingCache();
                if (drawingCache != null && (bitmap == null ||
                        (drawingCache.getWidth() != bitmap.getWidth() ||
                                drawingCache.getHeight() != bitmap.getHeight()))) {
                    // The copy is made before the cache is disabled, since disabling it may
                    // recycle the cached bitmap.
                    bitmap = Bitmap.createBitmap(drawingCache);
                }
                imageView.setDrawingCacheEnabled(false);
                return bitmap;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the first touch counts, so sliding a finger across the regions does not
                // flip the light again.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();

                    int pixel = pixelAt((int) x, (int) y);

                    // red means on, white means off
                    if (Color.RED == pixel) {
                        // turn on
                        lightState.turnOn();
                        return true;
                    } else if (Color.WHITE == pixel) {
                        // turn off
                        lightState.turnOff();
                        TaskContainer.getInstance().recordTaskCompleted(false);
                        return true;
                    }
                }

                // Consumes every event so the view keeps receiving the touch sequence.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker mTracker = XApplication.getTracker(getContext());
        mTracker.setScreenName("ToggleLightFragment");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        if (getView() != null) {
            showToggleHelp(getView());
        }
    }

    private void showToggleHelp(View view) {
        if (XApplication.getDefaultPreferences(getContext()).getBoolean("pref_toggle_help_showed", false))
        {
            return;
        }

        Tooltip.TooltipView toolTip =
                Tooltip.make(getContext(), new Tooltip.Builder(1)

                .anchor(view.findViewById(R.id.dummy_flashlight_view),
                        Tooltip.Gravity.BOTTOM)

                .closePolicy(new Tooltip.ClosePolicy()

                        .a(true, false)

                        .b(true, false), 0L)

                .a(0L)

                .b(300L).a(true)

                .text(getResources(), R.string.toggle_light_help_text)

                .c(true)

                .b(false)

                .a((int) (DisplayUtils.getScreenWidth(getContext()) * 0.9f))
                        .floatingAnimation(Tooltip.AnimationBuilder.f)

                .build());


        // The tooltip is shown only when analytics is enabled, yet the flag is saved in both
        // cases, so it can stay hidden for good.
        if (XApplication.analyticsEnabled) {
            toolTip.a();
        }

        XApplication.getDefaultPreferences(getContext()).edit().putBoolean("pref_toggle_help_showed", true).apply();
    }

    /**
     * Detaches the touch listener, so touches stop reaching lightState once this callback runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getView() != null) {
            getView().setOnTouchListener(null);
        }
    }
}
