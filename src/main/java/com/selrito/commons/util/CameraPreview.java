package com.selrito.commons.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera preview; some devices light the torch only while a preview runs. Errors go to
 * the listener, if one is set.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface PreviewErrorListener {
        /** The preview could not be started on a new surface. */
        void onStartError(Exception e);

        /** The preview could not be restarted after the surface changed. */
        void onConfigureError(Exception e);
    }

    private final Camera camera;
    private PreviewErrorListener listener;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Registered here so the surface callbacks below reach this view.
        getHolder().addCallback(this);
    }

    public void setOnCameraPreviewListener(PreviewErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The camera must be open and not yet released while the surface lives.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            if (listener != null) {
                listener.onStartError(e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // With no surface there is nothing to show the preview on.
        if (holder.getSurface() == null) {
            return;
        }

        // The preview is stopped before the surface is set again; stopping one that does not run
        // is harmless.
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
        }

        try {
            // Set again because the surface's size or format may have changed.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            if (listener != null) {
                listener.onConfigureError(e);
            }
        }
    }

    /**
     * Nothing stops the preview here. Stopping the preview or releasing the camera once the
     * surface is gone is left to the camera's owner.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released by its owner.
    }
}
