/*
 * The one-argument a returns the Intent from c.a(apiClient).g(); the other two overloads wrap
 * their arguments, the string twice, in a new b or c object and hand it to apiClient.a.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

public final class a implements com.google.android.gms.games.achievement.b
{
    @Override
    public Intent a(final com.google.android.gms.common.api.k apiClient) {
        return com.google.android.gms.games.c.a(apiClient).g();
    }
    
    @Override
    public void a(final com.google.android.gms.common.api.k apiClient, final String s) {
        apiClient.a(new b(this, s, apiClient, s));
    }
    
    @Override
    public void a(final com.google.android.gms.common.api.k apiClient, final String s, final int i) {
        apiClient.a(new c(this, s, apiClient, s, i));
    }
}
