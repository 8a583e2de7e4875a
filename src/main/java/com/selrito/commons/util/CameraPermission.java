/*
 * Reports whether the running process holds the camera permission.
 */
package com.selrito.commons.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class CameraPermission {

    private CameraPermission() {
    }

    public static boolean hasCameraPermission(Context context) {
        // Checked against this process's own pid and uid, so it answers for the app itself.
        return context.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
