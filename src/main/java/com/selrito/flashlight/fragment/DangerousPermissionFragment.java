/*
 * Shows a non-cancelable camera-permission screen. On building its view it asks at once for any
 * missing camera permission, adds a foreground image only when a system request was made, and
 * clears that image if the user denies. Every resume checks the permission again and, once it is
 * granted, calls the listener's setupRemoteConfig. The Exit button and the back press call
 * onExitRequested, while the Settings button runs the request flow again. The listener comes from
 * the host activity or, failing that, the parent fragment.
 */
package com.selrito.flashlight.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.selrito.commons.ui.BackPressHandler;
import com.selrito.commons.util.CameraPermission;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;

import java.util.ArrayList;
import java.util.List;

public class DangerousPermissionFragment extends android.support.v4.app.DialogFragment implements BackPressHandler {

    /**
     * Bound in onAttach and cleared in onDetach; the click and resume handlers call it.
     */
    private PermissionDialogListener listener;

    public interface PermissionDialogListener {
        void setupRemoteConfig();
        void onExitRequested();
    }

    public static DangerousPermissionFragment newInstance() {
        DangerousPermissionFragment f = new DangerousPermissionFragment();

        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is preferred and the parent fragment is the fallback. If neither implements
        // the interface, attaching throws ClassCastException.
        if (context instanceof PermissionDialogListener) {
            listener = (PermissionDialogListener) context;
        } else {
            Fragment f = (Fragment) getParentFragment();
            if (f instanceof PermissionDialogListener) {
                listener = (PermissionDialogListener) f;
            } else {
                throw new ClassCastException(context.toString()
                        + " or " + getParentFragment().toString()
                        + " must implement"
                        + PermissionDialogListener.class.toString());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned off so the screen cannot be dismissed by tapping outside or pressing back; back
        // is routed through handleBackPressed.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dangerous_permission, container, false);

        rootView.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExitRequested();
            }
        });

        rootView.findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the full request flow, which may instead open the app settings screen.
                requestCameraPermissions();
            }
        });

        // requestCameraPermissions returns true only when a system permission dialog was
        // requested, and only then is the foreground drawable set.
        if (requestCameraPermissions()) {
            rootView.findViewById(R.id.dangerous_permission_container)
                    .setForeground(
                            getResources()
                                    .getDrawable(R.drawable.ic_stage_torcia_off));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the app settings screen with the permission
        // granted also proceeds.
        if (CameraPermission.hasCameraPermission(getContext())) {
            listener.setupRemoteConfig();
        } else {
            com.google.android.gms.analytics.Tracker tracker = XApplication.getTracker(getContext());
            tracker.setScreenName("DangerousPermissionDialog");
            tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only results for this fragment's request code are examined; other codes fall through
            // the switch.
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];

                    // Only a denied camera entry clears the foreground; a grant is picked up by
                    // the onResume check.
                    if (permission.equals(CAMERA_PERMISSIONS[0])
                            && grantResult != PackageManager.PERMISSION_GRANTED) {
                        if (getView() != null) {
                            getView()
                                    .findViewById(R.id.dangerous_permission_container)
                                    .setForeground(null);
                        } else {
                            // A missing view is logged to Crashlytics instead of being
                            // dereferenced.
                            Crashlytics.logException(new Throwable("getView() is null after permission deny"));
                        }
                    }

                }
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Pops the support fragment back stack and then asks the listener to exit. It always
        // returns true.
        getSupportFragmentManager().popBackStack();
        listener.onExitRequested();
        return true;
    }
    /**
     * Id to identify a camera permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 5002;

    /**
     * The single permission this screen requests; onRequestPermissionsResult compares against its
     * first entry.
     */
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    /**
     * Returns those requiredPermissions not yet granted. Before Android M, or with a null context
     * or array, the list is empty, because no runtime check is made.
     */
    public static List<String> getDeniedPermissions(final Context context, final String... requiredPermissions) {
        List<String> missingPermissions = new ArrayList<>(CAMERA_PERMISSIONS.length);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && requiredPermissions!= null) {
            for (String permission : requiredPermissions) {
                if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                }
            }
        }
        return missingPermissions;
    }

    /**
     * Returns true when a system permission request was made. For each denied permission there are
     * three paths. If Android says a rationale should be shown,
     * keyCameraShowRequestPermissionRationale is stored and the request is made. If not, but that
     * flag was stored earlier, the dialog is taken as no longer offered and the app details
     * settings screen opens, with no request. Otherwise this is the first ask and the request is
     * made.
     */
    private boolean requestCameraPermissions() {
        List<String> permissionsToAsk = getDeniedPermissions(getContext(), CAMERA_PERMISSIONS);
        String[] resultPermission = permissionsToAsk.toArray(new String[]{});
        boolean alsoLengthZero = false;
        // With nothing denied, no request is made and the result is false.
        if (resultPermission.length > 0) {
            for (String perm : resultPermission) {
                if (shouldShowRequestPermissionRationale(perm)) {
                    android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                            .putBoolean("keyCameraShowRequestPermissionRationale", true)
                            .apply();
                    requestPermissions(resultPermission, MY_PERMISSIONS_REQUEST_CAMERA);
                    alsoLengthZero = true;
                } else if (android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(getContext())
                        .getBoolean("keyCameraShowRequestPermissionRationale", false)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    requestPermissions(resultPermission, MY_PERMISSIONS_REQUEST_CAMERA);

                    alsoLengthZero = true;
                }
            }
        }
        return alsoLengthZero;
    }
}
