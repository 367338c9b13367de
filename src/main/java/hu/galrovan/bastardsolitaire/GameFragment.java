/*
 * Runs a two-card solitaire on a board of 4 columns by 13 cells, where each cell is a Card holding
 * up to two BoardPositions, a lower and an upper. deal shuffles the 52 cards from a seeded Random,
 * and clicks on cell views go to a CardClickListener given this fragment, which shares selected,
 * undoStack, lockHistory, locks and steps with it. The board and its counters are written to
 * default SharedPreferences in onPause and read back in onResume, so the views built in
 * onCreateView must exist before loadState runs. Play time is timePlayed seconds plus
 * elapsedNanos, with startTime marking when the clock last started; a ticker Runnable is posted on
 * handler while play runs.
 */
package hu.galrovan.bastardsolitaire;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;

public class GameFragment extends Fragment {

	/**
	 * True while the clock is stopped; set by pauseGame and by deal when the drawer is open, and
	 * cleared by resumeGame.
	 */
	boolean paused;
	/**
	 * Holds Cards in pairs; undo pops the destination first and then the source, so each move must
	 * push its source before its destination.
	 */
	Stack undoStack;
	/**
	 * Snapshots of locks; undo pops one per move, but only in strict mode.
	 */
	Stack lockHistory;
	Handler handler;
	private Runnable ticker;
	private DialogFragment dialog;
	private RelativeLayout deskView;
	private LinearLayout deskLayout;
	/**
	 * Code of the last dialog passed to showDialog, -1 before any; confirmNewGame, confirmRestart
	 * and onDialogClosed branch on 2 and 3.
	 */
	private int pendingDialog = -1;

	/**
	 * Display density from onCreate; scales the 4 dp padding of empty cells, so density 2 gives 8
	 * px.
	 */
	private float density = 1;
	private LinearLayout[] columns = new LinearLayout[4];

	/**
	 * Each icon array is indexed by suit 0 to 3; entries 0 and 3 are swapped for four-colour
	 * artwork.
	 */
	private BitmapDrawable[] suitIcons = new BitmapDrawable[4];
	private BitmapDrawable[] lockIcons = new BitmapDrawable[4];
	private BitmapDrawable[] highlightIcons = new BitmapDrawable[4];
	/**
	 * ARGB text colour per suit; entries 0 and 3 are rewritten by onCreate and toggleFourColors.
	 */
	private int[] suitColors = new int[] { 0xFFC00000, 0xFFC00000, 0xFF000000,
			0xFF000000 };
	private int[] highlightColors = new int[] { 0xFF3FFFFF, 0xFF3FFFFF,
			0xFFFFFFFF, 0xFFFFFFFF };

	/**
	 * Indexed [column][row]; an empty cell shows rankNames[row], and a finished column holds rank
	 * r in row r.
	 */
	private Card[][] cells = new Card[4][13];

	Card selected = null;
	boolean strictMode = false;
	private boolean fourColors = false;
	/**
	 * -1 means no seed yet; deal(-1) draws and stores one so confirmRestart can replay the same
	 * layout.
	 */
	private long seed = -1;

	int steps = 0;
	/**
	 * nanoTime at which the running interval began; pauseGame adds the time since then to
	 * elapsedNanos.
	 */
	long startTime = -1;
	/**
	 * Whole seconds carried over from preferences; elapsedNanos counts only time since the last
	 * load or deal.
	 */
	private int timePlayed = 0;
	long elapsedNanos = 0;
	private final String[] rankNames = new String[] { "A", "2", "3", "4", "5",
			"6", "7", "8", "9", "10", "J", "Q", "K" };

	/**
	 * In strict mode locks[column] is the suit that column is bound to, -1 while unbound.
	 */
	int[] locks = new int[] { -1, -1, -1, -1 };

	private boolean gameOver = false;

    private void refreshAll() {
		for (int stack = 0; stack < 4; stack++) {
			for (int card = 0; card < 13; card++) {
				refreshCard(stack, card);
			}
		}
	}

	final void updateStepsView() {
		TextView textViewSteps = (TextView) deskView
				.findViewById(R.id.textViewSteps);
		textViewSteps.setText(String.valueOf(steps));
	}

	final void updateTimeView() {
		// The variable holds seconds, not nanoseconds. Example: timePlayed 3700 and elapsedNanos
		// 5e9 give 3705 s, so 1 hour, 105 s left, 1 minute and 45 s, shown as "01:01:45"; under an
		// hour the hour part is dropped, giving "MM:SS".
		long nanos = timePlayed + elapsedNanos / 1000000000L;
		long hours = nanos / 60 / 60;
		nanos -= hours * 60 * 60;
		long minutes = nanos / 60;
		nanos -= minutes * 60;
		long seconds = nanos;
		String s = "";
		if (hours > 0) {
			if (hours < 10) {
				s = s + "0";
			}
			s = s + String.valueOf(hours);
			s = s + ":";
		}
		if (minutes < 10) {
			s = s + "0";
		}
		s = s + String.valueOf(minutes);
		s = s + ":";
		if (seconds < 10) {
			s = s + "0";
		}
		s = s + String.valueOf(seconds);
		TextView textViewTime = (TextView) deskView
				.findViewById(R.id.textViewTime);
		textViewTime.setText(s);
	}

	/**
	 * Counts, for the top card of every cell, the empty cells in its rank's row across all
	 * columns. A result of 0 is treated as no moves left. In strict mode a card whose suit is
	 * already locked counts only its own column's cell; otherwise only cells of unlocked columns
	 * count.
	 */
	final int countMoves() {
		int moves = 0;
		for (int stack = 0; stack < 4; stack++) {
			for (int card = 0; card < 13; card++) {
				// The rank of the movable card selects the destination row, so a card of rank 4
				// can only land in row 4 of some column.
				BoardPosition card2 = cells[stack][card].getTop();
				if (card2 != null) {
					for (int destStack = 0; destStack < 4; destStack++) {
						if (cells[destStack][card2.getRank()].isEmpty()) {
							if (strictMode) {
								int lock = -1;
								// If the suit appears in several locks, the last matching column
								// wins.
								for (int i = 0; i < 4; i++) {
									if (card2.getSuit() == locks[i]) {
										lock = i;
									}
								}
								if (lock != -1) {
									if (destStack == lock) {
										moves++;
									}
								} else {
									// The loop only adds a move when destStack itself has no lock.
									for (int i = 0; i < 4; i++) {
										if (i == destStack && locks[i] == -1) {
											moves++;
										}
									}
								}
							} else {
								moves++;
							}
						}
					}
				}
			}
		}
		return moves;
	}

	/**
	 * Returns true only if every column holds one card per cell, with ranks 0 to 12 in row order,
	 * all of the suit of its row 0 card, and in strict mode that suit equals locks[column]. The
	 * first failing column returns false. A win also logs the "/win" screen, including when
	 * loadState re-checks a board that was already won.
	 */
	final boolean checkWin() {
		for (int stack = 0; stack < 4; stack++) {
			if (!cells[stack][0].isEmpty()
					&& cells[stack][0].getUpper() == null
					&& (cells[stack][0].getLower().getRank() == 0)) {
				if ((!strictMode || (cells[stack][0].getLower().getSuit() == locks[stack]))) {
					for (int card = 1; card < 13; card++) {
						if (cells[stack][card].isEmpty()
								|| cells[stack][card].getUpper() != null
								|| cells[stack][card].getLower().getSuit() != cells[stack][0]
										.getLower().getSuit()
								|| cells[stack][card].getLower().getRank() != card
								|| (strictMode && cells[stack][card].getLower()
										.getSuit() != locks[stack])) {
							return false;
						}
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		App.trackScreen(getActivity(), "/win");
		return true;
	}

	/**
	 * Stops the ticker, then submits scores. Score is 600 minus seconds minus steps, so 180 s and
	 * 60 steps give 360; slow games can go negative. Speed is submitted in milliseconds. Strict
	 * mode uses the "_s" leaderboards and achievements.
	 */
	final void reportResults() {
		handler.removeCallbacks(ticker);
		long sec = timePlayed + elapsedNanos / 1000000000L;
		long score = 600L - sec - steps;
		if (strictMode) {
			((MainActivity) getActivity()).submitScore(R.string.leaderboard_score_s, score);
			((MainActivity) getActivity()).submitScore(R.string.leaderboard_speed_s, sec * 1000L);
			((MainActivity) getActivity()).submitScore(R.string.leaderboard_steps_s, steps);
			((MainActivity) getActivity()).unlockAchievement(R.string.achievement_win_1s);
			((MainActivity) getActivity()).incrementAchievement(R.string.achievement_win_10s);
			((MainActivity) getActivity()).incrementAchievement(R.string.achievement_win_100s);
			((MainActivity) getActivity()).incrementAchievement(R.string.achievement_win_500s);
			((MainActivity) getActivity()).incrementAchievement(R.string.achievement_win_1000s);
			// The thresholds are independent, so a 100 s game unlocks both speed achievements and
			// 38 steps unlocks all three step achievements.
			if (sec <= 300) {
				((MainActivity) getActivity()).unlockAchievement(R.string.achievement_speed_1s);
			}
			if (sec <= 120) {
				((MainActivity) getActivity()).unlockAchievement(R.string.achievement_speed_2s);
			}
			if (steps <= 50) {
				((MainActivity) getActivity()).unlockAchievement(R.string.achievement_steps_1s);
			}
			if (steps <= 45) {
				((MainActivity) getActivity()).unlockAchievement(R.string.achievement_steps_2s);
			}
			if (steps <= 40) {
				((MainActivity) getActivity()).unlockAchievement(R.string.achievement_steps_3s);
			}
		} else {
			((MainActivity) getActivity()).submitScore(R.string.leaderboard_score, score);
			((MainActivity) getActivity()).submitScore(R.string.leaderboard_speed, sec * 1000L);
			((MainActivity) getActivity()).submitScore(R.string.leaderboard_steps, steps);
			((MainActivity) getActivity()).unlockAchievement(R.string.achievement_win_1);
			((MainActivity) getActivity()).incrementAchievement(R.string.achievement_win_10);
			((MainActivity) getActivity()).incrementAchievement(R.string.achievement_win_100);
			((MainActivity) getActivity()).incrementAchievement(R.string.achievement_win_500);
			((MainActivity) getActivity()).incrementAchievement(R.string.achievement_win_1000);
			if (sec <= 300) {
				((MainActivity) getActivity()).unlockAchievement(R.string.achievement_speed_1);
			}
			if (sec <= 120) {
				((MainActivity) getActivity()).unlockAchievement(R.string.achievement_speed_2);
			}
			if (steps <= 50) {
				((MainActivity) getActivity()).unlockAchievement(R.string.achievement_steps_1);
			}
			if (steps <= 45) {
				((MainActivity) getActivity()).unlockAchievement(R.string.achievement_steps_2);
			}
			if (steps <= 40) {
				((MainActivity) getActivity()).unlockAchievement(R.string.achievement_steps_3);
			}
		}
	}

	/**
	 * Needs columns filled by onCreateView first, since bindCell looks up each cell's view by
	 * column and row.
	 */
	private void createCells() {
		for (int stack = 0; stack < 4; stack++) {
			for (int card = 0; card < 13; card++) {
				cells[stack][card] = new Card(stack, card);
				bindCell(cells[stack][card]);
			}
		}
	}

	/**
	 * Picks the look of one cell from its Card. An empty cell gets no background and shows a faint
	 * rank label for its row. A cell with an upper card shows that card on the c2 background, and
	 * a lower-only cell shows its lower card on c1. The "a" variants are used when the view's tag
	 * is the selected Card.
	 */
	private void refreshCard(int column, int row) {
		RelativeLayout cell = (RelativeLayout) columns[column]
				.getChildAt(row);
		TextView number = (TextView) columns[column].getChildAt(row)
				.findViewById(R.id.CardNumber);
		ImageView suit = (ImageView) columns[column].getChildAt(row)
				.findViewById(R.id.CardType);
		if (cells[column][row].isEmpty()) {
			cell.setBackgroundResource(0);
			cell.setPadding((int) (density * 4), (int) (density * 4),
					(int) (density * 4), (int) (density * 4));
			number.setText(rankNames[row]);
			number.setTextColor(0x77FFFFFF);
			// in strict mode an empty cell shows the suit its row is locked to
			if (strictMode) {
				if (locks[column] == -1) {
					suit.setVisibility(View.INVISIBLE);
				} else {
					suit.setImageDrawable(lockIcons[locks[column]]);
					suit.setAlpha(96);
					suit.setVisibility(View.VISIBLE);
				}
			} else {
				suit.setVisibility(View.INVISIBLE);
			}
		} else {
			if (cells[column][row].getUpper() == null) {
				number.setText(rankNames[cells[column][row].getLower().getRank()]);
				// The tag is the Card set by bindCell, so this identity test picks out the
				// selected cell.
				if ((cell.getTag() == selected) && (selected != null)) {
					number.setTextColor(highlightColors[cells[column][row]
							.getLower().getSuit()]);
					cell.setBackgroundResource(R.drawable.c1a);
					suit.setImageDrawable(highlightIcons[cells[column][row]
							.getLower().getSuit()]);
				} else {
					number.setTextColor(suitColors[cells[column][row]
							.getLower().getSuit()]);
					cell.setBackgroundResource(R.drawable.c1);
					suit.setImageDrawable(suitIcons[cells[column][row]
							.getLower().getSuit()]);
				}
			} else {
				number.setText(rankNames[cells[column][row].getUpper().getRank()]);
				if ((cell.getTag() == selected) && (selected != null)) {
					number.setTextColor(highlightColors[cells[column][row]
							.getUpper().getSuit()]);
					cell.setBackgroundResource(R.drawable.c2a);
					suit.setImageDrawable(highlightIcons[cells[column][row]
							.getUpper().getSuit()]);
				} else {
					number.setTextColor(suitColors[cells[column][row].getUpper()
							.getSuit()]);
					cell.setBackgroundResource(R.drawable.c2);
					suit.setImageDrawable(suitIcons[cells[column][row]
							.getUpper().getSuit()]);
				}
			}
			// Resets the alpha of 96 an empty strict-mode cell may have left on this view.
			suit.setAlpha(255);
			suit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets selection, undo history, locks, counters and the clock before dealing. With seed -1 a
	 * fresh seed is drawn and stored; otherwise the given seed is used and the field is left as
	 * is.
	 */
	private void deal(long seed) {
		selected = null;
		undoStack = new Stack<Card>();
		lockHistory = new Stack<int[]>();
		locks[3] = locks[2] = locks[1] = locks[0] = -1;
		steps = 0;
		timePlayed = 0;
		elapsedNanos = 0;
		startTime = System.nanoTime();
		updateStepsView();
		gameOver = false;

		// With the drawer open the clock stays paused and the ticker is not posted.
		if (((MainActivity) getActivity()).isDrawerOpen()) {
			paused = true;
		} else {
			paused = false;
			handler.post(ticker);
		}

		final ArrayList<BoardPosition> list = new ArrayList<BoardPosition>(52);
		final Random rnd;
		if (seed == -1L) {
			this.seed = new Random().nextLong();
			rnd = new Random(this.seed);
		} else {
			rnd = new Random(seed);
		}
		int index;
		// BoardPosition takes (suit, rank), so this builds 4 suits by 13 ranks, 52 cards.
		for (int stack = 0; stack < 4; stack++) {
			for (int card = 0; card < 13; card++) {
				list.add(new BoardPosition(stack, card));
			}
		}
		// two cards go onto every other cell in a checkerboard pattern
		for (int stack = 0; stack < 4; stack++) {
			for (int card = 0; card < 13; card++) {
				if (stack % 2 == 0) {
					if (card % 2 == 0) {
						index = rnd.nextInt(list.size());
						cells[stack][card].setLower(list.get(index));
						list.remove(index);
						index = rnd.nextInt(list.size());
						cells[stack][card].setUpper(list.get(index));
						list.remove(index);
					} else {
						cells[stack][card].setLower(null);
						cells[stack][card].setUpper(null);
					}
				} else {
					if (card % 2 != 0) {
						index = rnd.nextInt(list.size());
						cells[stack][card].setLower(list.get(index));
						list.remove(index);
						index = rnd.nextInt(list.size());
						cells[stack][card].setUpper(list.get(index));
						list.remove(index);
					} else {
						cells[stack][card].setLower(null);
						cells[stack][card].setUpper(null);
					}
				}
				refreshCard(stack, card);
			}
		}
	}

	/**
	 * Tags the cell view with its Card so refreshCard and the click listener can map the view back
	 * to the board.
	 */
	private void bindCell(final Card cell) {
		RelativeLayout cellView = (RelativeLayout) columns[cell
				.getStackIndex()].getChildAt(cell.getValue());
		cellView.setTag(cell);
		cellView.setOnClickListener(new CardClickListener(this));
	}

	void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	private void saveState() {
		// each cell is stored as [lower, upper], each card as [suit, rank]
		JSONArray board = new JSONArray();
		// A missing card is put as JSON null; on load, getJSONArray throws for it and the cell
		// half is read as empty.
		for (int i = 0; i < 4; i++) {
			JSONArray row = new JSONArray();

			for (int j = 0; j < 13; j++) {
				JSONArray cardStack = new JSONArray();

				JSONArray card1 = null;
				if (cells[i][j].getLower() == null) {
					card1 = null;
				} else {
					card1 = new JSONArray();
					card1.put(cells[i][j].getLower().getSuit());
					card1.put(cells[i][j].getLower().getRank());
				}
				cardStack.put(card1);

				JSONArray card2 = null;
				if (cells[i][j].getUpper() == null) {
					card2 = null;
				} else {
					card2 = new JSONArray();
					card2.put(cells[i][j].getUpper().getSuit());
					card2.put(cells[i][j].getUpper().getRank());
				}
				cardStack.put(card2);

				row.put(cardStack);
			}

			board.put(row);
		}
		// apply writes in the background. Saved time folds elapsedNanos into whole seconds,
		// dropping any fraction.
		PreferenceManager
				.getDefaultSharedPreferences(getActivity())
				.edit()
				.putString("state", board.toString())
				.putBoolean("mode", strictMode)
				.putLong("seed", seed)
				.putInt("lock0", locks[0])
				.putInt("lock1", locks[1])
				.putInt("lock2", locks[2])
				.putInt("lock3", locks[3])
				.putInt("steps", steps)
				.putInt("timePlayed",
						(int) (timePlayed + elapsedNanos / 1000000000L))
				.apply();
	}

	/**
	 * Restores mode, seed, locks, steps and time, then rebuilds the board. Without saved state a
	 * new game is dealt in the restored mode. Undo history is not saved, so it starts empty after
	 * every load.
	 */
	private void loadState() {
		strictMode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("mode", false);
		String savedState = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("state", null);
		seed = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong("seed", -1);
		locks[0] = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("lock0", -1);
		locks[1] = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("lock1", -1);
		locks[2] = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("lock2", -1);
		locks[3] = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("lock3", -1);
		steps = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("steps", 0);
		timePlayed = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("timePlayed", 0);
		// Restarts the running interval at zero, because timePlayed already includes the earlier
		// time.
		elapsedNanos = 0;
		startTime = System.nanoTime();

		gameOver = false;

		if (savedState == null) {
			newGame();
		} else {
			selected = null;
			undoStack = new Stack<Card>();
			lockHistory = new Stack<int[]>();
			JSONArray board = null;
			try {
				board = new JSONArray(savedState);
				for (int i = 0; i < 4; i++) {
					JSONArray row = board.getJSONArray(i);
					for (int j = 0; j < 13; j++) {
						JSONArray cardStack = row.getJSONArray(j);
						JSONArray card1 = null;
						try {
							card1 = cardStack.getJSONArray(0);
						} catch (JSONException e) {
							card1 = null;
						}
						if (card1 == null) {
							cells[i][j].setLower(null);
						} else {
							cells[i][j].setLower(new BoardPosition(card1.getInt(0), card1.getInt(1)));
						}
						JSONArray card2 = null;
						try {
							card2 = cardStack.getJSONArray(1);
						} catch (JSONException e) {
							card2 = null;
						}
						if (card2 == null) {
							cells[i][j].setUpper(null);
						} else {
							cells[i][j].setUpper(new BoardPosition(card2.getInt(0), card2.getInt(1)));
						}
						refreshCard(i, j);
					}
				}

				// A won or blocked board is marked over and its clock is not restarted; the views
				// still show the final time and steps.
				if (checkWin()) {
					updateTimeView();
					updateStepsView();
					gameOver = true;
				} else if (countMoves() == 0) {
					updateTimeView();
					updateStepsView();
					gameOver = true;
				} else {
					updateTimeView();
					updateStepsView();
					// The ticker is only posted when not paused, such as while the drawer or a
					// dialog holds the game.
					if (!paused) {
						handler.post(ticker);
					}
				}
			} catch (JSONException e) {
				// Malformed state falls back to a new deal, which resets the steps, time and locks
				// read above; strictMode keeps its loaded value.
				newGame();
			}
		}
	}

	private void newGame() {
		deal(-1);
	}

	void refreshCell(Card cell) {
		refreshCard(cell.getStackIndex(), cell.getValue());
	}

	/**
	 * Only empty cells display the lock icon, so only they need repainting when a column's lock
	 * changes.
	 */
	void refreshColumn(int column) {
		for (int i = 0; i < 13; i++) {
			if (cells[column][i].isEmpty()) {
				refreshCard(column, i);
			}
		}
	}

	public void pauseGame() {
		// Counts the running interval once; a second pause, or a pause after game over, adds
		// nothing.
		if (!paused && !gameOver) {
			elapsedNanos += System.nanoTime() - startTime;
		}
		paused = true;
		handler.removeCallbacks(ticker);
	}

	public void resumeGame() {
		// Does nothing while a dialog is open. After game over it clears paused but leaves the
		// clock stopped.
		if (dialog == null) {
			paused = false;

			if (!gameOver) {
				startTime = System.nanoTime();
				handler.post(ticker);
			}
		}
	}

	public void confirmNewGame() {
		dialog = null;
		// When the confirmed dialog was the strict-mode toggle (2), the mode flips before dealing
		// so the new deal uses it.
		if (pendingDialog == 2) {
			strictMode = !strictMode;
		}
		newGame();
		App.trackScreen(getActivity(), "/newgame");
	}

	public void confirmRestart() {
		dialog = null;
		if (pendingDialog == 2) {
			strictMode = !strictMode;
		}
		// Reuses the stored seed, so the same layout is dealt again.
		deal(seed);
		App.trackScreen(getActivity(), "/restartgame");
	}

	public void onDialogClosed() {
		dialog = null;
		// After the win dialog (3) play stays paused.
		if (pendingDialog != 3) {
			resumeGame();
		}
	}

	/**
	 * Only suits 0 and 3 change colour and artwork. refreshAll repaints every cell, and the choice
	 * is stored under "fourColors" for onCreate to read.
	 */
	public void toggleFourColors() {
		fourColors = !fourColors;
		if (fourColors) {
			suitColors[0] = 0xFF0B00EE;
			suitColors[3] = 0xFF006500;
			highlightColors[0] = 0xFFF4FF11;
			highlightColors[3] = 0xFFFF9AFF;
			suitIcons[0] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.karo4));
			suitIcons[3] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.treff4));
			lockIcons[0] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.karo4));
			lockIcons[3] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.treff4));
			highlightIcons[0] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.karo4a));
			highlightIcons[3] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.treff4a));
		} else {
			suitColors[0] = 0xFFC00000;
			suitColors[3] = 0xFF000000;
			highlightColors[0] = 0xFF3FFFFF;
			highlightColors[3] = 0xFFFFFFFF;
			suitIcons[0] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.karo));
			suitIcons[3] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.treff));
			lockIcons[0] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.karo));
			lockIcons[3] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.treff));
			highlightIcons[0] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.karoa));
			highlightIcons[3] = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.treffa));
		}
		refreshAll();
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("fourColors", fourColors).apply();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		deskView = (RelativeLayout) inflater.inflate(R.layout.desk, container, false);

		deskLayout = (LinearLayout) deskView.findViewById(R.id.Desk);

		// The first four children of the Desk layout are the columns, and each column's children
		// are its 13 cell views in row order.
		columns[0] = (LinearLayout) deskLayout.getChildAt(0);
		columns[1] = (LinearLayout) deskLayout.getChildAt(1);
		columns[2] = (LinearLayout) deskLayout.getChildAt(2);
		columns[3] = (LinearLayout) deskLayout.getChildAt(3);

		// Created on the thread that runs onCreateView, so the ticker runs on that thread's
		// looper.
		handler = new Handler();
		ticker = new ElapsedTimeUpdater(this);

		createCells();

		return deskView;
	}

	public void undo() {
		if (undoStack.empty()) {
			showToast(getString(R.string.noundo));
		} else {
			// Clears the selection first so its highlight is removed before cards move.
			if (selected != null) {
				final Card selectedCell = selected;
				selected = null;
				refreshCell(selectedCell);
			}
			final Card destCard = (Card) undoStack.pop();
			final Card sourceCell = (Card) undoStack.pop();
			// The top card is read before removeTop takes it off the destination.
			sourceCell.addCard(destCard.getTop());
			destCard.removeTop();
			refreshCell(destCard);
			refreshCell(sourceCell);
			// An undo counts as a step too.
			steps++;
			updateStepsView();
			if (strictMode) {
				// Restores the lock snapshot taken for this move and repaints only the columns
				// whose lock changed.
				final int[] locksTmp = (int[]) locks.clone();
				locks = (int[]) lockHistory.pop();
				for (int i = 0; i < 4; i++) {
					if (locks[i] != locksTmp[i]) {
						refreshColumn(i);
					}
				}
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		// The saved four-colour flag must be read before the icons below are chosen.
		fourColors = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("fourColors", false);
		if (fourColors) {
			suitColors[0] = 0xFF0B00EE;
			suitColors[3] = 0xFF006500;
			highlightColors[0] = 0xFFF4FF11;
			highlightColors[3] = 0xFFFF9AFF;
		}
		if (fourColors) {
			suitIcons[0] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.karo4));
			suitIcons[3] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.treff4));
		} else {
			suitIcons[0] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.karo));
			suitIcons[3] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.treff));
		}
		// Suits 1 and 2 use the same artwork in both colour schemes.
		suitIcons[1] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.kor));
		suitIcons[2] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.pikk));
		if (fourColors) {
			lockIcons[0] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.karo4));
			lockIcons[3] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.treff4));
		} else {
			lockIcons[0] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.karo));
			lockIcons[3] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.treff));
		}
		lockIcons[1] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.kor));
		lockIcons[2] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.pikk));

		if (fourColors) {
			highlightIcons[0] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
					R.drawable.karo4a));
			highlightIcons[3] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
					R.drawable.treff4a));
		} else {
			highlightIcons[0] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
					R.drawable.karoa));
			highlightIcons[3] = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(),
					R.drawable.treffa));
		}

		highlightIcons[1] = new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(), R.drawable.kora));
		highlightIcons[2] = new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(), R.drawable.pikka));
	}

	/**
	 * Pauses first, so the clock stops while any dialog is up. Codes: 1 new game, 2 strict toggle,
	 * 3 won, 4 no more moves, 6 rules; any other code only pauses and records the code.
	 */
	public void showDialog(int resId) {
		pauseGame();
		pendingDialog = resId;
		switch (resId) {
		case 1:
			dialog = MessageDialogFragment.newInstance(R.string.newgame, R.string.doyounew);
			dialog.show(getFragmentManager(), "dialog");
			break;
		case 2:
			dialog = MessageDialogFragment.newInstance(R.string.toggle_strict, R.string.togglestrict);
			dialog.show(getFragmentManager(), "dialog");
			break;
		case 3:
			// Set before showing so resumeGame will not restart the clock of a won game.
			gameOver = true;
			dialog = MessageDialogFragment.newInstance(R.string.gamewontitle, R.string.gamewonmsg, true);
			dialog.show(getFragmentManager(), "dialog");
			break;
		case 4:
			dialog = MessageDialogFragment.newInstance(R.string.nomormovestitle, R.string.nomoremovesmsg);
			dialog.show(getFragmentManager(), "dialog");
			break;
		case 6:
			App.trackScreen(getActivity(), "/rules");
			dialog = RulesDialogFragment.newInstance();
			dialog.show(getFragmentManager(), "dialog");
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the board from preferences on every resume, after onCreateView has created the
		// cells.
		loadState();
	}

	@Override
	public void onPause() {
		// The ticker is stopped before saving, and the state is written before the superclass
		// pause.
		handler.removeCallbacks(ticker);
		saveState();
		super.onPause();
	}
	
}
