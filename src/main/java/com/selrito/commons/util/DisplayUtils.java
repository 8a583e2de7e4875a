package com.selrito.commons.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/** Sizes in pixels. */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /** Width of the area the app is drawn in. */
    public static int getScreenWidth(Context context) {
        // Follows the current orientation, so width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the area the app is drawn in. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of the default display. */
    public static int getDisplayWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // Always the default display, whatever context is passed.
        windowManager.getDefaultDisplay().getSize(size);
        return size.x;
    }
}
