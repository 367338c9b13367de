package com.google.android.gms.games.internal;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.a.d;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games client of one connection. It keeps the player's best scores,
 * unlocked achievements and achievement steps in memory and logs each change; every leaderboard
 * ranks higher scores first.
 */
public final class GamesClient {
    private static final String TAG = "PlayGames";
    private final Map<String, Long> best = new HashMap<String, Long>();
    private final Map<String, Integer> steps = new HashMap<String, Integer>();
    private final Set<String> unlocked = new HashSet<String>();

    /** The intent that starts the leaderboards screen. */
    public Intent f() {
        return new Intent("com.google.android.gms.games.LEADERBOARDS");
    }

    /** The intent that starts the achievements screen. */
    public Intent g() {
        return new Intent("com.google.android.gms.games.ACHIEVEMENTS");
    }

    /** Submits a score; the callback for its result may be null, as the app passes it. */
    public void a(Object callback, String leaderboardId, long score, String tag) {
        Long old = best.get(leaderboardId);
        boolean newBest = old == null || score > old;
        if (newBest) {
            best.put(leaderboardId, score);
        }
        Log.i(TAG, "score " + leaderboardId + " " + new d(score, String.valueOf(score), tag, newBest));
    }

    public void unlock(String achievementId) {
        if (unlocked.add(achievementId)) {
            Log.i(TAG, "unlocked " + achievementId);
        }
    }

    public void increment(String achievementId, int count) {
        Integer old = steps.get(achievementId);
        steps.put(achievementId, (old == null ? 0 : old) + count);
        Log.i(TAG, "incremented " + achievementId + " to " + steps.get(achievementId));
    }

    public void signOut() {
        Log.i(TAG, "signed out");
    }
}
