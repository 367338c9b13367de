package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services API that a client is built with; it has only its name.
 */
public final class a {
    final String name;

    public a(String name) {
        this.name = name;
    }
}
