/*
 * Fills a NavigationView with drawer items and connects it to a DrawerLayout and a menu button,
 * passing each chosen item to a host that implements NavigationCallbacks. The host is either the
 * activity or the parent fragment. setupDrawer checks whether a camera flash is usable and loads
 * either the main item list or the screen-only list. It navigates to the stored default mode when
 * this is a first setup or when flash availability has changed. It also shows a support snackbar
 * when a flash stored as present now fails, and prepares a one-time tap target on the menu button.
 * The selected and previous positions survive recreation through the saved state.
 */
package com.selrito.flashlight.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selrito.commons.util.EmailIntent;
import com.selrito.commons.util.EventLogger;
import com.selrito.flashlight.R;
import com.selrito.flashlight.activity.BaseActivity;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.DrawerItem;
import com.selrito.flashlight.util.DrawerRegistry;

import java.util.List;

public class FlashlightNavigationDrawerFragment extends Fragment  implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onAttach and cleared in onDetach; every call into the host goes through it.
     */
    private NavigationCallbacks callbacks;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * drawerLearned mirrors the "navigation_drawer_learned" preference, and restored is true when
     * the fragment was recreated from saved state; either one suppresses the tap target.
     */
    private boolean drawerLearned, restored;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private View drawerContent;
    private com.getkeepsafe.taptargetview.TapTarget tapTarget;
    private Snackbar snackbar;
    /**
     * -1 means no item is selected.
     */
    private int selectedPosition = -1, previousPosition = -1;

    public interface NavigationCallbacks {
        boolean onItemSelected(DrawerItem item, int position);
        void onDrawerClosed();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The activity takes precedence; the parent fragment is checked only when the activity
        // does not implement the interface.
        if (activity instanceof NavigationCallbacks) {
            callbacks = (NavigationCallbacks) activity;
        } else {
            Fragment parentFragment = (Fragment) getParentFragment();
            if (parentFragment instanceof NavigationCallbacks) {
                callbacks = (NavigationCallbacks) parentFragment;
            } else {
                throw new ClassCastException(activity.toString()
                        + " or " + getParentFragment().toString() + " must implement"
                        + NavigationCallbacks.class.toString());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clear last has camera flash if the fragment is new.
        // If the app was recreated, this is not executed.
        if (savedInstanceState == null) {
            XApplication.getNonBackupablePreferences(getContext()).edit().remove("pref_lastHasCameraFlash").apply();
        }

        drawerLearned = XApplication.getDefaultPreferences(getContext().getApplicationContext()).getBoolean("navigation_drawer_learned", false);

        if (savedInstanceState != null) {
            restored = true;
            // Both positions fall back to -1 when the bundle lacks them.
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position", -1);
            previousPosition = savedInstanceState.getInt("previous_selected_navigation_drawer_position", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        navigationView = (NavigationView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Menu clicks arrive at onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        return navigationView;
    }

    private void loadPrimaryItems() {
        List<DrawerItem> screenDrawerItems = DrawerManager.getInstance().getScreenDrawerItems(getContext());
        populateMenu(screenDrawerItems);
    }

    private void loadSecondaryItems() {
        List<DrawerItem> mainDrawerItems = DrawerManager.getInstance().getMainDrawerItems(getContext());
        populateMenu(mainDrawerItems);
    }

    /**
     * Rebuilds the menu from scratch, giving each item an id and order equal to its list index;
     * onNavigationItemSelected later reads that order back as the position. A new group starts at
     * each INVITE_FRIENDS, SETTINGS or SCREEN_SETTINGS item, so items [A, B, SETTINGS, C] get
     * groups 0, 0, 1, 1 and ids 0 to 3.
     */
    private void populateMenu(List<DrawerItem> drawerItems) {
        Menu menu = navigationView.getMenu();
        menu.clear();

        SubMenu subMenu = null;
        int group = 0, i = 0;
        for (DrawerItem drawerItem : drawerItems) {
            if (drawerItem.getFunction() == DrawerFunction.INVITE_FRIENDS ||
                    drawerItem.getFunction() == DrawerFunction.SETTINGS ||
                    drawerItem.getFunction() == DrawerFunction.SCREEN_SETTINGS) {
                // The sub menu gets no items of its own; both branches below add to the top-level
                // menu.
                subMenu = navigationView.getMenu().addSubMenu("");
                group++;
            }

            if (subMenu != null) {
                menu.add(group, i, i, drawerItem.getTitle()).setIcon(drawerItem.getPosition());
            } else {
                menu.add(group, i, i, drawerItem.getTitle()).setIcon(drawerItem.getPosition());
            }

            // Each group is checkable and exclusive, so at most one item per group is shown
            // checked.
            navigationView.getMenu().setGroupCheckable(group, true, true);

            i++;
        }
    }

    public boolean isDrawerOpen() {
        // Returns false until setupDrawer has stored the layout and the drawer content.
        return drawerLayout != null && drawerContent != null && drawerLayout.isDrawerOpen(drawerContent);
    }

    public boolean closeDrawerIfOpen() {
        // While the drawer is not learned and the fragment is not restored, the first call shows
        // the tap target instead and returns true, so the caller treats the event as handled.
        if (showTapTargetOnce()) {
            return true;
        }

        // isDrawerVisible is also true while the drawer is only partly open, so a drawer in
        // mid-slide is closed as well.
        if (drawerLayout != null && drawerLayout.isDrawerVisible(drawerContent)) {
            drawerLayout.closeDrawer(drawerContent);
            return true;
        }

        return false;
    }

    /**
     * Needs the fragment's view, because the snackbar is attached to getView() and the menu is
     * filled through navigationView. The default navigation below runs before the layout fields
     * are assigned, so those calls do not close the drawer.
     */
    public void setupDrawer(final View drawerContent, View menuButton, final DrawerLayout drawerLayout) {
        // Simple events go to the activity's analytics, which requires a BaseActivity; detailed
        // events go to the tracker, with label and value added only when they are non-null.
        EventLogger logger = new EventLogger() {
            @Override
            public void logEvent(String name, Bundle params) {
                ((BaseActivity) getActivity()).getAnalytics().logEvent(name, params);
            }

            @Override
            public void logEventDetailed(String category, String action, String label, Long value, boolean nonInteraction) {
                Tracker tracker = XApplication.getTracker(getContext());
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setNonInteraction(nonInteraction);
                if (label != null) {
                    builder.setLabel(label);
                }
                if (value != null) {
                    builder.setValue(value);
                }
                tracker.send(builder.build());
            }
        };

        boolean cameraFlashAvailable = DrawerManager.getInstance().isCameraAvailable(getContext(), logger);

        updateCameraWarning(getContext(), cameraFlashAvailable);

        int defaultPos;
        if (cameraFlashAvailable) {
            // The default mode is stored as a string; "0" is used when it is unset, and a
            // non-numeric value makes parseInt throw NumberFormatException.
            defaultPos = Integer.parseInt(XApplication.getDefaultPreferences(getContext()).
                    getString("pref_NewDefaultMode", "0"));
            loadSecondaryItems();
            XApplication.getTracker(getContext()).send(
                    new HitBuilders.EventBuilder().setCategory("camera_flash_available")
                            .setAction("has_camera_flash")
                            .setNonInteraction(true)
                            .build());
        } else {
            XApplication.getTracker(getContext()).send(
                    new HitBuilders.EventBuilder().setCategory("camera_flash_available")
                            .setAction("has_not_camera_flash")
                            .setNonInteraction(true)
                            .build());
            defaultPos = Integer.parseInt(XApplication.getDefaultPreferences(getContext()).
                    getString("pref_screenDefaultMode", "0"));
            loadPrimaryItems();
        }

        SharedPreferences nonBackupablePreferences =
                XApplication.getNonBackupablePreferences(getContext().getApplicationContext());

        // The key is absent on a first setup because onCreate clears it for a new fragment. When
        // it is present, navigation happens only if flash availability differs from the stored
        // value. For example, after a rotation with the flash still available, the stored true
        // equals the current true, so the restored selection is kept.
        if (nonBackupablePreferences.contains("pref_lastHasCameraFlash")) {
            if (nonBackupablePreferences.getBoolean("pref_lastHasCameraFlash", false) !=
                    cameraFlashAvailable) {
                // force makes the host callback fire even when the default equals the current
                // selection; selectedPosition is assigned only after the call.
                navigateTo(defaultPos, true);
                selectedPosition = defaultPos;
                navigationView.setCheckedItem(defaultPos);
            }
        } else {
            navigateTo(defaultPos, true);
            selectedPosition = defaultPos;
            navigationView.setCheckedItem(defaultPos);
        }

        // update preference
        nonBackupablePreferences.edit().putBoolean("pref_lastHasCameraFlash", cameraFlashAvailable).apply();

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A screen view is sent only when the button opens the drawer, not when it closes
                // it.
                if (isDrawerOpen()) {
                    FlashlightNavigationDrawerFragment.this.drawerLayout.closeDrawer(FlashlightNavigationDrawerFragment.this.drawerContent);
                } else {
                    FlashlightNavigationDrawerFragment.this.drawerLayout.openDrawer(FlashlightNavigationDrawerFragment.this.drawerContent);
                    Tracker tracker = XApplication.getTracker(getContext());
                    tracker.setScreenName("FlashlightNavDrawerOpen");
                    tracker.send(new HitBuilders.ScreenViewBuilder().build());
                }
            }
        });

        this.drawerContent = drawerContent;
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                callbacks.onDrawerClosed();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // markDrawerLearned needs the fragment's context, so an open event that arrives
                // while the fragment is detached is ignored.
                if (!isAdded()) {
                    return;
                }

                markDrawerLearned();
            }
        };

        // Until the user has learned about the drawer, prepare a tap target on the menu button.
        if (!drawerLearned && !restored) {
            tapTarget = com.getkeepsafe.taptargetview.TapTarget.forView(
                    menuButton,
                    getString(R.string.menu_tap_target_title),
                    getString(R.string.menu_tap_target_description));

            tapTarget.textColor(android.R.color.primary_text_dark)
                    .outerCircleColor(R.color.colorPrimaryDark)
                    .targetCircleColor(R.color.fixed_material_grey_850)
                    .drawShadow(false)
                    .transparentTarget(false)
                    .tintTarget(false);
        }

        // This runs later from the layout's queue; selectedPosition is read at that moment, so the
        // check mark reflects any selection made in between.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
                navigationView.setCheckedItem(selectedPosition);
            }
        });

        // Replaces any listener the layout had before with the toggle.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    private boolean showTapTargetOnce() {
        // The flag is set as soon as the target is shown, so later calls return false even if the
        // user neither clicks nor cancels it.
        if (!drawerLearned && !restored && tapTarget != null) {
            com.getkeepsafe.taptargetview.TapTargetView.showFor(getActivity(), tapTarget, new com.getkeepsafe.taptargetview.TapTargetView.Listener() {
                @Override
                public void onTargetClick(com.getkeepsafe.taptargetview.TapTargetView tapTarget) {
                    super.onTargetClick(tapTarget);
                    // Clicking the target opens the drawer unless it is already open.
                    if (!isDrawerOpen()) {
                        drawerLayout.openDrawer(FlashlightNavigationDrawerFragment.this.drawerContent);
                    }
                }

                @Override
                public void onTargetCancel(com.getkeepsafe.taptargetview.TapTargetView tapTarget) {
                    super.onTargetCancel(tapTarget);
                    markDrawerLearned();
                }
            });

            markDrawerLearned();

            Tracker tracker = XApplication.getTracker(getContext());
            tracker.setScreenName("MenuTapTarget");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());

            return true;
        }
        return false;
    }

    private void markDrawerLearned() {
        // The preference is written only on the first change from false to true.
        if (!drawerLearned) {
            drawerLearned = true;
            XApplication.getDefaultPreferences(getContext()).edit()
                    .putBoolean("navigation_drawer_learned", true).apply();
        }
    }

    private void updateCameraWarning(Context context, boolean cameraFlashAvailable) {
        SharedPreferences p = XApplication.getNonBackupablePreferences(context);
        // The warning appears when the stored pref_hasCameraFlash is 1 but the current check finds
        // no flash; in every other case any shown snackbar is dismissed.
        if (p.getInt("pref_hasCameraFlash", 0) == 1 &&
                !cameraFlashAvailable) {
             // At most one snackbar exists at a time; a new one is made only after onDismissed
             // clears the field.
             if (snackbar == null) {
                snackbar = Snackbar.make(getView(), R.string.camera_open_failed_error_message, Snackbar.LENGTH_INDEFINITE);
                ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
                snackbar.setAction(R.string.support, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = getContext();
                        // A click can arrive after the fragment has been detached, and then no
                        // email is started.
                        if (context == null) {
                            return;
                        }
                        String[] to = {"helpdesk@support.example"};
                        EmailIntent.sendEmail(
                                context,
                                to,
                                getString(R.string.email_support_subject),
                                getString(R.string.email_support_body),
                                getContext().getText(R.string.send_email));
                    }
                });

                snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);

                        // Clearing the field lets a later updateCameraWarning build a new
                        // snackbar.
                        FlashlightNavigationDrawerFragment.this.snackbar = null;
                    }
                });

                snackbar.show();
            }
        } else if (snackbar != null) {
             snackbar.dismiss();
             snackbar = null;
        }
    }

    public void selectItem(int position) {
        // The old selection is kept so that getPreviousPosition can return it; the host is not
        // called here.
        previousPosition = selectedPosition;
        selectedPosition = position;
        navigationView.setCheckedItem(selectedPosition);
    }

    public boolean selectPosition(int position) {
        // Only call callback if it wasn't selected before.
        return navigateTo(position, false);
    }

    public boolean selectSettings() {
        // SETTINGS is looked up first and SCREEN_SETTINGS second; when neither is registered, the
        // method returns false without navigating.
        int position = DrawerRegistry.getInstance().indexOfFunction(DrawerFunction.SETTINGS);
        if (position == -1) {
            position = DrawerRegistry.getInstance().indexOfFunction(DrawerFunction.SCREEN_SETTINGS);
            if (position == -1) {
                return false;
            }
        }
        return navigateTo(position, true);
    }

    /**
     * Closes the drawer once setupDrawer has run, then calls the host only when callbacks and
     * navigationView exist and the position is new or force is set. It returns the host's answer
     * and leaves selectedPosition unchanged. The position indexes DrawerRegistry's list, so an
     * index outside that list throws IndexOutOfBoundsException.
     */
    public boolean navigateTo(int position, boolean force) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerContent);
        }
        return callbacks != null && navigationView != null && (selectedPosition != position || force) && callbacks.onItemSelected(DrawerRegistry.getInstance().getDrawerItems().get(position), position);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreate reads both values back when the fragment is recreated.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
        outState.putInt("previous_selected_navigation_drawer_position", previousPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawerToggle != null) {
            // drawerToggle is null until setupDrawer has run.
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The order equals the list index set in populateMenu. Returning false stops
        // NavigationView from checking the item itself, because checking goes through
        // setCheckedItem.
        selectPosition(item.getOrder());
        return false;
    }

    public int getPreviousPosition() {
        return previousPosition;
    }
}
