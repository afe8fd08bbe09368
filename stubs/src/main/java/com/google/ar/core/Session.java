// Stand-in for ARCore's Session: created only on an AR-capable device; face mesh needs the front camera; refuses use once closed.
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.UnavailableException;

import java.util.Set;

public final class Session {
    public enum Feature {
        FRONT_CAMERA
    }

    private final Set<Feature> features;
    private boolean closed;

    public Session(Context context, Set<Feature> features) throws UnavailableException {
        if (ArCoreApk.getInstance().checkAvailability(context) != ArCoreApk.Availability.SUPPORTED_INSTALLED) {
            throw new UnavailableException("AR is not supported on this device");
        }
        this.features = features;
    }

    public void configure(Config config) {
        checkOpen();
        if (config.augmentedFaceMode == Config.AugmentedFaceMode.MESH3D && !features.contains(Feature.FRONT_CAMERA)) {
            throw new UnsupportedOperationException("augmented faces need a front camera session");
        }
    }

    /**
     * Declares no CameraNotAvailableException in this stub, unlike ARCore's resume, which throws
     * it when the camera cannot be opened.
     */
    public void resume() {
        checkOpen();
    }

    public void pause() {
        checkOpen();
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("session closed");
        }
    }
}
