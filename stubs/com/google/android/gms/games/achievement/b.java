package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.k;

/**
 * Stand-in for the Play Games achievements interface: the intent of their screen, unlock and
 * increment.
 */
public interface b {
    Intent a(k apiClient);

    void a(k apiClient, String achievementId);

    void a(k apiClient, String achievementId, int count);
}
