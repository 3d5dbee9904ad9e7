/*
 * Exposes six strings, each read from a native method in native-lib and passed through
 * FeatureFlags.decode. Every getter call makes a new native call and a new FeatureFlags; nothing
 * is cached. instance and INSTANCE are the same object.
 */
package com.pelnelio.scm.application.data;

import crypto.FeatureFlags;

public final class SecureConstant {
    public static final SecureConstant instance = new SecureConstant();
    public static final SecureConstant INSTANCE = instance;

    private final native String UCS();

    private final native String IK();

    private final native String AE();

    private final native String EDK();

    private final native String UCI();

    private final native String ALPADD();

    public final String getUcs() {
        return new FeatureFlags().decode(UCS());
    }

    public final String getIk() {
        return new FeatureFlags().decode(IK());
    }

    public final String getAe() {
        return new FeatureFlags().decode(AE());
    }

    public final String getEdk() {
        return new FeatureFlags().decode(EDK());
    }

    public final String getUci() {
        return new FeatureFlags().decode(UCI());
    }

    public final String getAlpAdd() {
        return new FeatureFlags().decode(ALPADD());
    }

    static {
        // Runs at class initialization, before any native method can be called; if the library is
        // absent, initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
}
