package com.google.android.gms.games.a;

import android.content.Intent;

import com.google.android.gms.common.api.k;

/**
 * Stand-in for the Play Games leaderboards interface: the intent of their screen and score
 * submission.
 */
public interface a {
    Intent a(k apiClient);

    void a(k apiClient, String leaderboardId, long score);
}
