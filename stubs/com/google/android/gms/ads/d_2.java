package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad request builder.
 */
public final class d_2 {
    private final Set<String> testDevices = new HashSet<String>();

    /** Adds a test device. */
    public d_2 b(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    public b_2 a() {
        return new b_2(testDevices);
    }
}
