package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.k;

/**
 * Stand-in for the call that unlocks an achievement; the client runs it against its games client.
 */
final class b implements Runnable {
    private final k apiClient;
    private final String achievementId;

    b(a achievements, String id, k apiClient, String achievementId) {
        this.apiClient = apiClient;
        this.achievementId = achievementId;
    }

    @Override
    public void run() {
        com.google.android.gms.games.c.a(apiClient).unlock(achievementId);
    }
}
