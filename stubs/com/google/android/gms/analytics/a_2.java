package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics instance of an application, handing out one tracker per id.
 */
public final class a_2 {
    private static a_2 instance;
    private final Map<String, f> trackers = new HashMap<String, f>();

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public synchronized f a(String trackingId) {
        f tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new f(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
