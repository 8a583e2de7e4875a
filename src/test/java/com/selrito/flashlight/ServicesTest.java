/*
 * Exercises the rater questions, the interstitial and banner ads, and the battery and energy
 * panels through MainActivity. Each test runs prepare first, so the clock and the process-wide
 * singletons start from a known state. It then moves the main looper on with waitSeconds and
 * checks visibility, started intents, rater preferences or the ad counters. The test-ad switch on
 * InterstitialAd is static, so stopTestAds clears it after every test.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrito.flashlight.activity.MainActivity;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.UsageTimer;
import com.selrito.googletools.entity.TaskContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The rater, the ads and the battery and energy panels. The app's own classes are instrumented so
 * that their System.currentTimeMillis() follows the host clock, as a device's clock moves while
 * the app waits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.selrito")
public class ServicesTest {

    /**
     * Fixed epoch-millisecond value that prepare gives the system clock, so every time-based rule
     * starts from the same point.
     */
    static final long NOW = 1_750_000_000_000L;

    /**
     * A phone with a flash and the permission, its clock at a real date, and the app's shared
     * state as in a new process (earlier tests leave their task count, usage timer and first-day
     * flag behind).
     */
    static void prepare() {
        Device.prepare(true, true);
        SystemClock.setCurrentTimeMillis(NOW);
        TaskContainer.getInstance().reset();
        UsageTimer.getInstance().stop();
        // Must run before Device.start, so the activity starts with analytics already off.
        XApplication.analyticsEnabled = false;
    }

    static MainActivity start() {
        prepare();
        return Device.start().get();
    }

    /** A completed task: from the settings back to a light mode. */
    static void completeTasks(MainActivity activity, int tasks) {
        // Each round goes from SETTINGS back to TOGGLE and counts as one completed task.
        for (int i = 0; i < tasks; i++) {
            Device.choose(activity, DrawerFunction.SETTINGS);
            Device.choose(activity, DrawerFunction.TOGGLE);
        }
    }

    private static void waitSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The one-second wait lets posted work run before the next visibility check.
     */
    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        waitSeconds(1);
    }

    private static boolean raterPref(MainActivity activity, String key) {
        // The default is true, so false means the key was written as false.
        return activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void stopTestAds() {
        // Leaving test ads on would let later tests count ads shown by this one.
        InterstitialAd.serveTestAds(false);
    }

    @Test
    public void likingTheAppLeadsToTheRateQuestionAndTheStore() {
        MainActivity activity = start();
        // Four tasks are not enough; the fifth brings up the like question.
        completeTasks(activity, 4);
        assertFalse(shown(activity, R.id.fl_like_question));
        completeTasks(activity, 1);
        assertTrue(shown(activity, R.id.fl_like_question));

        tap(activity, R.id.btn_like_question_yes);
        assertFalse(shown(activity, R.id.fl_like_question));
        assertTrue(shown(activity, R.id.fl_rate_question));
        tap(activity, R.id.btn_rate_question_yes);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.selrito.flashlight"), store.getData());
        // Yes on the rate question opens the store page for this package and stores showAppRater
        // as false.
        assertFalse(raterPref(activity, "showAppRater"));
        assertFalse(shown(activity, R.id.fl_rate_question));

        // With the rate question gone, the like question still leads to the feedback question.
        completeTasks(activity, 5);
        assertTrue(shown(activity, R.id.fl_like_question));
        tap(activity, R.id.btn_like_question_no);
        assertTrue(shown(activity, R.id.fl_feedback_question));
    }

    @Test
    public void notLikingTheAppLeadsToTheFeedbackQuestionAndTheEmail() {
        MainActivity activity = start();
        completeTasks(activity, 5);

        tap(activity, R.id.btn_like_question_no);
        assertTrue(shown(activity, R.id.fl_feedback_question));
        tap(activity, R.id.btn_feedback_question_yes);

        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, email.getAction());
        assertFalse(raterPref(activity, "pref_showFeedbackQuestion"));
        assertFalse(shown(activity, R.id.fl_feedback_question));

        // An update from an older version asks the feedback question again.
        activity.getSharedPreferences("app_rater", Context.MODE_PRIVATE).edit().putInt("pref_versionCode", 345).commit();
        Device.start();
        assertTrue(raterPref(activity, "pref_showFeedbackQuestion"));
    }

    @Test
    public void interstitialShowsOnAModeChangeOnceTheHitLimitAndDelayArePassed() {
        InterstitialAd.serveTestAds(true);
        MainActivity activity = start();

        // The first mode change shows an ad at once. After 91 s one change is not enough but the
        // next is. Two quick changes after that fall inside the delay.
        Device.choose(activity, DrawerFunction.POLICE);
        assertEquals(1, InterstitialAd.testAdsShown());
        waitSeconds(91);
        Device.choose(activity, DrawerFunction.STROBE);
        assertEquals("hit limit not passed", 1, InterstitialAd.testAdsShown());
        Device.choose(activity, DrawerFunction.TOGGLE);
        assertEquals(2, InterstitialAd.testAdsShown());
        Device.choose(activity, DrawerFunction.POLICE);
        Device.choose(activity, DrawerFunction.STROBE);
        assertEquals("delay not passed", 2, InterstitialAd.testAdsShown());
    }

    @Test
    public void aRotationLoadsOneNewInterstitialThatLaterCallsKeep() {
        InterstitialAd.serveTestAds(true);
        prepare();
        ActivityController<MainActivity> controller = Device.start();
        // Logs from the first start are cleared, so only loads from the landscape recreation
        // count. Exactly one interstitial loadAd line under the Ads tag is expected.
        ShadowLog.clear();

        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        Device.idle();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").stream()
                .filter(log -> log.msg.startsWith("interstitial loadAd")).count());
    }

    @Test
    public void bannerIsAddedToItsSlot() {
        MainActivity activity = start();

        // The banner container sits inside the fragment_banner slot, with the AdView as its first
        // child.
        ViewGroup slot = activity.findViewById(R.id.fragment_banner);
        ViewGroup banner = slot.findViewById(R.id.fl_banner);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void batteryAndEnergyPanelsShowLevelTemperatureAndEnergyUsed() {
        // Sent before start, so the battery state is already sticky when the activity comes up.
        // The temperature extra is in tenths of a degree: 312 gives 31.2 °C, and 31.2 * 9/5 + 32 =
        // 88.16, shown as 88.2 °F.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 45).putExtra("scale", 100).putExtra("temperature", 312));
        MainActivity activity = start();

        assertEquals("45%", text(activity, R.id.txtBatteryLevel));
        assertEquals("31.2\u2103   \n88.2\u2109   ", text(activity, R.id.txtBatteryTemp));
        assertEquals("0.00W/h", text(activity, R.id.ecoStatTitle));
        // The light is on from the start; 144 s of light make 1 W/h.
        waitSeconds(144);
        String energy = text(activity, R.id.ecoStatTitle);
        // The W/h suffix is stripped before parsing, and the reading may differ from 1.0 by up to
        // 0.02.
        assertEquals(1.0, Float.parseFloat(energy.replace("W/h", "")), 0.02);
    }
}
