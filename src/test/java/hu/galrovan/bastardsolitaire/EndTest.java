/*
 * Plays the final move of prepared boards and checks what ending the game does: the end dialog's
 * title, the stopped clock, and the lines logged under the PlayGames and Analytics tags. Boards
 * come from Play.ordered or Play.blocked with cards moved out of place; tapping the displaced card
 * and then its home cell ends the game. idle(0) runs the looper's pending work so the dialog shows
 * before its title is read.
 */
package hu.galrovan.bastardsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The win with its results, and a board with no moves left. */
@RunWith(RobolectricTestRunner.class)
public class EndTest {
    /** The king of diamonds lies on the ace of column 1; moving it home wins. */
    private static MainActivity oneMoveFromWin(boolean strict, int... locks) throws Exception {
        // Column 1's ace cell holds two cards with the king on top, so the first tap selects the
        // king and the second moves it to row 12 of column 0, a won board after one step.
        Play.save(Play.move(Play.ordered(), 0, 12, 1, 0), strict, locks);
        MainActivity activity = Play.start().get();
        Play.tap(activity, 1, 0);
        Play.tap(activity, 0, 12);
        Play.idle(0);
        return activity;
    }

    @Test
    public void winShowsTheDialogStopsTheClockAndReportsToPlayGames() throws Exception {
        MainActivity activity = oneMoveFromWin(false, 0, 1, 2, 3);
        assertEquals(activity.getString(R.string.gamewontitle), Play.title());
        String time = Play.text(activity, R.id.textViewTime);
        // Three seconds after the win the shown time is unchanged, so the clock stopped.
        Play.idle(3000);
        assertEquals(time, Play.text(activity, R.id.textViewTime));

        List<String> games = Play.logs("PlayGames");
        // A win at time 0 in 1 step sends 0 to the speed board and 1 to the steps board, and each
        // win counter is incremented to 1.
        assertTrue(games.contains("score leaderboard_score d{RawScore=599, FormattedScore=599, ScoreTag=null, NewBest=true}"));
        assertTrue(games.contains("score leaderboard_speed d{RawScore=0, FormattedScore=0, ScoreTag=null, NewBest=true}"));
        assertTrue(games.contains("score leaderboard_steps d{RawScore=1, FormattedScore=1, ScoreTag=null, NewBest=true}"));
        for (String achievement : new String[] {"win_1", "speed_1", "speed_2", "steps_1", "steps_2", "steps_3"}) {
            assertTrue(achievement, games.contains("unlocked achievement_" + achievement));
        }
        for (String achievement : new String[] {"win_10", "win_100", "win_500", "win_1000"}) {
            assertTrue(achievement, games.contains("incremented achievement_" + achievement + " to 1"));
        }
        assertTrue(Play.logs("Analytics").stream().anyMatch(hit -> hit.contains("screen=/win")));
    }

    @Test
    public void slowLongStrictWinGoesToTheStrictBoardsWithoutSpeedOrStepAchievements() throws Exception {
        Play.save(Play.move(Play.ordered(), 0, 12, 1, 0), true, 0, 1, 2, 3);
        // Overrides the saved time and steps: 51 steps plus the winning move gives 52 on the steps
        // board, and the 301 reaches the speed board as 301 × 1000 = 301000.
        Play.prefs().edit().putInt("timePlayed", 301).putInt("steps", 51).commit();
        MainActivity activity = Play.start().get();
        Play.tap(activity, 1, 0);
        Play.tap(activity, 0, 12);

        List<String> games = Play.logs("PlayGames");
        assertTrue(games.contains("score leaderboard_score_s d{RawScore=247, FormattedScore=247, ScoreTag=null, NewBest=true}"));
        assertTrue(games.contains("score leaderboard_speed_s d{RawScore=301000, FormattedScore=301000, ScoreTag=null, NewBest=true}"));
        assertTrue(games.contains("score leaderboard_steps_s d{RawScore=52, FormattedScore=52, ScoreTag=null, NewBest=true}"));
        assertTrue(games.contains("unlocked achievement_win_1s"));
        assertTrue(games.contains("incremented achievement_win_10s to 1"));
        // The space after leaderboard_score keeps this check from matching the strict
        // leaderboard_score_s line.
        assertFalse(games.stream().anyMatch(line -> line.contains("speed_1") || line.contains("steps_1")
                || line.contains("leaderboard_score ")));
    }

    @Test
    public void strictWinningCardPlacedIntoAnUnlockedColumnLocksItAndWins() throws Exception {
        // Column 0 starts unlocked (-1); the win still comes when the king lands there and locks
        // it.
        MainActivity activity = oneMoveFromWin(true, -1, 1, 2, 3);
        assertEquals(activity.getString(R.string.gamewontitle), Play.title());
    }

    @Test
    public void disconnectedWinSendsNothing() throws Exception {
        // Auto sign-in is off before the start, so the win logs nothing under PlayGames.
        App.setAutoLogin(org.robolectric.RuntimeEnvironment.getApplication(), false);
        MainActivity activity = oneMoveFromWin(false, 0, 1, 2, 3);
        assertEquals(activity.getString(R.string.gamewontitle), Play.title());
        assertTrue(Play.logs("PlayGames").isEmpty());
    }

    @Test
    public void lastMoveIntoAFullBoardOutOfOrderShowsNoMoreMoves() throws Exception {
        // The king of column 3 lies on the king of column 2; moving it back fills every cell, but
        // the swapped aces leave the board unsolved with no card able to move.
        Play.save(Play.move(Play.blocked(), 3, 12, 2, 12), false);
        MainActivity activity = Play.start().get();
        Play.tap(activity, 2, 12);
        Play.tap(activity, 3, 12);
        Play.idle(0);
        assertEquals(activity.getString(R.string.nomormovestitle), Play.title());
    }

    @Test
    public void strictBoardWhoseOnlyEmptyCellIsLockedToAnotherSuitHasNoMoves() throws Exception {
        JSONArray board = Play.ordered();
        // Row 5 of column 0 is emptied and its card put under a suit-2 card at (2,5), index 1
        // being the top as Play.move reads it; that suit-2 card's only free cell is (0,5), and
        // column 0 is locked to suit 0.
        board.getJSONArray(0).put(5, new JSONArray("[null,null]"));
        board.getJSONArray(2).put(5, new JSONArray("[[0,5],[2,5]]"));
        Play.save(Play.move(board, 3, 12, 1, 12), true, 0, -1, -1, 3);
        MainActivity activity = Play.start().get();
        Play.tap(activity, 1, 12);
        Play.tap(activity, 3, 12);
        Play.idle(0);
        assertEquals(activity.getString(R.string.nomormovestitle), Play.title());
    }
}
