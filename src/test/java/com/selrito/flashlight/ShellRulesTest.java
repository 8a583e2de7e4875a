/*
 * Checks, under Robolectric, rules the app's start-up shell depends on: how often the interstitial
 * shows after the first day, when the like question appears from remote-config thresholds, which
 * URI rating opens for each store, and how cookie consent is decided and refused. Each test builds
 * its state through the shared ServicesTest, Device and ShellTest helpers. It then drives
 * MainActivity through drawer choices, completed tasks or dialog buttons and asserts on what the
 * activity shows, stores or starts.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.selrito.commons.util.CountryHelper;
import com.selrito.flashlight.activity.MainActivity;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.googletools.util.AppRater;
import com.selrito.googletools.util.Market;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The rules the shell's jobs rest on. Same host set-up as ServicesTest. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.selrito")
public class ShellRulesTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void stopTestAds() {
        // Test-ad mode is set through a static call, so it is switched off after each test to keep
        // one test's setting from reaching the next.
        InterstitialAd.serveTestAds(false);
    }

    @Test
    public void afterTheFirstDayTheInterstitialWaitsTheShorterRemoteDelay() {
        // Test ads are turned on so that InterstitialAd.testAdsShown counts each interstitial
        // shown.
        InterstitialAd.serveTestAds(true);
        ServicesTest.prepare();
        Application app = RuntimeEnvironment.getApplication();
        // The first launch is dated two days (172,800,000 ms) before ServicesTest.NOW, so the app
        // runs past its first day; commit writes it synchronously, before the activity starts and
        // reads it.
        XApplication.getNonBackupablePreferences(app).edit()
                .putLong("pref_firstTimeLaunchMillis", ServicesTest.NOW - 2 * DAY).commit();
        MainActivity activity = Device.start().get();

        Device.choose(activity, DrawerFunction.POLICE);
        Device.choose(activity, DrawerFunction.STROBE);
        // Only 46 seconds of main-Looper time pass between the second and third choice, yet three
        // choices must give two interstitials, so the test relies on the delay used after the
        // first day being shorter than these 46 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        Device.choose(activity, DrawerFunction.TOGGLE);

        assertEquals(2, InterstitialAd.testAdsShown());
    }

    @Test
    public void likeQuestionWaitsForTheRemoteDelayInDays() {
        MainActivity activity = ServicesTest.start();
        // The rater's remote values: more than 4 tasks, and 3 days after the first launch.
        Map<String, Object> values = new HashMap<>();
        values.put(XApplication.getSecretG(activity), 4);
        values.put(XApplication.getSecretH(activity), 3);
        // As defaults these values are what FirebaseRemoteConfig returns while no fetched values
        // override them.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(values);

        // Five tasks already pass the count of 4, but the clock still stands at the first launch,
        // so the question stays hidden.
        ServicesTest.completeTasks(activity, 5);
        assertFalse(activity.findViewById(R.id.fl_like_question).getVisibility() == View.VISIBLE);
        // Moving the clock 3 × DAY = 259,200,000 ms on meets the day threshold; one more completed
        // task then brings up the question.
        SystemClock.setCurrentTimeMillis(ServicesTest.NOW + 3 * DAY);
        ServicesTest.completeTasks(activity, 1);
        assertTrue(activity.findViewById(R.id.fl_like_question).getVisibility() == View.VISIBLE);
    }

    /**
     * Registers a single store link with Market, asks AppRater to rate and returns the data of the
     * activity it started; activity checks must be off so the start is recorded whatever the URI.
     */
    private static Uri rate(MainActivity activity, Market.AppStore store, String link) {
        Market.init(new Market.StoreLink(store, link));
        AppRater.getInstance().rateApp(activity, false);
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void rateTheAppOpensTheConfiguredStoreOrElseItsWebPage() {
        MainActivity activity = ServicesTest.start();
        String web = "http://play.google.com/store/apps/details?id=com.selrito.flashlight";
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves; only the web page gets a resolving browser, so the store URI cannot
        // open and the web page is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = shadowOf(activity.getPackageManager())
                .addActivityIfNotPresent(new android.content.ComponentName("browser", "Browser"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);

        Device.choose(activity, DrawerFunction.RATE_APP);
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Each store turns its link into its own URI: a package id becomes a store-scheme or
        // market URI, while a page name is appended to the store's web address.
        assertEquals(Uri.parse("amzn://apps/android?p=com.selrito.flashlight"),
                rate(activity, Market.AppStore.AMAZON, "com.selrito.flashlight"));
        assertEquals(Uri.parse("market://details?id=com.selrito.flashlight"),
                rate(activity, Market.AppStore.NOKIA, "com.selrito.flashlight"));
        assertEquals(Uri.parse("http://apps.opera.com/it_it/flashlight.html"),
                rate(activity, Market.AppStore.OPERA, "flashlight.html"));
    }

    @Test
    public void withoutASimCountryConsentFollowsTheNetworkThenTheLocale() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setNetworkCountryIso("de");
        assertTrue(CountryHelper.isConsentRequired(app));
        // With no network country the country comes from the default locale: Canada's needs no
        // consent, while Locale.ENGLISH carries no country and so consent is required.
        telephony.setNetworkCountryIso("");
        Locale.setDefault(Locale.CANADA);
        assertFalse(CountryHelper.isConsentRequired(app));
        Locale.setDefault(Locale.ENGLISH);
        assertTrue("no country known", CountryHelper.isConsentRequired(app));
    }

    @Test
    public void refusingConsentLoadsNoAdsAndTheDialogAsksAgainNextTime() {
        ServicesTest.prepare();
        // A SIM country of fr calls for consent, so the consent dialog opens on start.
        ShellTest.simCountry("fr");
        MainActivity activity = Device.start().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();

        assertFalse(XApplication.getNonBackupablePreferences(activity).getBoolean("pref_cookie_accepted", false));
        assertFalse(ShellTest.adsLoaded(activity));
        // A second start counts as the next launch; since the refusal was not stored as consent,
        // the dialog shows again, making two in all.
        Device.start();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
