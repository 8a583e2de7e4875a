/*
 * Hosts one light mode as a child fragment. The mode comes from saved state, or else from the
 * request arguments, and onCreate maps it to a concrete fragment with createFragment and puts it
 * in lightFragmentContainer with showFragment. The mode is written back in onSaveInstanceState, so
 * recreation reopens the last mode shown. The settings button forwards to the navigation drawer
 * fragment's selectSettings.
 */
package com.selrito.flashlight.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.FlashlightStyle;
import com.selrito.flashlight.entity.LightContainerFragmentRequest;

import it.sephiroth.android.library.tooltip.b;

public class LightContainerFragment extends Fragment {

    /**
     * Updated by showFragment, so the saved state always names the mode most recently placed in
     * the container.
     */
    private DrawerFunction drawerFunction;

    public static LightContainerFragment newInstance(LightContainerFragmentRequest request) {
        LightContainerFragment fragment = new LightContainerFragment();
        Bundle args = new Bundle();
        args.putSerializable("request", request);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments, so a mode switched to after creation survives
        // recreation.
        if (savedInstanceState != null) {
            drawerFunction = (DrawerFunction) savedInstanceState.getSerializable("last_drawer_function");
        } else if (getArguments() != null) {

            LightContainerFragmentRequest request = (LightContainerFragmentRequest) getArguments().getSerializable("request");
            if (request != null) {
                drawerFunction = request.getDrawerFunction();
            }

        }

        // With no mode, or a mode createFragment does not map, the container is left empty.
        if (drawerFunction != null) {
            Fragment fragment = createFragment(drawerFunction);
            if (fragment != null) {
                showFragment(drawerFunction, fragment);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flashlight_container, container, false);

        view.findViewById(R.id.btn_flashlight_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes the fragment with id navigation_drawer is a
                // FlashlightNavigationDrawerFragment.
                FlashlightNavigationDrawerFragment fragment = (FlashlightNavigationDrawerFragment) getSupportFragmentManager().findFragmentById(
                        R.id.navigation_drawer);
                fragment.selectSettings();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        b.a(getContext());
        super.onPause();
    }

    /**
     * Returns null for any DrawerFunction not listed, which leaves the container empty.
     */
    private Fragment createFragment(DrawerFunction drawerSelection) {

        Fragment result = null;
        SharedPreferences defaultPreferences = XApplication.getDefaultPreferences(getContext());
        // The style preference is read on every call but only used for SCREEN_LIGHT.
        String flashlightStyle = defaultPreferences.getString(
                "pref_flashlightStyle", FlashlightStyle.getDefault().getName());

        switch (drawerSelection) {
            case SCREEN_TOGGLE:
                result = new ScreenLightFragment();
                break;
            case TOGGLE:
                // An animated toggle skin gets ToggleLightFragment; otherwise
                // ArtisticToggleFragment is used.
                boolean animatedFlashlight = DrawerManager.getInstance().createFlashlight(getContext(),
                        DrawerFunction.TOGGLE).isAnimated();
                if (animatedFlashlight) {
                    result = new ToggleLightFragment();
                } else {
                    result = new ArtisticToggleFragment();
                }
                break;
            case DYNAMO:
                result = new DynamoLightFragment();
                break;
            case CREPUSCULAR:
                result = new CrepuscularLightFragment();
                break;
            case STROBE:
                // The choice is based on the TOGGLE skin's isAnimated, not on a strobe skin.
                boolean newOne = DrawerManager.getInstance().createFlashlight(
                        getContext(), DrawerFunction.TOGGLE).isAnimated();
                result = newOne ? new IntegratedStrobeLightFragment() : new StrobeFragment();
                break;
            case POLICE:
                result = new PoliceLightFragment();
                break;
            case THREE_D:
                result = new PowerfulLightFragment();
                break;
            case SCREEN_LIGHT:
                FlashlightStyle findByName = FlashlightStyle.findByName(getContext(), flashlightStyle);
                // Both branches create a ScreenLightFragment, so every style gives the same
                // result.
                switch (findByName) {
                    case STANDARD:
                        result = new ScreenLightFragment();
                        break;
                    default:
                        result = new ScreenLightFragment();
                }
                break;
            case SCREEN_DYNAMO:
                result = new DynamoScreenLightFragment();
                break;
            case SCREEN_STROBE:
                result = new StrobeScreenLightFragment();
                break;
            case SCREEN_CREPUSCULAR:
                result = new CrepuscularScreenLightFragment();
                break;
            default:
                result = null;
        }
        return result;
    }

    /**
     * Records the mode first, then replaces whatever child is in the container, tagging the new
     * one with its class name.
     */
    public void showFragment(DrawerFunction drawerSelection, Fragment fragment) {
        this.drawerFunction = drawerSelection;
        getSupportChildFragmentManager().beginTransaction()
                .replace(R.id.lightFragmentContainer, fragment, fragment.getClass().getName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The mode is saved so onCreate can restore it ahead of the original arguments.
        outState.putSerializable("last_drawer_function", drawerFunction);
        super.onSaveInstanceState(outState);
    }

}
