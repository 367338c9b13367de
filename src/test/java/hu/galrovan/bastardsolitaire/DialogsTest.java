/*
 * Checks the drawer's dialogs and the colour toggle by comparing snapshots of the desk before and
 * after each choice. Each dialog test opens a drawer row, reads the latest dialog's message,
 * presses one of its buttons and checks the pause flag, strict flag and desk.
 */
package hu.galrovan.bastardsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The new game and strict mode dialogs, colours and the rules. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /** What the desk shows: each cell's rank and colour. */
    private static String desk(MainActivity activity) {
        // Joins every cell's rank text and text colour in column-then-row order, so two snapshots
        // are equal only if no cell changed its rank or colour.
        StringBuilder shown = new StringBuilder();
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 13; row++) {
                TextView number = Play.number(activity, column, row);
                shown.append(number.getText()).append(number.getCurrentTextColor()).append(' ');
            }
        }
        return shown.toString();
    }

    private static String message() {
        // Reads the message through the dialog's Robolectric shadow; String.valueOf turns a null
        // message into "null" rather than failing.
        return String.valueOf(shadowOf(Play.dialog()).getMessage());
    }

    @Test
    public void newGameDialogCancelsRestartsOrDealsAnew() throws Exception {
        MainActivity activity = Play.start().get();
        GameFragment game = Play.game(activity);
        String dealt = desk(activity);

        Play.drawer(activity, R.string.newgame);
        assertEquals(activity.getString(R.string.doyounew), message());
        // The open dialog pauses the game, and each button must lift the pause.
        assertTrue(game.paused);
        Play.press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(Play.dialog().isShowing());
        assertFalse(game.paused);
        assertEquals(dealt, desk(activity));

        Play.drawer(activity, R.string.newgame);
        // The neutral button leaves the same deal on the desk; the positive one below deals a new
        // one and resets steps to zero.
        Play.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(dealt, desk(activity));

        Play.drawer(activity, R.string.newgame);
        Play.press(AlertDialog.BUTTON_POSITIVE);
        assertNotEquals(dealt, desk(activity));
        assertEquals("0", Play.text(activity, R.id.textViewSteps));
        assertFalse(game.paused);
    }

    @Test
    public void strictModeDialogFlipsTheModeAndDeals() throws Exception {
        MainActivity activity = Play.start().get();
        GameFragment game = Play.game(activity);
        String dealt = desk(activity);

        Play.drawer(activity, R.string.toggle_strict);
        assertEquals(activity.getString(R.string.togglestrict), message());
        // Confirming switches strict mode on and deals anew, so the desk differs from the first
        // deal.
        Play.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.strictMode);
        String strictDeal = desk(activity);
        assertNotEquals(dealt, strictDeal);

        Play.drawer(activity, R.string.toggle_strict);
        // The neutral button switches strict mode back off but keeps the strict deal on the desk.
        Play.press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(game.strictMode);
        assertEquals(strictDeal, desk(activity));
    }

    @Test
    public void fourColoursRepaintSuitsZeroAndThreeAndAreKept() throws Exception {
        // The ordered board puts suit c in column c, so row 0 of each column shows one suit's
        // colour.
        Play.save(Play.ordered(), false);
        ActivityController<MainActivity> controller = Play.start();
        MainActivity activity = controller.get();
        assertEquals(0xFFC00000, Play.number(activity, 0, 0).getCurrentTextColor());

        Play.drawer(activity, R.string.toggle_colors);
        // After the toggle, suits 0 and 3 get colours of their own while suits 1 and 2 keep
        // theirs; before it, suit 0 shared 0xFFC00000 with suit 1.
        assertEquals(0xFF0B00EE, Play.number(activity, 0, 0).getCurrentTextColor());
        assertEquals(0xFFC00000, Play.number(activity, 1, 0).getCurrentTextColor());
        assertEquals(0xFF000000, Play.number(activity, 2, 0).getCurrentTextColor());
        assertEquals(0xFF006500, Play.number(activity, 3, 0).getCurrentTextColor());

        controller.pause().stop().destroy();
        // The chosen colours survive a restart, and toggling again brings suit 0 back to
        // 0xFFC00000.
        activity = Play.start().get();
        assertEquals(0xFF0B00EE, Play.number(activity, 0, 0).getCurrentTextColor());
        Play.drawer(activity, R.string.toggle_colors);
        assertEquals(0xFFC00000, Play.number(activity, 0, 0).getCurrentTextColor());
    }

    @Test
    public void rulesDialogShowsTheRulesAndOkGoesBackToTheGame() throws Exception {
        MainActivity activity = Play.start().get();
        Play.drawer(activity, R.string.rules);
        assertEquals(activity.getString(R.string.rules), Play.title());
        assertEquals(activity.getString(R.string.gamerulesfull), message());
        // The rules dialog pauses the game too; its negative button closes it and resumes play.
        assertTrue(Play.game(activity).paused);

        Play.press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(Play.dialog().isShowing());
        assertFalse(Play.game(activity).paused);
    }
}
