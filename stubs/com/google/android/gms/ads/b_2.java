package com.google.android.gms.ads;

import java.util.Set;

/**
 * Stand-in for an ad request: the test devices it names. a is the emulator's test device id.
 */
public final class b_2 {
    public static final String a = "emulator";
    final Set<String> testDevices;

    b_2(Set<String> testDevices) {
        this.testDevices = testDevices;
    }
}
