/*
 * a(apiClient) returns the Intent from c.a(apiClient).f(); the three-argument a forwards to the
 * four-argument a with a null last string, and that one calls c.a(apiClient).a at once, with null
 * first, instead of handing an object to apiClient.a.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

public final class k implements com.google.android.gms.games.a.a
{
    @Override
    public Intent a(final com.google.android.gms.common.api.k apiClient) {
        return com.google.android.gms.games.c.a(apiClient).f();
    }
    
    @Override
    public void a(final com.google.android.gms.common.api.k apiClient, final String s, final long n) {
        this.a(apiClient, s, n, null);
    }
    
    public void a(final com.google.android.gms.common.api.k apiClient, final String s, final long n, final String s2) {
        com.google.android.gms.games.c.a(apiClient).a(null, s, n, s2);
    }
}
