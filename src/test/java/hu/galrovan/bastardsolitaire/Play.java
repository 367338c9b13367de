package hu.galrovan.bastardsolitaire;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Plays the app as a person would: starts it, taps cells, picks drawer rows, presses buttons. */
final class Play {
    private Play() {
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts MainActivity; a player who knows the drawer sees the desk at once. */
    static ActivityController<MainActivity> start() {
        prefs().edit().putBoolean("navigation_drawer_learned", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        return controller;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the drawer slide to its end: frames pass and the window draws, which moves it. */
    static void settle(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            root.draw(new Canvas());
        }
    }

    static GameFragment game(MainActivity activity) {
        return (GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.desk);
    }

    static View cell(MainActivity activity, int column, int row) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.Desk)).getChildAt(column)).getChildAt(row);
    }

    static TextView number(MainActivity activity, int column, int row) {
        return (TextView) cell(activity, column, row).findViewById(R.id.CardNumber);
    }

    static void tap(MainActivity activity, int column, int row) {
        cell(activity, column, row).performClick();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawer rows' titles, top to bottom. */
    static List<Integer> drawerRows(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.navigation_drawer);
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((int) list.getAdapter().getItemId(i));
        }
        return rows;
    }

    static void drawer(MainActivity activity, int title) {
        ListView list = (ListView) activity.findViewById(R.id.navigation_drawer);
        int position = drawerRows(activity).indexOf(title);
        list.performItemClick(null, position, title);
        idle(0);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle(0);
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String title() {
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    /** A won board: column c holds suit c, ace to king, one card to a cell. */
    static JSONArray ordered() throws JSONException {
        JSONArray board = new JSONArray();
        for (int column = 0; column < 4; column++) {
            JSONArray cells = new JSONArray();
            for (int row = 0; row < 13; row++) {
                cells.put(new JSONArray().put(new JSONArray().put(column).put(row)).put(JSONObject.NULL));
            }
            board.put(cells);
        }
        return board;
    }

    /** A full board out of order: the aces of columns 0 and 1 have swapped places. */
    static JSONArray blocked() throws JSONException {
        JSONArray board = ordered();
        board.getJSONArray(0).put(0, new JSONArray("[[1,0],null]"));
        board.getJSONArray(1).put(0, new JSONArray("[[0,0],null]"));
        return board;
    }

    /** Moves the top card of one cell onto another, as a board saved mid-game would show it. */
    static JSONArray move(JSONArray board, int fromColumn, int fromRow, int toColumn, int toRow) throws JSONException {
        JSONArray from = board.getJSONArray(fromColumn).getJSONArray(fromRow);
        JSONArray to = board.getJSONArray(toColumn).getJSONArray(toRow);
        int top = from.isNull(1) ? 0 : 1;
        Object card = from.get(top);
        from.put(top, JSONObject.NULL);
        to.put(to.isNull(0) ? 0 : 1, card);
        return board;
    }

    /** Saves a game as the app leaves one, so the next start plays it. */
    static void save(JSONArray board, boolean strict, int... locks) {
        SharedPreferences.Editor edit = prefs().edit().putString("state", board.toString()).putBoolean("mode", strict)
                .putLong("seed", 7).putInt("steps", 0).putInt("timePlayed", 0);
        for (int i = 0; i < locks.length; i++) {
            edit.putInt("lock" + i, locks[i]);
        }
        edit.commit();
    }
}
