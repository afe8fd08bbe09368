// Stand-in for ARCore's Config: the session's face mode.
package com.google.ar.core;

public final class Config {
    public enum AugmentedFaceMode {
        MESH3D
    }

    /**
     * Starts as null in this stub, unlike ARCore, where the face mode defaults to DISABLED.
     */
    public AugmentedFaceMode augmentedFaceMode;

    public Config(Session session) {
    }

    public Config setAugmentedFaceMode(AugmentedFaceMode mode) {
        this.augmentedFaceMode = mode;
        return this;
    }
}
