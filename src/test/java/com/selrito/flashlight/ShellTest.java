/*
 * Drives MainActivity from its first start under Robolectric through the camera-permission flow,
 * the cookie-consent dialog, the navigation drawer and the actions the drawer starts. Device sets
 * up and starts each run. The private helpers here act out the system's permission dialog, detect
 * the permission screen, the ads and the tap target, and read stored consent. simCountry and
 * adsLoaded are package-visible so that ShellRulesTest can reuse them. Tests assert on fragments,
 * views, preferences or the intents the activity starts.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrito.flashlight.activity.MainActivity;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.fragment.DangerousPermissionFragment;
import com.selrito.flashlight.fragment.PoliceLightFragment;
import com.selrito.flashlight.fragment.ToggleLightFragment;
import com.selrito.flashlight.util.DrawerRegistry;
import com.selrito.googletools.fragment.BannerFragment;
import com.selrito.googletools.fragment.InterstitialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app shell from its start: camera permission, cookie consent, drawer and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /** The permission dialog: the activity pauses, the answer comes back as a result, it resumes. */
    private static void answerPermission(ActivityController<MainActivity> controller, boolean grant) {
        MainActivity activity = controller.get();
        // Robolectric records requestPermissions as an intent started for a result with
        // ACTION_REQUEST_PERMISSIONS, so the request is taken from there.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Pausing before the answer and resuming after it mirrors the system dialog covering the
        // activity, so the result arrives while the activity is paused, as on a device.
        controller.pause();
        if (grant) {
            // The grant goes into the shadow application before the result is delivered, so
            // checkSelfPermission already agrees with the result when the activity handles it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // Names and results are parallel arrays: index 0 pairs CAMERA with granted or denied.
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {
                        grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        controller.resume();
        // Runs the work the activity posted while handling the result, such as fragment changes,
        // before the caller asserts.
        Device.idle();
    }

    private static boolean permissionScreenShown(MainActivity activity) {
        // The permission screen counts as shown only while its fragment sits under its tag and no
        // fragment is under the defaultFragment tag.
        return activity.getSupportFragmentManager().findFragmentByTag("dangerousPermissionFragment") instanceof DangerousPermissionFragment
                && activity.getSupportFragmentManager().findFragmentByTag("defaultFragment") == null;
    }

    @Test
    public void grantingThePermissionShowsTheDefaultMode() {
        // With prepare's second argument false the app starts without the camera permission, which
        // the first assertion confirms by finding the permission screen.
        Device.prepare(true, false);
        ActivityController<MainActivity> controller = Device.start();
        assertTrue(permissionScreenShown(controller.get()));

        answerPermission(controller, true);

        assertTrue(Device.shownMode(controller.get()) instanceof ToggleLightFragment);
    }

    @Test
    public void refusingThePermissionKeepsThePermissionScreen() {
        Device.prepare(true, false);
        ActivityController<MainActivity> controller = Device.start();

        answerPermission(controller, false);

        MainActivity activity = controller.get();
        assertTrue(permissionScreenShown(activity));
        assertNull(((FrameLayout) activity.findViewById(R.id.dangerous_permission_container)).getForeground());
    }

    @Test
    public void afterARefusalWithNoMorePromptsTheButtonOpensTheAppSettings() {
        Device.prepare(true, false);
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Refused once before: the system asks with a rationale.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ActivityController<MainActivity> controller = Device.start();
        // Refused again with "don't ask again".
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        answerPermission(controller, false);

        MainActivity activity = controller.get();
        // With the rationale flag false after a refusal, the button leads to the app's settings
        // rather than asking again.
        activity.findViewById(R.id.btn_settings).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this app by a package URI of the form package:<package name>.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
    }

    static void simCountry(String country) {
        // Sets the SIM country on the shadow TelephonyManager; the consent tests here and in
        // ShellRulesTest use it to place the device in a country.
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimCountryIso(country);
    }

    static boolean adsLoaded(MainActivity activity) {
        // Both flags start false and are OR-ed over every attached fragment, so the result is true
        // only when an InterstitialFragment and a BannerFragment are both present; either one
        // alone counts as not loaded.
        boolean interstitial = false;
        boolean banner = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            interstitial |= fragment instanceof InterstitialFragment;
            banner |= fragment instanceof BannerFragment;
        }
        return interstitial && banner;
    }

    private static boolean consentStored(MainActivity activity) {
        // A missing key reads as false, so no stored answer counts as no consent.
        return XApplication.getNonBackupablePreferences(activity).getBoolean("pref_cookie_accepted", false);
    }

    @Test
    public void whereConsentIsRequiredTheDialogShowsOnceAndAcceptingLoadsTheAds() {
        Device.prepare(true, true);
        // A SIM country of de requires consent, so the dialog shows and no ads load until it is
        // answered.
        simCountry("de");
        ActivityController<MainActivity> controller = Device.start();
        MainActivity activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(adsLoaded(activity));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();

        assertTrue(consentStored(activity));
        assertTrue(adsLoaded(activity));
        // Recreating the activity after acceptance must not show the dialog again, so the count of
        // shown dialogs stays at one.
        controller.recreate();
        Device.idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void elsewhereConsentIsStoredWithoutADialog() {
        Device.prepare(true, true);
        // A SIM country of us needs no consent: acceptance is stored and ads load without any
        // dialog.
        simCountry("us");
        MainActivity activity = Device.start().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(consentStored(activity));
        assertTrue(adsLoaded(activity));
    }

    @Test
    public void exitButtonAndBackLeaveTheApp() {
        Device.prepare(true, false);
        MainActivity activity = Device.start().get();
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is started, since the first one is already finishing.
        activity = Device.start().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawerAndBackClosesIt() {
        Device.prepare(true, true);
        MainActivity activity = Device.start().get();
        View menuButton = activity.findViewById(R.id.drawer_menu_icon);
        View drawer = activity.findViewById(R.id.navigation_drawer);

        menuButton.performClick();
        assertTrue(drawer.isShown());
        ListView rows = Device.findList(drawer);
        // The row is built fresh by the drawer's own adapter; a luminance above 0.5 means the
        // theme gives the rows a light text colour.
        assertTrue(Color.luminance(((TextView) rows.getAdapter().getView(0, null, rows)).getCurrentTextColor()) > 0.5f);
        menuButton.performClick();
        assertFalse(drawer.isShown());

        // Back pressed while the drawer is open closes it instead of leaving the app.
        menuButton.performClick();
        activity.onBackPressed();
        assertFalse(drawer.isShown());
        assertFalse(activity.isFinishing());
    }

    private static View tapTarget(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only the decor view's direct children are searched; the first TapTargetView found is
        // returned, and null if there is none.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof com.getkeepsafe.taptargetview.TapTargetView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void onFirstUseATapTargetPointsAtTheMenuButtonOnce() {
        Device.prepare(true, true);
        MainActivity activity = Device.start().get();
        // On the first start, back does not finish the activity while the tap target is up.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNotNull(tapTarget(activity));

        // The next start shows no tap target, so back now leaves the app.
        activity = Device.start().get();
        activity.onBackPressed();
        assertNull(tapTarget(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectedItemStaysCheckedAcrossRecreation() {
        Device.prepare(true, true);
        ActivityController<MainActivity> controller = Device.start();
        // The drawer item's id is the function's index in DrawerRegistry, so that index is also
        // used to look up the menu item.
        int position = DrawerRegistry.getInstance().indexOfFunction(DrawerFunction.POLICE);
        Device.choose(controller.get(), DrawerFunction.POLICE);
        NavigationView navigation = controller.get().findViewById(R.id.navigation_drawer);
        assertTrue(navigation.getMenu().findItem(position).isChecked());

        // Recreation must restore both the checked drawer item and the police mode.
        controller.recreate();
        Device.idle();

        navigation = controller.get().findViewById(R.id.navigation_drawer);
        assertTrue(navigation.getMenu().findItem(position).isChecked());
        assertTrue(Device.shownMode(controller.get()) instanceof PoliceLightFragment);
    }

    @Test
    public void rateTheAppOpensTheStorePage() {
        Device.prepare(true, true);
        MainActivity activity = Device.start().get();

        Device.choose(activity, DrawerFunction.RATE_APP);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With no store registered in this test, rating opens a market URI for the app's package;
        // ShellRulesTest covers the other stores.
        assertEquals(Uri.parse("market://details?id=com.selrito.flashlight"), store.getData());
    }

    @Test
    public void sendFeedbackAndInviteFriendsOpenTheEmailAndShareChoosers() {
        Device.prepare(true, true);
        MainActivity activity = Device.start().get();

        Device.choose(activity, DrawerFunction.SEND_FEEDBACK);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        // Each chooser wraps the real intent in EXTRA_INTENT; the two-argument getParcelableExtra
        // is the typed form added in API 33.
        Intent mail = email.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The first recipient must match the support address the app configures.
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Device.choose(activity, DrawerFunction.INVITE_FRIENDS);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text must carry the invite link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://invite.example/link"));
    }
}
