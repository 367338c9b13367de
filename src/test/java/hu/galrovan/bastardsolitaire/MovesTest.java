/*
 * Checks selection, moves and undo by tapping cells of boards built from Play.ordered, with column
 * 0's king and queen moved onto the aces of columns 1 and 2. Results are read from cell texts and
 * colours, the step counter, the latest toast and the fragment's selected and locks fields.
 */
package hu.galrovan.bastardsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Selecting, moving in normal and strict mode, and undo. */
@RunWith(RobolectricTestRunner.class)
public class MovesTest {
    /** Column 0 lacks its king (on the ace of column 1) and queen (on the ace of column 2). */
    private static JSONArray twoCardsOut() throws Exception {
        return Play.move(Play.move(Play.ordered(), 0, 12, 1, 0), 0, 11, 2, 0);
    }

    @Test
    public void tapsSelectAndMoveCardsToTheirRankRow() throws Exception {
        Play.save(twoCardsOut(), false);
        MainActivity activity = Play.start().get();
        GameFragment game = Play.game(activity);

        Play.tap(activity, 1, 0);
        // A selected card changes colour; tapping it again clears the selection and restores the
        // colour.
        assertEquals(0xFF3FFFFF, Play.number(activity, 1, 0).getCurrentTextColor());
        Play.tap(activity, 1, 0);
        assertNull(game.selected);
        assertEquals(0xFFC00000, Play.number(activity, 1, 0).getCurrentTextColor());

        Play.tap(activity, 1, 0);
        Play.tap(activity, 2, 5);
        // Tapping (2,5) with the king selected makes no move; the selection passes to that cell
        // and the king loses its highlight.
        assertSame(Play.cell(activity, 2, 5).getTag(), game.selected);
        assertEquals(0xFFC00000, Play.number(activity, 1, 0).getCurrentTextColor());

        Play.tap(activity, 1, 0);
        Play.tap(activity, 0, 11);
        // Row 11 is the queen's row, so the king is refused with a toast and no step; it stays
        // selected, as the next tap moves it.
        assertEquals(activity.getString(R.string.cannotmove), ShadowToast.getTextOfLatestToast());
        assertEquals("0", Play.text(activity, R.id.textViewSteps));

        Play.tap(activity, 0, 12);
        assertEquals("1", Play.text(activity, R.id.textViewSteps));
        assertEquals(0xFFC00000, Play.number(activity, 0, 12).getCurrentTextColor());
        // With the king gone, the ace beneath it is the top card of (1,0).
        assertEquals("A", Play.number(activity, 1, 0).getText().toString());
        assertNull(game.selected);
    }

    /** Strict mode, no locks yet; the queen of clubs also lies on a card of column 1. */
    private static MainActivity strictGame() throws Exception {
        Play.save(Play.move(twoCardsOut(), 3, 11, 1, 1), true, -1, -1, -1, -1);
        return Play.start().get();
    }

    @Test
    public void strictModeLocksColumnsToTheirFirstSuit() throws Exception {
        MainActivity activity = strictGame();
        GameFragment game = Play.game(activity);
        View lockIcon = Play.cell(activity, 0, 11).findViewById(R.id.CardType);
        assertEquals(View.INVISIBLE, lockIcon.getVisibility());

        Play.tap(activity, 1, 0);
        Play.tap(activity, 0, 12);
        // The first card placed in an unlocked column locks it to that card's suit, shown on the
        // CardType view of empty cell (0,11).
        assertEquals(0, game.locks[0]);
        assertEquals(View.VISIBLE, lockIcon.getVisibility());

        // Toasts are reset so each check reads the toast of its own refused move.
        ShadowToast.reset();
        Play.tap(activity, 2, 0);
        Play.tap(activity, 3, 11);
        assertEquals(activity.getString(R.string.cannotmove), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The queen of suit 3 is refused at (0,11) because column 0 is now locked to suit 0; the
        // step count stays at 1.
        Play.tap(activity, 1, 1);
        Play.tap(activity, 0, 11);
        assertEquals(activity.getString(R.string.cannotmove), ShadowToast.getTextOfLatestToast());
        assertEquals("1", Play.text(activity, R.id.textViewSteps));

        Play.tap(activity, 3, 11);
        assertEquals(3, game.locks[3]);
        assertEquals("2", Play.text(activity, R.id.textViewSteps));
    }

    @Test
    public void undoTakesBackTheMoveAndItsLockThenHasNothingLeft() throws Exception {
        MainActivity activity = strictGame();
        GameFragment game = Play.game(activity);
        Play.tap(activity, 1, 0);
        Play.tap(activity, 0, 12);

        Play.drawer(activity, R.string.undo);
        assertEquals("K", Play.number(activity, 1, 0).getText().toString());
        assertEquals(0x77FFFFFF, Play.number(activity, 0, 12).getCurrentTextColor());
        assertEquals(-1, game.locks[0]);
        assertEquals(View.INVISIBLE, Play.cell(activity, 0, 11).findViewById(R.id.CardType).getVisibility());
        // Undo puts the king back on (1,0), empties (0,12), clears column 0's lock and icon, and
        // counts as a step itself, taking the count from 1 to 2.
        assertEquals("2", Play.text(activity, R.id.textViewSteps));

        Play.drawer(activity, R.string.undo);
        // With the only move already undone, a second undo shows the noundo toast and counts
        // nothing.
        assertEquals(activity.getString(R.string.noundo), ShadowToast.getTextOfLatestToast());
        assertEquals("2", Play.text(activity, R.id.textViewSteps));
    }
}
