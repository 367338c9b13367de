package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an analytics tracker: it keeps the screen and a flag, and a sent hit is logged
 * with them instead of going to a server.
 */
public final class f {
    private final String trackingId;
    private boolean flag;
    private String screen;

    f(String trackingId) {
        this.trackingId = trackingId;
    }

    public void a(boolean flag) {
        this.flag = flag;
    }

    /** Sets the screen of the hits that follow. */
    public void a(String screen) {
        this.screen = screen;
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(hit);
        sent.put("screen", screen);
        sent.put("flag", String.valueOf(flag));
        Log.i("Analytics", trackingId + " " + sent);
    }
}
