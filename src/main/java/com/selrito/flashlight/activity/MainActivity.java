/*
 * Hosts the flashlight screens. onCreate sets the theme, reads any incoming dynamic link, records
 * launch preferences, adds the interstitial fragment and then chooses the first screen.
 * showInitialScreen, which runs again from onResumeFragments, shows a camera-permission fragment
 * until permission is granted, then MainContentFragment along with the ad fragments.
 * MainContentFragment owns a navigation drawer and a child light slot: each drawer selection
 * builds a fragment for its DrawerFunction, and swaps it in at once or, while the drawer is open,
 * keeps the position until onDrawerClosed. Back presses first reach the topmost visible
 * BackPressHandler. The activity and the fragment each keep a paused flag that blocks fragment
 * changes between pause and resume.
 */
package com.selrito.flashlight.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selrito.commons.consent.CookieConsentDialog;
import com.selrito.commons.ui.BackPressHandler;
import com.selrito.commons.util.CameraPermission;
import com.selrito.commons.util.EmailIntent;
import com.selrito.commons.util.ReverseIterable;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.util.DrawerRegistry;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.DrawerItem;
import com.selrito.flashlight.entity.FlashlightStyle;
import com.selrito.flashlight.entity.LightContainerFragmentRequest;
import com.selrito.flashlight.fragment.ArtisticToggleFragment;
import com.selrito.flashlight.fragment.CrepuscularLightFragment;
import com.selrito.flashlight.fragment.CrepuscularScreenLightFragment;
import com.selrito.flashlight.fragment.DangerousPermissionFragment;
import com.selrito.flashlight.fragment.DynamoBrightnessFragment;
import com.selrito.flashlight.fragment.DynamoLightFragment;
import com.selrito.flashlight.fragment.DynamoScreenLightFragment;
import com.selrito.flashlight.fragment.FlashlightNavigationDrawerFragment;
import com.selrito.flashlight.fragment.IntegratedStrobeLightFragment;
import com.selrito.flashlight.fragment.LightContainerFragment;
import com.selrito.flashlight.fragment.OptionsPreferencesFragment;
import com.selrito.flashlight.fragment.PoliceLightFragment;
import com.selrito.flashlight.fragment.PowerfulLightFragment;
import com.selrito.flashlight.fragment.ScreenLightFragment;
import com.selrito.flashlight.fragment.ScreenPreferencesFragment;
import com.selrito.flashlight.fragment.StrobeFragment;
import com.selrito.flashlight.fragment.StrobeScreenLightFragment;
import com.selrito.flashlight.fragment.ToggleLightFragment;
import com.selrito.googletools.entity.TaskContainer;
import com.selrito.googletools.fragment.BannerFragment;
import com.selrito.googletools.fragment.InterstitialFragment;
import com.selrito.googletools.util.AppRater;

import java.util.List;

public class MainActivity extends BaseActivity implements
        GoogleApiClient.OnConnectionFailedListener, CookieConsentDialog.Listener, DangerousPermissionFragment.PermissionDialogListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate so the theme is in place before the window
        // content is created.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);

        setupDynamicLinks();
        // Launch info is recorded before loadFragments, so XApplication.analyticsEnabled is
        // already decided when the interstitial request reads it.
        recordLaunchInfo();

        // Only the interstitial is requested here (banner class null); the banner is added once
        // showInitialScreen finds camera permission.
        loadFragments(InterstitialFragment.class, null);
        showInitialScreen();
    }

    private void setupDynamicLinks() {
        // The listeners are bound to this activity. On success the link and invitation id are read
        // but not kept, and failures are ignored.
        com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.dynamiclinks.PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(com.google.firebase.dynamiclinks.PendingDynamicLinkData pendingDynamicLinkData) {
                        // Null arrives when the launch intent carried no dynamic link.
                        if (pendingDynamicLinkData == null) return;
                        pendingDynamicLinkData.getLink();
                        com.google.firebase.appinvite.FirebaseAppInvite invite = com.google.firebase.appinvite.FirebaseAppInvite.getInvitation(pendingDynamicLinkData);
                        if (invite != null) invite.getInvitationId();
                    }
                })
                .addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    private void recordLaunchInfo() {
        SharedPreferences launchPreferences = XApplication.getNonBackupablePreferences(getApplicationContext());
        // The version code is a constant. The previous stored value is read before it is
        // overwritten, so after the first run lastVersionCode equals this constant.
        int thisVersionCode = 346;
        int lastVersionCode = launchPreferences.getInt("pref_versionCode", -1);
        launchPreferences.edit().putInt("pref_versionCode", thisVersionCode).apply();

        long firstTimeLaunchMillis = launchPreferences.getLong("pref_firstTimeLaunchMillis", -1);
        // A value of -1 means no time is stored yet. A stored time later than now, as after a
        // clock change, is reset to now, so the one-day window cannot be pushed into the future.
        if(firstTimeLaunchMillis == -1 || firstTimeLaunchMillis > System.currentTimeMillis()) {
            firstTimeLaunchMillis = System.currentTimeMillis();
            launchPreferences.edit().putLong("pref_firstTimeLaunchMillis", firstTimeLaunchMillis).apply();
        }

        // 86400000 ms is 24 hours. For example, with a first launch at time T, every launch before
        // T + 86400000 turns analytics on.
        long oneDayFromFirstLaunchMillis = firstTimeLaunchMillis + 86400000L;
        if(System.currentTimeMillis() < oneDayFromFirstLaunchMillis) { // hasn't been a day yet, so record analytics
            // This method only ever sets the flag to true; after the first day it leaves the field
            // unchanged.
            XApplication.analyticsEnabled = true;
        }
    }

    /**
     * True between onPause and the next resume; while it is set, showInitialScreen makes no
     * fragment transactions.
     */
    private boolean paused = false;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false; // re-enable showing fragments
    }

    @Override
    protected void onPause() {
        // disable showing fragments
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResumeFragments() {
        // onResumeFragments runs after the fragments have resumed. The flag is cleared again here,
        // and the screen choice is redone on every return, so a camera permission granted in the
        // meantime is picked up.
        super.onResumeFragments();
        /* reset this variable (in case it was disabled) */
        paused = false;
        showInitialScreen();
    }

    private void showInitialScreen() {
        if(paused) {
            return;
        }

        boolean hasCameraPermission;
        hasCameraPermission = CameraPermission.hasCameraPermission(getApplicationContext());

        // Without camera permission, only the permission fragment is shown; the main content and
        // ads wait until permission exists.
        if(!hasCameraPermission) {
            showPermissionFragment();
        }
        else {
            showDefaultFragment();
            // Runs on every resume that has permission; the tag checks in commitFragments keep
            // duplicates out.
            loadFragments(InterstitialFragment.class, BannerFragment.class);
        }
    }


    @Override
    public void onBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // If the manager reports no fragment list, only the default back handling runs.
        if(fragmentList == null) {
            super.onBackPressed();
            return;
        }

        //noinspection unchecked
        for(Fragment fragment : ReverseIterable.of(fragmentList)) {
            // Fragments are walked newest first, so the topmost visible handler decides. Only the
            // first visible BackPressHandler is asked; if it returns false, default back handling
            // runs.
            if(fragment == null) continue;
            if(fragment.isVisible() && fragment instanceof BackPressHandler) {

                if(!((BackPressHandler) fragment).handleBackPressed()) {
                    super.onBackPressed();
                }
                return;
            }
        }

        super.onBackPressed();
    }

    private void showDefaultFragment() {
        // The tag check keeps a single MainContentFragment, which replaces whatever fills the
        // content view, including the permission fragment. The commit is synchronous, so the
        // replacement is done before loadFragments runs next.
        if(getSupportFragmentManager().findFragmentByTag("defaultFragment") == null) {
            Fragment fragment = new MainContentFragment();
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(android.R.id.content, fragment, "defaultFragment").commitNowAllowingStateLoss();
        }
    }


    private void showPermissionFragment() {
        if(getSupportFragmentManager().findFragmentByTag("dangerousPermissionFragment") == null) {
            DangerousPermissionFragment fragment = DangerousPermissionFragment.newInstance();
            // Unlike the default fragment, this commit is asynchronous and runs later on the main
            // thread; the tag check guards against repeats.
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(android.R.id.content, fragment, "dangerousPermissionFragment").commit();
        }
    }


    @Override
    public void onExitRequested() {
        // Called when the permission dialog requests exit. It skips this class's fragment-aware
        // back handling and BaseActivity's catch.
        super.superOnBackPressed();
    }

    @Override
    public void onConsentGiven() {
        // Reruns loadFragments, which adds the ad fragments only if the consent preference now
        // reads true.
        loadFragments(InterstitialFragment.class, BannerFragment.class);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * A public static nested class, so the fragment manager can recreate it without an enclosing
     * activity instance.
     */
    public static class MainContentFragment extends Fragment
            implements BackPressHandler, FlashlightNavigationDrawerFragment.NavigationCallbacks {
        /**
         * Kept so that this fragment instance shows the consent dialog at most once.
         */
        private android.support.v7.app.AlertDialog cookieDialog;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Every creation copies the startup preference (true when unset) into pref_lightOn.
            boolean startupLightOn = XApplication.getPreferences(getContext())
                    .getBoolean("pref_startupLightOn", true);
            XApplication.getPreferences(getContext()).edit()
                    .putBoolean("pref_lightOn", startupLightOn)
                    .apply();

            // Brings the view-less eco fragment in line with the current eco preference.
            updateEcoFragment();
        }


        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Once the consent preference reads true, the dialog is never shown.
            if(XApplication.getNonBackupablePreferences(getContext()).getBoolean("pref_cookie_accepted", false)) return; // already accepted

            //show the dialog box asking
            if(cookieDialog == null) {
                // A screen view for the dialog is sent to the tracker before the dialog appears.
                com.google.android.gms.analytics.Tracker tracker = XApplication.getTracker(getContext());

                tracker.setScreenName("CookieConsentAlertDialog");
                tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

                // The activity is cast to MainActivity to act as the listener, so this fragment
                // relies on being hosted by MainActivity. The dialog receives the consent key and
                // the store that loadFragments reads.
                cookieDialog = CookieConsentDialog.show(getActivity(),
                        (MainActivity) getActivity(),
                        "pref_cookie_accepted",
                        XApplication.getNonBackupablePreferences(getContext())
                );
            }
        }


        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
        ) {
            return inflater.inflate(R.layout.activity_main, container, false);
        }


        @Override
        public void onResume() {
            super.onResume();

            paused = false; // re-enable usage

            // Runs on each resume; the drawer fragment is looked up in the child manager, and
            // setupDrawer is bound again to the activity's drawer views and this fragment's
            // drawer_layout.
            FlashlightNavigationDrawerFragment fragment = (FlashlightNavigationDrawerFragment)
                    getSupportChildFragmentManager().findFragmentById(R.id.navigation_drawer);

            fragment.setupDrawer(
                    getActivity().findViewById(R.id.navigation_drawer),
                    getActivity().findViewById(R.id.drawer_menu_icon),
                    (DrawerLayout) getView().findViewById(R.id.drawer_layout)
            );


        }



        /**
         * Set between onPause and onResume; it blocks replaceLightFragment and the pending swap in
         * onDrawerClosed.
         */
        private boolean paused = false;

        @Override
        public void onPause() {
            paused = true; // disable usage
            super.onPause();
        }


        @Override
        public boolean handleBackPressed() {
            FlashlightNavigationDrawerFragment fragment = (FlashlightNavigationDrawerFragment)
                    getSupportChildFragmentManager().findFragmentById(R.id.navigation_drawer);

            if(fragment != null) {
                // The order matters: an open drawer is closed first. Next, a settings page goes
                // back to the previous drawer position instead of leaving. Returning false lets
                // the activity apply default back handling.
                if(fragment.closeDrawerIfOpen()) {
                    return true; // drawer is open; so closed drawer, go no further
                }

                if(hasSettingsFragment()) { //do not leave the flashlight
                    fragment.selectPosition(fragment.getPreviousPosition());
                    return true;
                }
            }

            return false; // back is not overridden
        }


        /** Return whether the current fragment is a settings fragment */
        private boolean hasSettingsFragment() {
            // The light slot holds either a LightContainerFragment or a settings fragment placed
            // there directly by replaceLightFragment.
            Fragment fragment = getSupportChildFragmentManager().findFragmentById(R.id.lightFragment);
            return (fragment instanceof ScreenPreferencesFragment)
                    || (fragment instanceof OptionsPreferencesFragment);
        }


        private void updateEcoFragment() {
            // The eco fragment lives in the activity's manager under the ecoFragment tag, with no
            // container. It is added when eco mode is on and none is present, and removed when eco
            // mode is off; both commits are asynchronous.
            DynamoBrightnessFragment ecoFragment = (DynamoBrightnessFragment)
                    ((AppCompatActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("ecoFragment");

            boolean ecoMode = XApplication.getPreferences(getContext().getApplicationContext())
                    .getBoolean("pref_ecoMode", false);

            if(ecoMode) {
                if(ecoFragment == null) { // create the fragment; in eco mode, but none installed
                    ecoFragment = new DynamoBrightnessFragment();
                    ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction().add(ecoFragment, "ecoFragment").commit();
                }
            }
            else if(ecoFragment != null) { // remove the previous eco fragment
                ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction().remove(ecoFragment).commit();
            }
        }


        /** When drawer closes, show the new mode */
        @Override
        public void onDrawerClosed() {
            // A pending position is applied only when not paused. Otherwise it is discarded, so a
            // choice made while paused is lost.
            if(!paused && pendingPosition != null) {
                // The position indexes the registry's list, and the entry is cast to DrawerItem.
                DrawerItem item = (DrawerItem) DrawerRegistry.getInstance().getDrawerItems().get(pendingPosition);
                Fragment pendingFragment = createFragment(item);

                replaceLightFragment(item.getFunction(), pendingFragment, pendingPosition);
            }
            else {
                pendingPosition = null;
            }
        }


        /**
         * Null means no pending selection. It is set only when onItemSelected produces a fragment
         * while the drawer is open, and cleared by replaceLightFragment.
         */
        private Integer pendingPosition = null;


        /** Respond to drawer selection by creating the appropriate fragment */
        @Override
        public boolean onItemSelected(DrawerItem item, int position) {
            // Action items (invite, feedback, rate) run their effect inside createFragment and
            // return null. They fire at once, even while the drawer is open.
            Fragment fragment = createFragment(item);

            FlashlightNavigationDrawerFragment drawer = (FlashlightNavigationDrawerFragment)
                    getSupportChildFragmentManager().findFragmentById(R.id.navigation_drawer);

            /* if the side drawer is open, don't replace right away */
            if(drawer != null && drawer.isDrawerOpen()) {
                // A null fragment leaves any earlier pending position in place.
                if(fragment != null) { // if fragment is null as well, nothing happens
                    pendingPosition = position;
                }
            }
            else {
                replaceLightFragment(item.getFunction(), fragment, position);
            }
            // True only when a screen was produced. For example, POLICE returns true, while
            // RATE_APP starts the rating flow and returns false.
            return fragment != null;
        }


        private Fragment createFragment(DrawerItem item) {
            if (item == null) {
                return null;
            }

            String flashlightStyleName = XApplication.getPreferences(getContext())
                    .getString("pref_flashlightStyle", FlashlightStyle.getDefault().getName());

            switch(item.getFunction()) {
                case TOGGLE: {
                    // The TOGGLE skin decides: animated gives ToggleLightFragment, otherwise
                    // ArtisticToggleFragment.
                    Fragment lightFragment =
                            DrawerManager.getInstance().createFlashlight(getContext(), DrawerFunction.TOGGLE)
                            .isAnimated() ? new ToggleLightFragment() : new ArtisticToggleFragment();
                    return lightFragment;
                }

                case STROBE: {
                    // STROBE also checks the TOGGLE skin's animation: animated gives
                    // IntegratedStrobeLightFragment, otherwise StrobeFragment.
                    Fragment lightFragment =
                            DrawerManager.getInstance().createFlashlight(getContext(), DrawerFunction.TOGGLE)
                                .isAnimated() ? new IntegratedStrobeLightFragment() : new StrobeFragment();
                    return lightFragment;
                }

                case POLICE:
                    return new PoliceLightFragment();

                case CREPUSCULAR:
                    return new CrepuscularLightFragment();
                case THREE_D:
                    return new PowerfulLightFragment();
                case DYNAMO:
                    return new DynamoLightFragment();

                case SETTINGS:
                    return new OptionsPreferencesFragment();
                case SCREEN_SETTINGS:
                    return new ScreenPreferencesFragment();
                case SCREEN_LIGHT:
                    // Every style resolves to ScreenLightFragment.
                    switch(FlashlightStyle.findByName(getContext(), flashlightStyleName)) {
                        case STANDARD:
                            return new ScreenLightFragment();
                        default:
                            return new ScreenLightFragment();
                    }
                case SCREEN_TOGGLE:
                    return new ScreenLightFragment();
                case SCREEN_DYNAMO:
                    return new DynamoScreenLightFragment();
                case SCREEN_STROBE:
                    return new StrobeScreenLightFragment();
                case SCREEN_CREPUSCULAR:
                    return new CrepuscularScreenLightFragment();

                case INVITE_FRIENDS:
                    // Action cases break and fall through to return null, so no fragment is
                    // swapped in.
                    inviteFriends();
                    break;

                case SEND_FEEDBACK:
                    String[] TO = {"support@mail.example"};
                    // The subject formats the app name into the email_feedback_subject string, and
                    // no body text is passed.
                    EmailIntent.sendEmail(getContext(),
                            TO,
                            String.format(getString(R.string.email_feedback_subject),
                                    getString(R.string.app_name)),
                            null,
                            getContext().getText(R.string.send_email)
                    );
                    break;
                case RATE_APP:
                    AppRater.getInstance().rateApp(getActivity(), false);
                    break;
            }

            return null;
        }


        private void inviteFriends() {
            try {
                // The chooser offers any app that handles plain-text ACTION_SEND. Any exception
                // while building or starting it is swallowed, so the menu action silently does
                // nothing.
                Intent myIntent = new Intent(Intent.ACTION_SEND);
                myIntent.setType("text/plain");
                myIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                
                String invitationLine = getString(R.string.invite_message);
                String inviteString = invitationLine + "\nhttps://invite.example/link";
                myIntent.putExtra(Intent.EXTRA_TEXT, inviteString);
                startActivity(Intent.createChooser(myIntent, getString(R.string.invite_title)));
            }
            catch(Exception ignored) {}
        }


        private void replaceLightFragment(DrawerFunction function, final Fragment fragment, int position) {
            // Cleared first, even on the early return, so a dropped selection is never retried.
            pendingPosition = null;

            if(paused || fragment == null) return;

            // Every actual swap first tries the interstitial and increments its hit counter. The
            // interstitial result is recorded as a completed task only when leaving a settings
            // page.
            final boolean interstitialDue = ((MainActivity) getActivity()).tryShowInterstitial();
            ((MainActivity) getActivity()).hideBanner();

            if(hasSettingsFragment()) {
                TaskContainer.getInstance().recordTaskCompleted(interstitialDue);
            }

            FragmentManager fragmentManager = getSupportChildFragmentManager();

            // remove if already dialog.
            android.support.v4.app.DialogFragment existingDialog = (android.support.v4.app.DialogFragment)
                    fragmentManager.findFragmentByTag("android.support.v7.preference.PreferenceFragment.DIALOG");

            if(existingDialog != null){
                existingDialog.dismiss();
            }

            Fragment container = fragmentManager.findFragmentById(R.id.lightFragment);
            // A new container is created when there is none or when it is a settings page and a
            // light mode is chosen; settings replace a container or the other settings page
            // directly, and light modes go into an existing container.
            if(container == null || !(
                    container instanceof LightContainerFragment ||
                            fragment instanceof OptionsPreferencesFragment ||
                            fragment instanceof ScreenPreferencesFragment
            )) {
                // A new container gets only the DrawerFunction, not the fragment built by
                // createFragment. For example, choosing POLICE while a settings page is shown
                // replaces that page with a container created for POLICE.
                container = LightContainerFragment.newInstance(
                        new LightContainerFragmentRequest(function));
                fragmentManager.beginTransaction().replace(R.id.lightFragment, container, container.getClass().getName())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commit();
            }
            else if(container instanceof LightContainerFragment || container.getClass() != fragment.getClass()) {
                if(fragment instanceof ScreenPreferencesFragment
                        || fragment instanceof OptionsPreferencesFragment) {
                    fragmentManager.beginTransaction().replace(R.id.lightFragment, fragment, fragment.getClass().getName())
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }
                else {
                    ((LightContainerFragment) container).showFragment(function, fragment);
                }
            }

            FlashlightNavigationDrawerFragment drawer = (FlashlightNavigationDrawerFragment)
                    fragmentManager.findFragmentById(R.id.navigation_drawer);
            // The drawer highlight moves to the position even when no replacement took place.
            if(drawer != null) {
                drawer.selectItem(position);
            }
        }

    }

    @Override
    public void onDialogDismissed() {
    }
}
