package com.selrito.flashlight.drawer;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.selrito.commons.util.CameraHolder;
import com.selrito.commons.util.EventLogger;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.ChristmasSkin;
import com.selrito.flashlight.entity.DefaultSkin;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.DrawerItem;
import com.selrito.flashlight.entity.FlashlightSkin;
import com.selrito.flashlight.entity.FlashlightStyle;
import com.selrito.flashlight.entity.PumpkinSkin;
import com.selrito.flashlight.entity.StageLightSkin;
import com.selrito.flashlight.entity.TitaniumSkin;
import com.selrito.flashlight.entity.TorchSkin;
import com.selrito.flashlight.util.DeviceUtils;
import com.selrito.flashlight.util.DrawerRegistry;

import java.util.ArrayList;

/**
 * Builds the skins for a flashlight style and the drawer item lists, and finds out whether the
 * camera flash can be used.
 */
public class DrawerManager {

    // Indexes into R.array.light_mode_array (titles) and R.array.nav_drawer_icons (icons).
    private static final int TOGGLE_INDEX = 0;
    private static final int DYNAMO_INDEX = 1;
    private static final int CREPUSCULAR_INDEX = 2;
    private static final int STROBE_INDEX = 3;
    private static final int POLICE_INDEX = 4;
    private static final int RATE_APP_INDEX = 5;
    private static final int THREE_D_INDEX = 6;
    /**
     * Index 7 is used by neither list.
     */
    private static final int SETTINGS_INDEX = 8;
    private static final int SEND_FEEDBACK_INDEX = 9;
    private static final int INVITE_FRIENDS_INDEX = 10;

    private static DrawerManager instance;

    /**
     * Made on first use under the class lock.
     */
    public static synchronized DrawerManager getInstance() {
        if (instance == null) {
            instance = new DrawerManager();
        }
        return instance;
    }

    private DrawerManager() {
    }

    /** The skin of the style stored in "pref_flashlightStyle" for that function. */
    public FlashlightSkin createFlashlight(Context context, DrawerFunction function) {
        // When the key is absent, the default style's name is used.
        String styleName = XApplication.getDefaultPreferences(context)
                .getString("pref_flashlightStyle", FlashlightStyle.getDefault().getName());
        return createFlashlight(FlashlightStyle.findByName(context, styleName), function);
    }

    /**
     * The standard style is animated: a torch with a touch hotspot for the toggle and a stage light
     * for the other modes. The other styles are artistic pictures, one per style whatever the mode.
     */
    public FlashlightSkin createFlashlight(FlashlightStyle style, DrawerFunction function) {
        switch (style) {
            case STANDARD:
                return function == DrawerFunction.TOGGLE ? new TorchSkin() : new StageLightSkin();
            case TITANIUM:
                return new TitaniumSkin();
            case PUMPKIN:
                return new PumpkinSkin();
            case CHRISTMAS:
                return new ChristmasSkin();
            default:
                // ORIENTAL has no pictures.
                return new DefaultSkin();
        }
    }

    /** Drawer of a device with a camera flash; also becomes the registry's list. */
    public ArrayList<DrawerItem> getMainDrawerItems(Context context) {
        // Light sources first: the default-mode preference stores an index among them.
        return drawerItems(context,
                new int[] {TOGGLE_INDEX, THREE_D_INDEX, DYNAMO_INDEX, CREPUSCULAR_INDEX, STROBE_INDEX,
                        POLICE_INDEX, RATE_APP_INDEX, SETTINGS_INDEX, SEND_FEEDBACK_INDEX,
                        INVITE_FRIENDS_INDEX},
                DrawerFunction.TOGGLE, DrawerFunction.THREE_D, DrawerFunction.DYNAMO,
                DrawerFunction.CREPUSCULAR, DrawerFunction.STROBE, DrawerFunction.POLICE,
                DrawerFunction.RATE_APP, DrawerFunction.SETTINGS, DrawerFunction.SEND_FEEDBACK,
                DrawerFunction.INVITE_FRIENDS);
    }

    /** Drawer of a device without a usable flash: screen modes; also becomes the registry's list. */
    public ArrayList<DrawerItem> getScreenDrawerItems(Context context) {
        // Screen modes reuse the titles and icons of the flash modes at the same index. Strobe
        // comes before crepuscular here, unlike in the main list, so the same position can name a
        // different mode in each list.
        return drawerItems(context,
                new int[] {TOGGLE_INDEX, DYNAMO_INDEX, STROBE_INDEX, CREPUSCULAR_INDEX, POLICE_INDEX,
                        RATE_APP_INDEX, SETTINGS_INDEX, SEND_FEEDBACK_INDEX, INVITE_FRIENDS_INDEX},
                DrawerFunction.SCREEN_LIGHT, DrawerFunction.SCREEN_DYNAMO, DrawerFunction.SCREEN_STROBE,
                DrawerFunction.SCREEN_CREPUSCULAR, DrawerFunction.POLICE, DrawerFunction.RATE_APP,
                DrawerFunction.SCREEN_SETTINGS, DrawerFunction.SEND_FEEDBACK,
                DrawerFunction.INVITE_FRIENDS);
    }

    /**
     * One item a function, titled and drawn by its index in the arrays; the item's position field
     * carries its icon's drawable id.
     */
    private ArrayList<DrawerItem> drawerItems(Context context, int[] indexes,
                                              DrawerFunction... functions) {
        Resources resources = context.getResources();
        String[] titles = resources.getStringArray(R.array.light_mode_array);
        // Recycled once every id is read; it must not be used after that.
        TypedArray icons = resources.obtainTypedArray(R.array.nav_drawer_icons);

        ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();
        // indexes and functions pair up by place and must be the same length: 10 each for the main
        // list and 9 each for the screen list.
        for (int i = 0; i < indexes.length; i++) {
            // An entry with no icon gives 0, which leaves its row without one.
            items.add(new DrawerItem(titles[indexes[i]], icons.getResourceId(indexes[i], 0),
                    functions[i]));
        }
        icons.recycle();

        // Each call replaces the registry's list, so the list built last is the one
        // lightPositionOrFirst checks.
        DrawerRegistry.getInstance().setDrawerItems(items);
        return items;
    }

    /**
     * True when the device declares a camera flash and its back camera opens now. Once a declared
     * flash has been seen, "pref_hasCameraFlash" is 1 in the non-backupable preferences and stays
     * so, so the drawer can warn when that flash cannot be used, now or on a later start where it
     * is gone.
     */
    public boolean isCameraAvailable(Context context, EventLogger logger) {
        boolean hasFlash = DeviceUtils.hasCameraFlash(context);
        boolean cameraOpened = false;
        if (hasFlash) {
            // Written before the open attempt, so it is stored even when the camera then fails to
            // open.
            XApplication.getNonBackupablePreferences(context).edit()
                    .putInt("pref_hasCameraFlash", 1).apply();

            // Opened only to try it; the light fragments open it again when they start.
            try {
                // A device without a back camera gives null here. That counts as not opened, and
                // no failure event is logged.
                cameraOpened = CameraHolder.getInstance().acquire() != null;
            } catch (RuntimeException e) {
                logger.logEventDetailed("camera_flash_available", "camera_open_failed",
                        e.getClass().getSimpleName(), null, true);
            } finally {
                // Runs on every path, so the camera is never left held for the fragments. With
                // nothing held it does nothing.
                CameraHolder.getInstance().release();
            }
        }

        // Logged on every call, whether or not a flash is declared.
        Bundle params = new Bundle();
        params.putBoolean("has_flash_feature", hasFlash);
        params.putBoolean("camera_opened", cameraOpened);
        logger.logEvent("camera_flash_check", params);

        return hasFlash && cameraOpened;
    }
}
