// Stand-in for ARCore's Session: created only on an AR-capable device; refuses use once closed.
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.UnavailableException;

import java.util.Set;

public final class Session {
    public enum Feature {
    }

    private boolean closed;

    public Session(Context context, Set<Feature> features) throws UnavailableException {
        if (ArCoreApk.getInstance().checkAvailability(context) != ArCoreApk.Availability.SUPPORTED_INSTALLED) {
            throw new UnavailableException("AR is not supported on this device");
        }
    }

    public void configure(Config config) {
        checkOpen();
    }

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
