package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Stand-in for Google Play services' connection result: why a connection failed and, where the
 * player can fix it, the activity that does so.
 */
public final class a {
    private final int errorCode;
    private final PendingIntent resolution;

    public a(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    /** Whether the failure has a resolution. */
    public boolean a() {
        return resolution != null;
    }

    /** Starts the resolution; its result comes back to the activity under requestCode. */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + ", resolution=" + resolution + "}";
    }
}
