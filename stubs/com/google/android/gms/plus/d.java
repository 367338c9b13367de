package com.google.android.gms.plus;

import android.util.Log;

import com.google.android.gms.common.api.k;

/**
 * Stand-in for the Google+ entry point: its API, its scope and h, which clears the default
 * account (here it only logs, as the stand-in client holds no account).
 */
public final class d {
    public static final com.google.android.gms.common.api.a c = new com.google.android.gms.common.api.a("Plus.API");
    public static final String d = "https://www.googleapis.com/auth/plus.login";
    public static final a_2 h = new a_2() {
        @Override
        public void a(k apiClient) {
            Log.i("Plus", "default account cleared");
        }
    };

    private d() {
    }
}
