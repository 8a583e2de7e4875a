/*
 * Drives MainActivity's settings list row by row and checks what each setting does to stored
 * preferences, dialogs, window brightness and the mode shown after a restart. openSettings opens a
 * settings page from the drawer, and row idles the looper so the list is laid out before a child
 * is read. tap clicks a row and idles again. restart finishes and destroys the first activity
 * before starting another, so the new one reads the stored preferences at start. The row constants
 * are adapter positions and must follow the order of the settings list.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrito.flashlight.activity.MainActivity;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.fragment.ArtisticToggleFragment;
import com.selrito.flashlight.fragment.IntegratedStrobeLightFragment;
import com.selrito.flashlight.fragment.StrobeFragment;
import com.selrito.flashlight.fragment.StrobeScreenLightFragment;
import com.selrito.flashlight.fragment.ToggleLightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final int DEFAULT_MODE = 0, STYLE = 1, ECO = 2, STARTUP_LIGHT = 3, PRIVACY = 4;

    private static ListView openSettings(MainActivity activity, DrawerFunction item) {
        Device.choose(activity, item);
        return settingsList(activity);
    }

    private static ListView settingsList(MainActivity activity) {
        // The settings page is the lightFragment child of the fragment tagged defaultFragment, and
        // its list has the id android.R.id.list.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("defaultFragment").getSupportChildFragmentManager().findFragmentById(R.id.lightFragment);
        return page.getView().findViewById(android.R.id.list);
    }

    /** The row as laid out now. */
    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt takes an index among the laid-out children, so the adapter position is
        // shifted by the first visible position. A row out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int windowTop(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    private static void tap(ListView list, int position) {
        // Passes the row view, its position and its adapter id, as a real tap would hand them to
        // the click listener.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        Device.idle();
    }

    private static SharedPreferences prefs(MainActivity activity) {
        return XApplication.getDefaultPreferences(activity);
    }

    private static MainActivity restart(ActivityController<MainActivity> first) {
        // Finishing and then running the lifecycle to destroy leaves no earlier activity when the
        // new one starts.
        first.get().finish();
        first.pause().stop().destroy();
        return Device.start().get();
    }

    private static int imageRes(Fragment mode, int id) {
        ImageView image = mode.getView().findViewById(id);
        // The shadow drawable records the resource id it was created from, so the checks compare
        // ids, not pixels.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void defaultModeListOffersTheLightModesAndStartsTheChosenOne() {
        Device.prepare(true, true);
        ActivityController<MainActivity> first = Device.start();
        ListView list = openSettings(first.get(), DrawerFunction.SETTINGS);
        View menu = first.get().findViewById(R.id.drawer_menu_icon);
        // The first row must start at or below the bottom of the drawer menu icon, never
        // underneath it.
        assertTrue(windowTop(row(list, DEFAULT_MODE)) >= windowTop(menu) + menu.getHeight());

        tap(list, DEFAULT_MODE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The main default-mode dialog lists six light modes. Item 4, Strobe, is stored as "4",
        // shown as the row summary and started as IntegratedStrobeLightFragment after a restart.
        assertArrayEquals(new CharSequence[] {"Torch", "Powerful", "Dynamo", "Twilight", "Strobe", "Police"},
                shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(4);
        Device.idle();

        assertEquals("4", prefs(first.get()).getString("pref_NewDefaultMode", null));
        assertEquals("Strobe", ((TextView) row(list, DEFAULT_MODE).findViewById(android.R.id.summary)).getText());
        assertTrue(Device.shownMode(restart(first)) instanceof IntegratedStrobeLightFragment);
    }

    @Test
    public void styleDialogCancelKeepsTheStyleAndOkChangesTheSkins() {
        Device.prepare(true, true);
        MainActivity activity = Device.start().get();
        ListView list = openSettings(activity, DrawerFunction.SETTINGS);

        tap(list, STYLE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gv_flashlightStyle);
        // The grid offers four styles with position 0 checked. Picking item 1 and pressing Cancel
        // keeps "standard"; picking item 1 and pressing OK stores "titanium" and closes the
        // dialog.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(0, grid.getCheckedItemPosition());
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertEquals("standard", prefs(activity).getString("pref_flashlightStyle", null));

        tap(list, STYLE);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        grid = dialog.findViewById(R.id.gv_flashlightStyle);
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertFalse(dialog.isShowing());
        assertEquals("titanium", prefs(activity).getString("pref_flashlightStyle", null));

        // Back from settings returns to the toggle mode. With titanium chosen, it shows
        // ArtisticToggleFragment with the titanium "on" image, and the strobe mode uses the
        // titanium "off" image.
        activity.onBackPressed();
        Device.idle();
        Fragment toggle = Device.shownMode(activity);
        assertTrue(toggle instanceof ArtisticToggleFragment);
        assertEquals(R.drawable.titanium_flashlight_on, imageRes(toggle, R.id.lightOn));
        Device.choose(activity, DrawerFunction.STROBE);
        Fragment strobe = Device.shownMode(activity);
        assertTrue(strobe instanceof StrobeFragment);
        assertEquals(R.drawable.titanium_flashlight_off, imageRes(strobe, R.id.lightOff));
    }

    @Test
    public void ecoSwitchDimsTheScreenAtOnceAndAtStart() {
        Device.prepare(true, true);
        ActivityController<MainActivity> first = Device.start();
        tap(openSettings(first.get(), DrawerFunction.SETTINGS), ECO);
        // Turning eco on sets window brightness to 0.1 at once and again on the next start.
        // Turning it off stores false and sets -1, the window's no-override value.
        assertEquals(0.1f, first.get().getWindow().getAttributes().screenBrightness, 0f);

        MainActivity second = restart(first);
        assertEquals(0.1f, second.getWindow().getAttributes().screenBrightness, 0f);
        tap(openSettings(second, DrawerFunction.SETTINGS), ECO);
        assertFalse(prefs(second).getBoolean("pref_ecoMode", true));
        assertEquals(-1f, second.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void startupLightSwitchDecidesTheFirstLightState() {
        Device.prepare(true, true);
        ActivityController<MainActivity> first = Device.start();
        // The light is on at the first start. After the startup-light row is tapped and the app
        // restarted, the toggle mode starts with lightOn invisible and lightOff visible.
        assertEquals(View.VISIBLE, Device.shownMode(first.get()).getView().findViewById(R.id.lightOn).getVisibility());
        tap(openSettings(first.get(), DrawerFunction.SETTINGS), STARTUP_LIGHT);

        Fragment mode = Device.shownMode(restart(first));
        assertTrue(mode instanceof ToggleLightFragment);
        assertEquals(View.INVISIBLE, mode.getView().findViewById(R.id.lightOn).getVisibility());
        assertEquals(View.VISIBLE, mode.getView().findViewById(R.id.lightOff).getVisibility());
    }

    @Test
    public void privacyPolicyOpensTheBrowser() {
        Device.prepare(true, true);
        MainActivity activity = Device.start().get();
        Uri policy = Uri.parse("http://flashlight-policy.example/privacy-policy/");
        // A browser activity is registered for the exact VIEW intent of the policy page, so that
        // intent resolves to an activity.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, policy), browser);

        tap(openSettings(activity, DrawerFunction.SETTINGS), PRIVACY);

        // The start is read from the application's shadow, not the activity's.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(policy, started.getData());
    }

    @Test
    public void backFromSettingsReturnsToTheModeShownBefore() {
        Device.prepare(true, true);
        MainActivity activity = Device.start().get();
        Device.choose(activity, DrawerFunction.STROBE);
        // The settings button sits on the parent fragment of the shown mode, not on the mode
        // itself.
        Device.shownMode(activity).getParentFragment().getView().findViewById(R.id.btn_flashlight_settings).performClick();
        Device.idle();
        assertTrue(settingsList(activity).isShown());

        activity.onBackPressed();
        Device.idle();

        // Back returns to the strobe mode shown before settings, not to the default mode.
        assertTrue(Device.shownMode(activity) instanceof IntegratedStrobeLightFragment);
    }

    @Test
    public void screenDefaultModeListOffersTheScreenModesAndStartsTheChosenOne() {
        // With the first argument false, the screen drawer is used. Its default-mode list offers
        // five screen modes; item 2, Strobe, is stored as "2" in pref_screenDefaultMode, and a
        // restart opens StrobeScreenLightFragment.
        Device.prepare(false, true);
        ActivityController<MainActivity> first = Device.start();
        ListView list = openSettings(first.get(), DrawerFunction.SCREEN_SETTINGS);

        tap(list, DEFAULT_MODE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"Torch", "Dynamo", "Strobe", "Twilight", "Police"},
                shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(2);
        Device.idle();

        assertEquals("2", prefs(first.get()).getString("pref_screenDefaultMode", null));
        assertEquals("Strobe", ((TextView) row(list, DEFAULT_MODE).findViewById(android.R.id.summary)).getText());
        assertTrue(Device.shownMode(restart(first)) instanceof StrobeScreenLightFragment);
    }
}
