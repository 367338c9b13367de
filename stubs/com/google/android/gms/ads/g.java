package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an interstitial ad, which no registry here serves. A load succeeds at once and
 * tells the listener; showing logs the ad, which the player then closes at once.
 */
public final class g {
    private static final String TAG = "Ads";
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public g(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(b_2 request) {
        loaded = true;
        Log.i(TAG, "interstitial " + adUnitId + " loaded, test devices " + request.testDevices);
        listener.a();
    }

    /** Whether an ad has loaded and not been shown yet. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad; closing it tells the listener. */
    public void b() {
        loaded = false;
        Log.i(TAG, "interstitial " + adUnitId + " shown");
        listener.c();
    }
}
