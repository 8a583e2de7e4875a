/*
 * Shared base for the app's activities. On creation it gives the window a transparent background,
 * creates the Firebase Analytics instance, initializes the app rater with it, and registers remote
 * config defaults before starting a fetch. Subclasses call loadFragments to add the interstitial
 * and banner fragments, which are committed only once the cookie-consent preference reads true.
 * tryShowInterstitial, showInterstitial and hideBanner then find the interstitial fragment by the
 * same decrypted tag that commitFragments used to add it. ConfigurationState is marked configured
 * right after the defaults are set, and again when the fetch finishes.
 */
package com.selrito.flashlight.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrito.commons.util.CountryHelper;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.util.MarketKeys;
import com.selrito.googletools.entity.ConfigurationState;
import com.selrito.googletools.entity.RemoteBannerRequest;
import com.selrito.googletools.entity.RemoteInterstitialRequest;
import com.selrito.googletools.fragment.BannerFragment;
import com.selrito.googletools.fragment.InterstitialFragment;

import java.util.Collections;
import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity {
    private FirebaseAnalytics analytics;


    public void setupRemoteConfig() {
        HashMap<String, Object> defaults = new HashMap<>();

        // Set default values - in case of failure to retrieve server side values

        defaults.put(XApplication.getSecretB(getApplicationContext()), true);
        defaults.put(XApplication.getSecretA(getApplicationContext()), true);
        defaults.put(XApplication.getSecretC(getApplicationContext()), true);
        defaults.put(XApplication.getSecretD(getApplicationContext()), true);
        defaults.put(XApplication.getSecretE(getApplicationContext()), true);

        // These products are int constants, so these defaults are stored as boxed Integer values
        // (45000 here, 90000 below), not as Long.
        defaults.put(XApplication.getSecretI(getApplicationContext()), 45 * 1000);

        defaults.put(XApplication.getSecretF(getApplicationContext()), 90 * 1000);

        defaults.put(XApplication.getSecretJ(getApplicationContext()), 2);

        defaults.put(XApplication.getSecretG(getApplicationContext()), 4);

        defaults.put(XApplication.getSecretH(getApplicationContext()), 0);


        // Defaults are registered before the fetch starts, so any read made before activateFetched
        // runs gets a value from this map.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(defaults);

        // Marked configured at once, without waiting for the network; the fetch callback sets the
        // same flag again when the fetch finishes.
        ConfigurationState.getInstance().setConfigured(true);

        // Cached for up to an hour

        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetch(3600L)
                .addOnCompleteListener(new RemoteConfigFetchCallback());
    }


    /**
     * A static nested class holds no reference to the activity, so a pending fetch does not keep a
     * destroyed activity alive.
     */
    private static class RemoteConfigFetchCallback implements com.google.android.gms.tasks.OnCompleteListener<Void> {
        @Override
        public void onComplete(Task<Void> task) {
            // Only a successful fetch is activated. On failure, the values already active (at
            // first the defaults above) stay in effect.
            if(task.isSuccessful()) { // successful
                com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().activateFetched();
            }

            // Set whether or not the fetch succeeded, so a failed fetch still ends with the state
            // configured.
            ConfigurationState.getInstance().setConfigured(true);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make the activity window background transparent
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(colorDrawable);

        // Uses the application context, so the analytics instance is not tied to this activity.
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // The rater is initialized again on every onCreate with this activity's analytics
        // instance.
        com.selrito.googletools.util.AppRater.init(
                new com.selrito.googletools.util.AppRater.Settings(
                        analytics
                )
        );

        // Runs last in onCreate, after analytics and the rater are set up.
        setupRemoteConfig();
    }



    @Override
    public void onBackPressed() {
        // With entries on the back stack, the normal pop runs. With none, the default handling may
        // throw IllegalStateException; the activity is then finished directly instead of crashing.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        }
        else {
            try {
                super.onBackPressed();
            }
            catch (IllegalStateException crash) {
                finish();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Any dialog held here is dismissed on pause and the reference is cleared, so the dialog
        // does not outlive the visible window.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    private Dialog dialog;


    /**
     * Returns the instance created in onCreate; it is null if called before onCreate.
     */
    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }


    /**
     * Calls AppCompatActivity's default handling directly, bypassing this class's try/catch and
     * any subclass override. MainActivity uses it when the permission dialog asks to exit.
     */
    public void superOnBackPressed() {
        super.onBackPressed();
    }


    /** Show an interstitial, if one is due */
    public boolean tryShowInterstitial() {
        // Any negative delay makes showInterstitial use showAdIfDue instead of a delayed show.
        return showInterstitial(-1);
    }

    /** Show an interstitial, after a delay */
    public boolean showInterstitial(long delay) {
        // If loadFragments has not added the interstitial (for example because consent is still
        // false), the lookup returns null and the method returns false.
        InterstitialFragment fragment = (InterstitialFragment) getSupportFragmentManager().findFragmentByTag(
                XApplication.decrypt(getApplicationContext(), "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJzSZQF2EUJSPbCSHM8o1CsT5EmD5EN+2YPTHCh3PT/JA="));

        if(fragment != null) {
            // Every negative value, not only -1, means show if due. Zero or any positive value is
            // passed unchanged to showAdAfterDelay.
            if(delay < 0) {
                return fragment.showAdIfDue();
            }
            else {
                return fragment.showAdAfterDelay(delay);
            }
        }

        return false;
    }

    /**
     * Acts on the interstitial fragment found by its tag and increments its hit counter. No banner
     * fragment is looked up here.
     */
    public void hideBanner() {
        InterstitialFragment interstitialFragment = (InterstitialFragment) getSupportFragmentManager().findFragmentByTag(
                XApplication.decrypt(getApplicationContext(), "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJzSZQF2EUJSPbCSHM8o1CsT5EmD5EN+2YPTHCh3PT/JA="));

        if(interstitialFragment != null) {
            interstitialFragment.incrementHitCounter();
        }
    }


    public void loadFragments(Class<InterstitialFragment> interstitialFragmentClass,
                              Class<BannerFragment> bannerFragmentClass) {
        // A missing preference reads as false. In regions where CountryHelper says no consent is
        // needed, acceptance is recorded here automatically. Elsewhere the flag stays false until
        // the consent dialog sets it.
        final boolean cookieAccepted = XApplication.getNonBackupablePreferences(getApplicationContext())
                .getBoolean("pref_cookie_accepted", false);
        if(!cookieAccepted) {
            if(!CountryHelper.isConsentRequired(getApplicationContext())) { //accepted by default
                XApplication.getNonBackupablePreferences(getApplicationContext()).edit()
                        .putBoolean("pref_cookie_accepted", true)
                        .apply();
            }
        }

        // commitFragments reads the preference again, so acceptance written just above takes
        // effect in this same call.
        commitFragments(interstitialFragmentClass, bannerFragmentClass);
    }


    private void commitFragments(Class<InterstitialFragment> interstitialFragmentClass, Class<BannerFragment> bannerFragmentClass) {
        // Nothing at all is added until consent is recorded; callers must call loadFragments again
        // after acceptance.
        if(!XApplication.getNonBackupablePreferences(getApplicationContext())
                .getBoolean("pref_cookie_accepted", false)) return;

        // One transaction collects both additions, so they are committed together at the end.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if(interstitialFragmentClass != null) {
            String interstitial = XApplication.decrypt(getApplicationContext(), "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJzSZQF2EUJSPbCSHM8o1CsT5EmD5EN+2YPTHCh3PT/JA=");

            InterstitialFragment interstitialFragment = (InterstitialFragment) getSupportFragmentManager()
                    .findFragmentByTag(interstitial);

            // The tag lookup keeps repeated calls from stacking a second interstitial;
            // MainActivity calls loadFragments on every resume that has camera permission.
            if(interstitialFragment == null) {
                transaction.add(InterstitialFragment.newInstance(
                        new RemoteInterstitialRequest(
                                MarketKeys.getPrimaryKey(getApplicationContext()),
                                XApplication.analyticsEnabled,
                                XApplication.getSecretF(getApplicationContext()),
                                XApplication.getSecretI(getApplicationContext()),
                                XApplication.getSecretJ(getApplicationContext()),

                                Collections.singletonList(
                                        XApplication.getSecretA(getApplicationContext()))
                        )
                ), interstitial);
            }
        }

        if(bannerFragmentClass != null) {
            // The banner is placed only when the current layout has the fragment_banner container.
            // Otherwise it is skipped, even though a banner class was given.
            if(findViewById(R.id.fragment_banner) != null) {
                String banner = XApplication.decrypt(getApplicationContext(), "lMiuafvug9CCjv1hqoaAvExSDk0cGzptONPO12kA7AxNGBCNfkmEz1J+t3ww+0KJyxLm3c8s9x1g1k+BPmnL4g==");

                BannerFragment bannerFragment = (BannerFragment) getSupportFragmentManager().findFragmentByTag(banner);
                if(bannerFragment == null) {
                    // replace swaps out whatever the banner container already holds, and registers
                    // the new fragment under the banner tag for later lookups.
                    transaction.replace(R.id.fragment_banner, BannerFragment.newInstance(
                            new RemoteBannerRequest(
                                    MarketKeys.getSecondaryKey(getApplicationContext()),
                                    XApplication.analyticsEnabled,
                                    XApplication.getSecretB(getApplicationContext())
                            )
                    ), banner);
                }
            }
        }

        // Runs synchronously and is allowed after state has been saved. If neither branch added
        // anything, the transaction is empty.
        transaction.commitNowAllowingStateLoss();
    }
}
