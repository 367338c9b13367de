package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' API client builder. The client it builds always connects, so
 * the failure listener is accepted and never called.
 */
public final class l {
    private m connectionListener;
    private final List<String> added = new ArrayList<String>();

    public l(Context context) {
    }

    public l a(m listener) {
        connectionListener = listener;
        return this;
    }

    public l a(n listener) {
        return this;
    }

    public l a(a api) {
        added.add(api.name);
        return this;
    }

    public l a(String scope) {
        added.add(scope);
        return this;
    }

    public k b() {
        return new k(connectionListener, added);
    }
}
