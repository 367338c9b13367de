/*
 * Exercises sign-in and sign-out, the Play Games screens, sign-in failures, screen tracking and
 * the interstitial through MainActivity under Robolectric. Launched screens are read back from the
 * shadow activity's queue of intents started for result, and service traffic is counted from log
 * lines under the Analytics and Ads tags. Tests that turn auto sign-in off do so before starting
 * the activity, since the start reads it.
 */
package hu.galrovan.bastardsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.a;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Sign-in and out, the Play Games screens, sign-in failure, screen tracking and the interstitial
 * ad, through the Play services stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private static void assertStarted(MainActivity activity, String action, int requestCode) {
        // Takes the next queued launch, so each call consumes one and a repeated check needs a new
        // launch.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
    }

    private static long hits(String tag, String part) {
        // Counts log lines under the tag containing the fragment, so exact numbers of hits can be
        // asserted.
        return Play.logs(tag).stream().filter(line -> line.contains(part)).count();
    }

    @Test
    public void signOutAndSignInChangeTheDrawerAndAutoSignIn() {
        ActivityController<MainActivity> controller = Play.start();
        MainActivity activity = controller.get();
        assertTrue(activity.getApiClient().d());
        List<Integer> rows = Play.drawerRows(activity);
        assertTrue(rows.contains(R.string.achievements) && rows.contains(R.string.leaderboards));
        assertTrue(rows.contains(R.string.sign_out) && !rows.contains(R.string.sign_in));

        Play.drawer(activity, R.string.sign_out);
        assertFalse(activity.getApiClient().d());
        assertFalse(App.isAutoLogin(activity));
        // After sign-out the sign-in row heads the drawer and auto sign-in is off, which the next
        // start honours by staying signed out.
        assertEquals(R.string.sign_in, (int) Play.drawerRows(activity).get(0));
        controller.pause().stop().destroy();

        activity = Play.start().get();
        assertFalse(activity.getApiClient().d());
        Play.drawer(activity, R.string.sign_in);
        assertTrue(activity.getApiClient().d());
        assertTrue(App.isAutoLogin(activity));
        assertTrue(Play.drawerRows(activity).contains(R.string.sign_out));
    }

    @Test
    public void achievementsAndLeaderboardsOpenTheirScreensConnectingFirstWhenNeeded() {
        ActivityController<MainActivity> controller = Play.start();
        MainActivity activity = controller.get();
        Play.drawer(activity, R.string.achievements);
        assertStarted(activity, "com.google.android.gms.games.ACHIEVEMENTS", 19101);
        Play.drawer(activity, R.string.leaderboards);
        assertStarted(activity, "com.google.android.gms.games.LEADERBOARDS", 19201);

        // Asking for the leaderboards while signed out signs in first and then opens the screen
        // under the same request code.
        Play.drawer(activity, R.string.sign_out);
        Play.drawer(activity, R.string.leaderboards);
        assertTrue(activity.getApiClient().d());
        assertStarted(activity, "com.google.android.gms.games.LEADERBOARDS", 19201);

        // Going to the background and back must not launch the leaderboards screen a second time.
        controller.pause().stop().start().resume();
        Play.idle(0);
        assertTrue(activity.getApiClient().d());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void failedConnectionGoesThroughTheSignInHelper() {
        // Auto sign-in is off, so the start makes no connection of its own.
        App.setAutoLogin(RuntimeEnvironment.getApplication(), false);
        MainActivity activity = Play.start().get();
        PendingIntent picker = PendingIntent.getActivity(activity, 0, new Intent("pick"), PendingIntent.FLAG_IMMUTABLE);

        activity.a(new a(4, picker));
        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // After RESULT_OK comes back for request 9001 and the looper runs, the activity is signed
        // in.
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        Play.idle(0);
        assertTrue(activity.getApiClient().d());

        activity.a(new a(4, picker));
        // The result code 10002 for the same request brings up the sign-in-failed message instead.
        activity.onActivityResult(9001, 10002, null);
        assertEquals(activity.getString(R.string.gamehelper_sign_in_failed),
                String.valueOf(shadowOf(Play.dialog()).getMessage()));

        activity.a(new a(7, null));
        assertEquals(activity.getString(R.string.signin_other_error),
                String.valueOf(shadowOf(Play.dialog()).getMessage()));
    }

    @Test
    public void screensReachAnalytics() {
        MainActivity activity = Play.start().get();
        Play.drawer(activity, R.string.newgame);
        Play.press(AlertDialog.BUTTON_POSITIVE);
        Play.drawer(activity, R.string.newgame);
        Play.press(AlertDialog.BUTTON_NEUTRAL);
        Play.drawer(activity, R.string.rules);
        // Exactly one hit per screen: /play from the start, /newgame and /restartgame from the
        // positive and neutral buttons, /rules from the drawer; a duplicate would fail too.
        for (String screen : new String[] {"/play", "/newgame", "/restartgame", "/rules"}) {
            assertEquals(screen, 1, hits("Analytics", "screen=" + screen));
        }
    }

    @Test
    public void interstitialFollowsOnlyALaterNewGameMoreThan360SecondsAfterTheLast() {
        MainActivity activity = Play.start().get();
        Play.drawer(activity, R.string.newgame);
        Play.press(AlertDialog.BUTTON_POSITIVE);
        // The first new game, right after the start, shows no ad.
        assertEquals(0, hits("Ads", "shown"));

        // 361000 ms is 361 seconds, just past the 360-second gap, so this new game shows the ad;
        // by then two loads are logged.
        Play.idle(361000);
        Play.drawer(activity, R.string.newgame);
        Play.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, hits("Ads", "shown"));
        assertEquals(2, hits("Ads", "loaded"));

        Play.drawer(activity, R.string.newgame);
        // Restarting through the neutral button shows no further ad.
        Play.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, hits("Ads", "shown"));
    }
}
