/*
 * Drives MainActivity under Robolectric through the Play helpers to check the game clock, the
 * saved game and the hardware keys. Each test seeds preferences or starts a fresh activity,
 * advances the main looper by fixed amounts of virtual time, and reads the shown time, step count
 * or drawer state. Clock checks pair a stop point with a later idle of several seconds, so a clock
 * that kept running would show different text.
 */
package hu.galrovan.bastardsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The clock, keeping the game, and the keys. */
@RunWith(RobolectricTestRunner.class)
public class ClockSaveKeysTest {
    /**
     * Calls onKeyUp directly with a built event, then settles so the drawer finishes sliding
     * before isDrawerOpen or the clock is read.
     */
    private static void key(MainActivity activity, int keyCode) {
        activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Play.settle(activity);
    }

    @Test
    public void clockStopsBehindTheDrawerAndDialogsAndGoesOnAfter() throws Exception {
        MainActivity activity = Play.start().get();
        // 3500 ms of virtual time shows as "00:03", so the partial second is not shown.
        Play.idle(3500);
        assertEquals("00:03", Play.text(activity, R.id.textViewTime));

        key(activity, KeyEvent.KEYCODE_MENU);
        String stopped = Play.text(activity, R.id.textViewTime);
        Play.idle(5000);
        assertEquals(stopped, Play.text(activity, R.id.textViewTime));
        key(activity, KeyEvent.KEYCODE_MENU);
        Play.idle(2000);
        assertNotEquals(stopped, Play.text(activity, R.id.textViewTime));

        // The rules dialog stops the clock just as the drawer does, and its negative button starts
        // it again.
        Play.drawer(activity, R.string.rules);
        stopped = Play.text(activity, R.id.textViewTime);
        Play.idle(5000);
        assertEquals(stopped, Play.text(activity, R.id.textViewTime));
        Play.press(AlertDialog.BUTTON_NEGATIVE);
        Play.idle(2000);
        assertNotEquals(stopped, Play.text(activity, R.id.textViewTime));
    }

    @Test
    public void savedGameWaitsBehindTheDrawerThatOpensOnStart() throws Exception {
        Play.save(Play.move(Play.ordered(), 0, 12, 1, 0), false);
        // Built without Play.start, so the drawer-learned flag is not set and the drawer opens
        // over the restored game; the clock must stay at zero for three seconds.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Play.idle(3000);
        assertTrue(activity.isDrawerOpen());
        assertEquals("00:00", Play.text(activity, R.id.textViewTime));
    }

    @Test
    public void pausesKeepThePartOfASecondPlayedSinceTheLastTick() throws Exception {
        MainActivity activity = Play.start().get();
        // Two rounds of 500 ms, each broken by a pause, then 1000 ms more: 500 + 500 + 1000 = 2000
        // ms gives "00:02", while dropping the half seconds at each pause would leave "00:01".
        for (int pause = 0; pause < 2; pause++) {
            Play.idle(500);
            Play.drawer(activity, R.string.rules);
            Play.press(AlertDialog.BUTTON_NEGATIVE);
        }
        Play.idle(1000);
        assertEquals("00:02", Play.text(activity, R.id.textViewTime));
    }

    @Test
    public void leavingSavesTheGameAndComingBackRestoresIt() throws Exception {
        // The kings of columns 0 and 2 start displaced, in strict mode with every column unlocked;
        // only the first is moved home before leaving.
        Play.save(Play.move(Play.move(Play.ordered(), 0, 12, 1, 0), 2, 12, 3, 0), true, -1, -1, -1, -1);
        ActivityController<MainActivity> controller = Play.start();
        MainActivity activity = controller.get();
        Play.tap(activity, 1, 0);
        Play.tap(activity, 0, 12);
        Play.idle(2500);
        // Leaving the activity stores the game, and the next start reads it back.
        controller.pause().stop().destroy();

        activity = Play.start().get();
        GameFragment game = Play.game(activity);
        // The lock made by moving the king home into column 0 must survive the restart, along with
        // the board, the single step and the two whole seconds.
        assertTrue(game.strictMode);
        assertEquals(0, game.locks[0]);
        assertEquals("K", Play.number(activity, 0, 12).getText().toString());
        assertEquals("A", Play.number(activity, 1, 0).getText().toString());
        assertEquals("1", Play.text(activity, R.id.textViewSteps));
        assertEquals("00:02", Play.text(activity, R.id.textViewTime));
        // The seed 7 written by Play.save is kept rather than replaced by a new deal.
        assertEquals(7, Play.prefs().getLong("seed", 0));
    }

    @Test
    public void savedWonOrBlockedBoardStaysOver() throws Exception {
        // Runs once for a won board and once for a full board out of order; neither may start the
        // clock, even when leaving with the drawer open.
        for (JSONArray board : new JSONArray[] {Play.ordered(), Play.blocked()}) {
            Play.save(board, false);
            ActivityController<MainActivity> controller = Play.start();
            Play.idle(3000);
            assertEquals("00:00", Play.text(controller.get(), R.id.textViewTime));
            assertEquals(0xFFC00000, Play.number(controller.get(), 0, 1).getCurrentTextColor());
            key(controller.get(), KeyEvent.KEYCODE_MENU);
            controller.pause().stop().destroy();
            assertEquals(0, Play.prefs().getInt("timePlayed", -1));
        }
    }

    @Test
    public void unreadableSaveDealsANewGame() throws Exception {
        // A state that is not JSON leads to a fresh deal with zero steps instead of a failed
        // start.
        Play.prefs().edit().putString("state", "not a board").commit();
        MainActivity activity = Play.start().get();
        assertEquals(View.VISIBLE, Play.cell(activity, 0, 0).findViewById(R.id.CardType).getVisibility());
        assertEquals(View.INVISIBLE, Play.cell(activity, 0, 1).findViewById(R.id.CardType).getVisibility());
        assertEquals("0", Play.text(activity, R.id.textViewSteps));
    }

    @Test
    public void menuTogglesTheDrawerBackClosesItThenFinishesAndQuitFinishes() throws Exception {
        MainActivity activity = Play.start().get();
        key(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(activity.isDrawerOpen());
        key(activity, KeyEvent.KEYCODE_MENU);
        assertFalse(activity.isDrawerOpen());

        key(activity, KeyEvent.KEYCODE_MENU);
        // With the drawer open, the first Back only closes it; a second Back finishes the
        // activity.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isDrawerOpen());
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());

        activity = Play.start().get();
        Play.drawer(activity, R.string.quit);
        assertTrue(activity.isFinishing());
    }
}
