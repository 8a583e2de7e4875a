/*
 * Drives the camera flash as a light. onResume creates and starts a CameraTask built with this
 * fragment, and setCamera receives the opened camera (or null), attaches a CameraPreview when
 * there is one, and subscribes this fragment to lightState. Each lightState notification swaps the
 * on/off images and posts torchRunnable or offRunnable to uiHandler, which apply cached flash-mode
 * parameters to the camera. The camera lives in a static field shared by all instances, and the
 * paused flag, set in onPause before the camera is released, makes queued work skip. Subclasses
 * must assign lightState before the view is bound.
 */
package com.selrito.flashlight.fragment;

import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.selrito.commons.util.CameraHolder;
import com.selrito.commons.util.CameraPreview;
import com.selrito.commons.util.EmailIntent;
import com.selrito.flashlight.R;
import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.BaseLight;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.FlashlightSkin;
import com.selrito.flashlight.task.CameraTask;

import it.sephiroth.android.library.tooltip.b;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseLightFragment extends Fragment implements Observer {

    /**
     * True from onPause until the next onResume; the runnables and the posted failure snackbar
     * check it so work queued before a pause does not touch a released camera.
     */
    private boolean paused;
    /**
     * Used only to post the camera-open failure snackbar; its queue is cleared in cancelCallbacks.
     */
    private final Handler handler = new Handler();
    protected CameraTask lightTask;
    protected BaseLight lightState;
    private Snackbar snackbar;
    /**
     * Built lazily by getOffParameters and then reused for the life of this fragment instance.
     */
    private Camera.Parameters offParameters;
    protected ImageView lightOffImage;
    protected ImageView lightOnImage;
    protected ImageView lightOffForegroundImage;
    private Camera.Parameters torchParameters;
    protected Handler uiHandler = new Handler();
    /**
     * Static, so every BaseLightFragment instance sees the same camera; only setCamera and
     * releaseCamera write it.
     */
    protected static Camera camera;
    protected FlashlightSkin lightStyle;
    protected CameraPreview cameraPreview;

    /**
     * Turns the flash to torch mode; it does nothing without a camera or while paused, and any
     * exception from setParameters becomes an error snackbar instead of propagating.
     */
    protected final Runnable torchRunnable = new Runnable() {

        @Override
        public void run() {
            if (camera == null || paused) {
                return;
            }

            String manufacturer = Build.MANUFACTURER;
            // Compared case-insensitively; on a matching manufacturer the focus mode is also set
            // to infinity when the camera lists it.
            boolean samsung = manufacturer.equalsIgnoreCase("samsung");

            try {
                if (samsung) {

                    // This is the cached torch parameter object, so the focus mode written here
                    // stays in it for every later torch call.
                    Camera.Parameters parametersFocus = getTorchParameters();
                    List<String> focusModes = parametersFocus.getSupportedFocusModes();
                    boolean infinityFocus = focusModes != null
                            && focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY);
                    if (infinityFocus) {
                        parametersFocus.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                    }
                    camera.setParameters(parametersFocus);

                } else {
                    camera.setParameters(getTorchParameters());
                }
            } catch (Exception e) {
                showCameraError();
            }
        }
    };

    /**
     * Turns the flash off with the cached off parameters, under the same camera and paused guards
     * as torchRunnable.
     */
    protected final Runnable offRunnable = new Runnable() {

        @Override
        public void run() {
            if (camera == null || paused) {
                return;
            }

            try {

                camera.setParameters(getOffParameters());

            } catch (Exception e) {
                showCameraError();
            }
        }
    };

    /**
     * Uses the TOGGLE skin; lightState must already be non-null here or bindLightViews fails with
     * a NullPointerException on isRequestedOn.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_flashlight, container, false);
        lightStyle = DrawerManager.getInstance().createFlashlight(getContext(), DrawerFunction.TOGGLE);

        bindLightViews(rootView);

        return rootView;
    }

    /**
     * For each of the four image views, styling is applied only when both the view exists in the
     * layout and the skin supplies that image; a missing one is left untouched.
     */
    public void bindLightViews(View rootView) {
        lightOffForegroundImage = (ImageView) rootView.findViewById(R.id.lightOffForeground);
        if (lightStyle.getForegroundImage() != null && lightOffForegroundImage != null) {
            lightOffForegroundImage.setScaleType(lightStyle.getForegroundImage().getScaleType());
            lightOffForegroundImage.setVisibility(lightStyle.getForegroundImage().getVisibility());
            // The requested-on state decides which of the off and on images is visible, so a
            // rebuilt view matches what the light was last asked to be.
            if (lightState.isRequestedOn()) {
                lightOffForegroundImage.setVisibility(View.INVISIBLE);
            } else {
                lightOffForegroundImage.setVisibility(View.VISIBLE);
            }
            lightOffForegroundImage.setImageResource(lightStyle.getForegroundImage().getImageResource());
        }

        lightOffImage = (ImageView) rootView.findViewById(R.id.lightOff);
        if (lightStyle.getOffImage() != null && lightOffImage != null) {
            lightOffImage.setScaleType(lightStyle.getOffImage().getScaleType());
            lightOffImage.setVisibility(lightStyle.getOffImage().getVisibility());
            if (lightState.isRequestedOn()) {
                lightOffImage.setVisibility(View.INVISIBLE);
            } else {
                lightOffImage.setVisibility(View.VISIBLE);
            }
            lightOffImage.setImageResource(lightStyle.getOffImage().getImageResource());
        }

        lightOnImage = (ImageView) rootView.findViewById(R.id.lightOn);
        if (lightStyle.getOnImage() != null && lightOnImage != null) {
            lightOnImage.setScaleType(lightStyle.getOnImage().getScaleType());
            lightOnImage.setVisibility(lightStyle.getOnImage().getVisibility());
            if (lightState.isRequestedOn()) {
                lightOnImage.setVisibility(View.VISIBLE);
            } else {
                lightOnImage.setVisibility(View.INVISIBLE);
            }
            lightOnImage.setImageResource(lightStyle.getOnImage().getImageResource());
        }

        // The background's visibility comes from the skin alone and does not follow the light
        // state.
        ImageView lightOnBackground = (ImageView) rootView.findViewById(R.id.lightOnBackground);
        if (lightStyle.getBackground() != null && lightOnBackground != null) {
            lightOnBackground.setScaleType(lightStyle.getBackground().getScaleType());
            lightOnBackground.setVisibility(lightStyle.getBackground().getVisibility());
            lightOnBackground.setImageResource(lightStyle.getBackground().getImageResource());
        }

    }

    /**
     * The on state is saved to "pref_lightOn" first, then paused is set before callbacks are
     * cleared and the camera released, so anything still running sees the pause and skips.
     */
    @Override
    public void onPause() {

        b.a(getContext());

        XApplication.getDefaultPreferences(getContext()).edit().putBoolean("pref_lightOn", lightState.isOn()).apply();
        lightTask.cancel(false);
        paused = true;

        cancelCallbacks();

        releaseCamera();

        // Only the open-failure snackbar is kept in the field; it is dismissed and dropped so it
        // does not outlive the pause.
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }

        super.onPause();
    }

    /**
     * A new CameraTask is created on every resume, since the previous one was cancelled in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        lightTask = new CameraTask(this);
        lightTask.execute();

        onLightStart();
    }

    /**
     * Empty hook for subclasses, called at the end of onResume after the camera task has been
     * started.
     */
    protected void onLightStart() {
    }

    /**
     * Subscribes before resuming lightState so the first notification after resume reaches update.
     */
    public void registerLightObserver() {
        lightState.addObserver(this);
        lightState.resume();
    }

    protected void cancelCallbacks() {
        handler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops lightState and drops all its observers so no more updates arrive; then, if a camera is
     * held, turns the flash off and stops the preview, and the finally block clears the static
     * camera, releases CameraHolder and removes the preview view even when those camera calls
     * throw.
     */
    protected void releaseCamera() {
        if (lightState != null) {
            lightState.stop();
            lightState.deleteObservers();

        }

        if (camera != null) {

            try {
                camera.setParameters(getOffParameters());
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                showCameraError();
            } finally {
                camera = null;
                CameraHolder.getInstance().release();

                // Looks the frame up through the activity, so getActivity() must be non-null when
                // the camera is released.
                FrameLayout preview = (FrameLayout) getActivity().findViewById(R.id.camera_preview);

                if (cameraPreview != null) {
                    preview.removeView(cameraPreview);
                    cameraPreview.setOnCameraPreviewListener(null);
                    cameraPreview = null;
                }

            }
        }
    }

    /**
     * Does nothing once the view is gone; otherwise shows a 6000 ms snackbar allowing up to five
     * lines. It uses a local snackbar, not the field, so onPause does not dismiss it.
     */
    private void showCameraError() {
        View view = getView();
        if (view == null) {
            return;
        }

        int resId = R.string.set_parameters_error_message;
        Snackbar snackbar = Snackbar.make(view, resId, 6000);
        TextView tvInfo = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (tvInfo != null) {
            tvInfo.setMaxLines(5);
        }
        snackbar.show();
    }

    /**
     * A null camera means opening failed: lightState is still registered so the images keep
     * toggling, and an indefinite snackbar with a support action is posted. A non-null camera gets
     * a preview in the camera_preview frame before registering, which requires getView() to be
     * non-null.
     */
    public void setCamera(Camera camera) {
        BaseLightFragment.camera = camera;

        if (BaseLightFragment.camera == null) {
            registerLightObserver();

            handler.post(new Runnable() {

                @Override
                public void run() {
                    // The post runs later, so pause, context and view are checked again before
                    // building the snackbar.
                    if (paused || getContext() == null) {
                        return;
                    } else if (getView() == null) {
                        return;
                    }

                    snackbar = Snackbar.make(getView(), R.string.camera_open_failed_error_message, Snackbar.LENGTH_INDEFINITE);
                    TextView tvInfo = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    tvInfo.setMaxLines(5);
                    snackbar.setAction(R.string.support, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (getContext() == null) {
                                return;
                            }

                            String[] recipient = {
                                    "support@mail.example"
                            };
                            String subject = getString(R.string.email_support_subject);
                            String text = getString(R.string.email_support_body);
                            CharSequence chooser = getContext().getText(R.string.send_email);
                            EmailIntent.sendEmail(getContext(), recipient, subject, text, chooser);
                        }
                    });

                    // Clears the field when dismissed so onPause does not try to dismiss a
                    // snackbar that is already gone.
                    snackbar.addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int what) {
                            super.onDismissed(snackbar, what);
                            BaseLightFragment.this.snackbar = null;
                        }
                    });
                    snackbar.show();
                }
            });

            return;
        }

        // Built with the application context; start errors are shown to the user, while configure
        // errors are only logged to Crashlytics.
        cameraPreview = new CameraPreview(getContext().getApplicationContext(), camera);

        cameraPreview.setOnCameraPreviewListener(new CameraPreview.PreviewErrorListener() {

            @Override
            public void onStartError(Exception e) {
                showCameraError();
            }

            @Override
            public void onConfigureError(Exception e) {
                Crashlytics.logException(e);
            }
        });

        FrameLayout preview = (FrameLayout) getView().findViewById(R.id.camera_preview);
        preview.addView(cameraPreview);

        registerLightObserver();
    }

    /**
     * Every notification re-reads isOn and applies the matching state; the data argument is
     * ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (lightState.isOn()) {
            showLightOn();
        } else if (!lightState.isOn()) {
            showLightOff();
        }
    }

    /**
     * The torch change is posted to uiHandler rather than applied directly, so cancelCallbacks can
     * still drop it if the fragment pauses first.
     */
    protected void showLightOn() {
        if (lightOffForegroundImage != null) {
            lightOffForegroundImage.setVisibility(View.INVISIBLE);
        }

        if (lightOffImage != null) {
            lightOffImage.setVisibility(View.INVISIBLE);
        }

        if (lightOnImage != null) {
            lightOnImage.setVisibility(View.VISIBLE);
        }

        uiHandler.post(torchRunnable);
    }

    protected void showLightOff() {
        if (lightOffForegroundImage != null) {
            lightOffForegroundImage.setVisibility(View.VISIBLE);
        }

        if (lightOffImage != null) {
            lightOffImage.setVisibility(View.VISIBLE);
        }

        if (lightOnImage != null) {
            lightOnImage.setVisibility(View.INVISIBLE);
        }

        uiHandler.post(offRunnable);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Returns null without a camera; otherwise the first call snapshots the camera's current
     * parameters with FLASH_MODE_OFF, and later calls return that same object.
     */
    public Camera.Parameters getOffParameters() {

        if (camera == null) {
            return null;
        }

        if (offParameters == null) {
            offParameters = camera.getParameters();
            offParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        return offParameters;
    }

    /**
     * Same lazy caching as getOffParameters, with FLASH_MODE_TORCH.
     */
    public Camera.Parameters getTorchParameters() {

        if (camera == null) {
            return null;

        }
        if (torchParameters == null) {
            torchParameters = camera.getParameters();
            torchParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }

        return torchParameters;
    }

}
