/*
 * Drives the bubble and font picker through Intro. It checks the two asset grids, and that picking
 * one bubble and one font saves both positions and closes the picker. A later visit must scroll to
 * the saved bubble. Tapping the title with a choice missing must toast what is missing and keep
 * the screen open.
 */
package com.es.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListBubbleTest {

    /**
     * getChildAt counts only the cells on screen, so the position is made relative to the first
     * visible one. The id passed is the position, as in ImageAdapterFont.getItemId.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
    }

    @Test
    public void picksBubbleAndFontThenClosesAndALaterVisitShowsTheBubble() throws Exception {
        ListBubble picker = Screens.open("BUBBLE & FONT", ListBubble.class);
        assertEquals("Sroll to show more Bubble and Font", ShadowToast.getTextOfLatestToast());
        GridView bubbles = picker.findViewById(R.id.gridView1);
        GridView fonts = picker.findViewById(R.id.gridView);
        assertEquals(47, bubbles.getCount());
        assertEquals("bubble_46.png", bubbles.getItemAtPosition(46));
        assertEquals(29, fonts.getCount());
        assertEquals("font_28.png", fonts.getItemAtPosition(28));
        for (final GridView grid : new GridView[]{bubbles, fonts}) {
            // The first cell of each grid must get a drawable, which shows that the asset uris
            // load.
            Screens.waitFor(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        }

        // One pick alone leaves the screen open. The second pick, with both now chosen, closes it.
        tap(bubbles, 5);
        assertFalse(picker.isFinishing());
        tap(fonts, 3);
        assertTrue(picker.isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(picker);
        // The choices are stored as grid positions in the default shared preferences.
        assertEquals(5, prefs.getInt("bubble_id", -1));
        assertEquals(3, prefs.getInt("font_id", -1));

        picker = Screens.open("BUBBLE & FONT", ListBubble.class);
        bubbles = picker.findViewById(R.id.gridView1);
        // The saved bubble is shown by scrolling its row to the top: in four columns, position 5
        // is in row 1, which begins at position 4.
        assertEquals(4, bubbles.getFirstVisiblePosition());
    }

    @Test
    public void doneNamesWhatIsStillMissing() throws Exception {
        ListBubble picker = Screens.open("BUBBLE & FONT", ListBubble.class);
        // The title view acts as the done control. With nothing picked, the message names both
        // choices.
        picker.findViewById(R.id.txt_tit).performClick();
        assertEquals("Please choose bubble and font!", ShadowToast.getTextOfLatestToast());
        tap((GridView) picker.findViewById(R.id.gridView), 0);
        picker.findViewById(R.id.txt_tit).performClick();
        assertEquals("Please choose bubble!", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // A choice does not carry into a new picker: after a font was picked above, this picker
        // still asks for a font.
        picker = Screens.open("BUBBLE & FONT", ListBubble.class);
        tap((GridView) picker.findViewById(R.id.gridView1), 0);
        picker.findViewById(R.id.txt_tit).performClick();
        assertEquals("Please choose font!", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
