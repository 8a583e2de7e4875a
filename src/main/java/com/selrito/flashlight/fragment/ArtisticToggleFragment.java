/*
 * Runs a light switch screen where the light toggles only when a touch lands on a pure red pixel
 * of the hotspot image. The light's state starts from the "pref_lightOn" preference, and the style
 * built for the TOGGLE function decides how the hotspot image looks. The touch listener reads
 * pixel colors from a bitmap taken from the hotspot's drawing cache, which it fetches lazily and
 * keeps between touches. Each resume sends a screen view named after the chosen style and may show
 * a help tooltip. Destroying the view removes the listener again.
 */
package com.selrito.flashlight.fragment;

import android.graphics.Bitmap;
import android.graphics.Point;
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
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.BaseLight;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.FlashlightStyle;
import com.selrito.googletools.entity.TaskContainer;

import it.sephiroth.android.library.tooltip.Tooltip;

public class ArtisticToggleFragment extends BaseLightFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The initial on/off state comes from the saved preference and falls back to on when the
        // key is absent.
        final boolean lightState = XApplication.getDefaultPreferences(getContext()).getBoolean("pref_lightOn", true);
        this.lightState = new BaseLight(lightState);

        final View view = inflater.inflate(R.layout.artistic_toggle, container, false);

        lightStyle = DrawerManager.getInstance().createFlashlight(getContext(), DrawerFunction.TOGGLE);

        bindLightViews(view);

        final ImageView lightHotspot = (ImageView) view.findViewById(R.id.lightHotspot);
        // Scale type, visibility and image are applied only when the style defines a hotspot image
        // and the layout contains the view; otherwise the layout's own settings stay.
        if (lightStyle.getHotspotImage() != null && lightHotspot != null) {
            lightHotspot.setScaleType(lightStyle.getHotspotImage().getScaleType());
            lightHotspot.setVisibility(lightStyle.getHotspotImage().getVisibility());
            lightHotspot.setImageResource(lightStyle.getHotspotImage().getImageResource());
        }

        view.setOnTouchListener(new View.OnTouchListener() {

            // Both are filled lazily on the first touch and then kept for as long as this listener
            // lives.
            ImageView hotspot;
            Bitmap cachedBitmap;

            // Returns the ARGB color at the touch point, or 0 when there is no bitmap or the point
            // falls outside it. The touch coordinates are used unchanged as bitmap coordinates,
            // and 0 never matches the red test, so such touches do nothing.
            int getPixelColor(int x, int y) {
                Bitmap bitmap = getHotspotBitmap();
                if (bitmap == null) {
                    return 0;
                }

                int color = 0;
                try {
                    // getPixel throws for any x or y outside the bitmap, for example x = -3 or x
                    // equal to the width; the color then stays 0.
                    color = bitmap.getPixel(x, y);
                } catch (IllegalArgumentException e) {
                    // touch outside the bitmap
                }

                return color;
            }

            private Bitmap getHotspotBitmap() {
                // When the fragment has no view yet, this returns null and the touch is ignored.
                if (hotspot == null) {
                    if (getView() == null) {
                        return null;
                    }
                    hotspot = (ImageView) getView().findViewById(R.id.lightHotspot);
                }

                // The drawing cache is on only while it is read and is switched off again right
                // after.
                hotspot.setDrawingCacheEnabled(true);

                Bitmap newCache = hotspot.getDrawingCache();
                // The copy is remade only when the cache size changes, so repeated touches reuse
                // one bitmap; without a cache (no size yet) there is nothing to copy.
                if (newCache != null && (cachedBitmap == null ||
                        newCache.getWidth() != cachedBitmap.getWidth() || newCache.getHeight() != cachedBitmap.getHeight())) {
                    cachedBitmap = Bitmap.createBitmap(newCache);
                }

                hotspot.setDrawingCacheEnabled(false);

                return cachedBitmap;
            }

            @Override
            public boolean onTouch(View unused, MotionEvent event) {
                // Only ACTION_DOWN can toggle, so a single press switches once and later move or
                // up events do nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // only touches on the opaque red hotspot area toggle the light
                    if (0xFFFF0000 == getPixelColor((int) event.getX(), (int) event.getY())) {
                        if (ArtisticToggleFragment.this.lightState.isOn()) {
                            // The task is recorded only on the path that turns the light off.
                            TaskContainer.getInstance().recordTaskCompleted(false);
                            ArtisticToggleFragment.this.lightState.turnOff();
                        } else {
                            ArtisticToggleFragment.this.lightState.turnOn();
                        }
                    }
                }

                // Every event is consumed, so this view keeps receiving the rest of each gesture.
                return true;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Tracker tracker = XApplication.getTracker(getContext());
        // When the style preference is unset, the name ends with STANDARD's name.
        tracker.setScreenName("ArtisticToggleLightFragment" + XApplication.getDefaultPreferences(getContext())
                .getString("pref_flashlightStyle", FlashlightStyle.STANDARD.getName()));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        showHelpTooltip();
    }

    private void showHelpTooltip() {
        // The flag is written after the first pass whether or not tooltip.a() runs, so later
        // resumes skip this whole block.
        if (!XApplication.getDefaultPreferences(getContext()).getBoolean("pref_artistic_toggle_help_showed", false)) {
            // Anchors at the screen's horizontal center and at 10% of its height; a 1080x1920
            // screen gives (540, 192).
            Point point = new Point((int)(DisplayUtils.getScreenWidth(getContext()) * 0.5f), (int)(DisplayUtils.getScreenHeight(getContext()) * 0.1f));

            Tooltip.TooltipView tooltip = Tooltip.make(getContext(), new Tooltip.Builder(1)
                    .anchor(point, Tooltip.Gravity.BOTTOM)
                    .closePolicy(new Tooltip.ClosePolicy().a(true, false).b(true, false), 0).a(0L).b(300L)
                    .a(true).text(getResources(), R.string.artistic_toggle_light_help_text).c(false)
                    .b(false).a((int)(DisplayUtils.getScreenWidth(getContext()) * 0.9f))
                    .floatingAnimation(Tooltip.AnimationBuilder.f)
                    .a());
            if (XApplication.analyticsEnabled) {
                tooltip.a();
            }

            XApplication.getDefaultPreferences(getContext()).edit().putBoolean("pref_artistic_toggle_help_showed", true).apply();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the listener releases the hotspot view and the bitmap copy it holds.
        if (getView() != null) {
            getView().setOnTouchListener(null);
        }
    }
}
