package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.k;

/**
 * Stand-in for the call that adds steps to an incremental achievement; the client runs it against
 * its games client.
 */
final class c implements Runnable {
    private final k apiClient;
    private final String achievementId;
    private final int count;

    c(a achievements, String id, k apiClient, String achievementId, int count) {
        this.apiClient = apiClient;
        this.achievementId = achievementId;
        this.count = count;
    }

    @Override
    public void run() {
        com.google.android.gms.games.c.a(apiClient).increment(achievementId, count);
    }
}
