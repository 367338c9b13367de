package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' connection failure listener.
 */
public interface n {
    void a(com.google.android.gms.common.a result);
}
