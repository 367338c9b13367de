/*
 * Launches MainActivity as on a first run, saves its screen as a PNG, and checks the first deal
 * both on screen and in the saved state. Native graphics mode makes drawing the decor view produce
 * real pixels for the file.
 */
package hu.galrovan.bastardsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The start: launches MainActivity and saves its first screen as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void firstRunDealsTheDeskBehindTheOpenDrawer() throws Exception {
        // Built without Play.start, so the drawer-learned flag is absent and the drawer opens over
        // the desk, which pauses the game.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: " + png.getAbsolutePath());

        assertTrue(activity.getApplication() instanceof App);
        assertTrue(activity.isDrawerOpen());
        assertTrue(Play.game(activity).paused);
        assertEquals("0", Play.text(activity, R.id.textViewSteps));
        assertEquals("00:00", Play.text(activity, R.id.textViewTime));
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 13; row++) {
                // The first deal fills cells where column plus row is even: (0,0) shows its
                // CardType view, (0,1) does not.
                boolean filled = (column + row) % 2 == 0;
                assertEquals(filled ? View.VISIBLE : View.INVISIBLE,
                        Play.cell(activity, column, row).findViewById(R.id.CardType).getVisibility());
            }
        }

        // Pausing writes the game under "state" in the default preferences, so the board can be
        // read back.
        controller.pause();
        JSONArray board = new JSONArray(Play.prefs().getString("state", null));
        Set<String> cards = new HashSet<String>();
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 13; row++) {
                JSONArray cell = board.getJSONArray(column).getJSONArray(row);
                // Each even cell holds two cards and no odd cell does.
                assertEquals((column + row) % 2 == 0, !cell.isNull(0) && !cell.isNull(1));
                for (int i = 0; i < 2; i++) {
                    if (!cell.isNull(i)) {
                        cards.add(cell.getJSONArray(i).toString());
                    }
                }
            }
        }
        // 26 even cells of two cards make 52, and a set of exactly 52 distinct entries shows no
        // card repeats.
        assertEquals(52, cards.size());
    }
}
