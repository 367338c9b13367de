package com.google.android.gms.games;

import com.google.android.gms.common.api.k;
import com.google.android.gms.games.internal.GamesClient;

/**
 * Stand-in for the Play Games entry point: its API and scope, the achievements and leaderboards
 * (the app's own games.internal.a.a and .k), the games client of a connection, and sign-out.
 */
public final class c {
    public static final String b = "https://www.googleapis.com/auth/games";
    public static final com.google.android.gms.common.api.a c = new com.google.android.gms.common.api.a("Games.API");
    public static final com.google.android.gms.games.achievement.b g = new com.google.android.gms.games.internal.a.a();
    public static final com.google.android.gms.games.a.a j = new com.google.android.gms.games.internal.a.k();

    private c() {
    }

    public static GamesClient a(k apiClient) {
        return apiClient.games;
    }

    /** Signs the player out of Play Games. */
    public static void c(k apiClient) {
        a(apiClient).signOut();
    }
}
