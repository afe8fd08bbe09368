// Stand-in for ARCore's ArCoreApk: AR is available when the device reports the AR camera feature.
package com.google.ar.core;

import android.content.Context;

public final class ArCoreApk {
    public static final String FEATURE_CAMERA_AR = "android.hardware.camera.ar";
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum Availability {
        SUPPORTED_INSTALLED,
        UNSUPPORTED_DEVICE_NOT_CAPABLE
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        // Only the feature is checked; ARCore also checks its install state.
        return context.getPackageManager().hasSystemFeature(FEATURE_CAMERA_AR)
                ? Availability.SUPPORTED_INSTALLED
                : Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }
}
