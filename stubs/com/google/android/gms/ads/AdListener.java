package com.google.android.gms.ads;

/**
 * Stand-in for the ads listener: a() when an ad has loaded, c() when a shown ad is closed.
 */
public abstract class AdListener {
    public void a() {
    }

    public void c() {
    }
}
