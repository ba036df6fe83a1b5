/*
 * Drives a launched MainActivity under Robolectric through its real views, clicking buttons and
 * list items, then checking the editor, the two option panels, the soft keyboard and the bitmap
 * that Done produces. Most tests go through done(), which sets the editor text, clicks the done
 * button and returns the static TextFragment.testBitmap. Because that static keeps its last value,
 * the delete and empty-text tests use assertSame to prove that no new bitmap was rendered.
 */
package com.minotro.photosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minotro.photosketch.ui.text.TextFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private EditText etText;

    @Before
    public void setUp() {
        // As on a device, the started activity's window has focus, so the keyboard can be toggled.
        activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // The editor belongs to the fragment's view, so this lookup relies on setup() having run
        // the fragment transaction.
        etText = activity.findViewById(R.id.etText);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private boolean keyboardShown() {
        return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so only
     * positions already on screen can be used here.
     */
    private View item(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * When Done renders nothing, this returns the bitmap left over from an earlier render.
     */
    private Bitmap done(String text) {
        etText.setText(text);
        click(R.id.ivFontdone);
        return TextFragment.testBitmap;
    }

    @Test
    public void startShowsFontsAndRainbowWithWhiteOpaqueText() {
        int[] rainbow = activity.getResources().getIntArray(R.array.rainbow);
        RecyclerView fonts = activity.findViewById(R.id.rvFontFamily);
        RecyclerView colors = activity.findViewById(R.id.rvBgColor);
        assertEquals(8, fonts.getAdapter().getItemCount());
        assertEquals(rainbow.length, colors.getAdapter().getItemCount());
        // The swatch at position 1 must be painted with the color at index 1 of the rainbow array.
        assertEquals(rainbow[1], ((ColorDrawable) item(R.id.rvBgColor, 1).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.white), etText.getCurrentTextColor());
        assertEquals(1f, etText.getAlpha(), 0f);
        // Both option panels start hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, visibility(R.id.rlFontFamily));
        assertEquals(View.INVISIBLE, visibility(R.id.rlColor));
    }

    @Test
    public void buttonsAndEditorTapSwitchPanelsAndKeyboard() {
        click(R.id.ivKeypad);
        assertTrue(keyboardShown());
        assertTrue(etText.hasFocus());

        // Opening a panel hides the keyboard and shows only that panel.
        click(R.id.ivFonttype);
        assertFalse(keyboardShown());
        assertEquals(View.VISIBLE, visibility(R.id.rlFontFamily));
        assertEquals(View.INVISIBLE, visibility(R.id.rlColor));

        click(R.id.ivKeypad);
        click(R.id.ivFontcolor);
        assertFalse(keyboardShown());
        assertEquals(View.INVISIBLE, visibility(R.id.rlFontFamily));
        assertEquals(View.VISIBLE, visibility(R.id.rlColor));

        // Tapping the editor itself also closes an open panel.
        click(R.id.etText);
        assertEquals(View.INVISIBLE, visibility(R.id.rlColor));

        // With the font panel open, the keypad button closes both panels and brings the keyboard
        // back; a second press hides it again, so the button toggles.
        click(R.id.ivFonttype);
        click(R.id.ivKeypad);
        assertEquals(View.INVISIBLE, visibility(R.id.rlFontFamily));
        assertEquals(View.INVISIBLE, visibility(R.id.rlColor));
        assertTrue(keyboardShown());
        click(R.id.ivKeypad);
        assertFalse(keyboardShown());
    }

    @Test
    public void pickedFontReachesEditorAndDone() {
        Typeface font1 = etText.getTypeface();
        // The first render is taken before the pick, so the two bitmaps differ only in their font.
        Bitmap withFont1 = done("Sketch");

        item(R.id.rvFontFamily, 2).performClick();

        assertNotSame(font1, etText.getTypeface());
        assertFalse(withFont1.sameAs(done("Sketch")));
    }

    @Test
    public void pickedColorValueReachesEditorAndDone() {
        // The swatch at index 4 must pass this exact value on to the editor.
        int blue = activity.getResources().getIntArray(R.array.rainbow)[4];
        item(R.id.rvBgColor, 4).performClick();
        assertEquals(blue, etText.getCurrentTextColor());

        Bitmap b = done("Sketch");
        int blueCount = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                int p = b.getPixel(x, y);
                // The mask drops the alpha byte, so each pixel is either fully transparent or has
                // the picked RGB with any alpha; at least one pixel must match exactly, alpha
                // included.
                assertTrue(p == 0 || (p & 0xFFFFFF) == (blue & 0xFFFFFF));
                blueCount += p == blue ? 1 : 0;
            }
        }
        assertTrue(blueCount > 0);
    }

    @Test
    public void seekBarSetsEditorAlpha() {
        ((SeekBar) activity.findViewById(R.id.seekbar_opacity)).setProgress(60);
        assertEquals(0.5f, etText.getAlpha(), 0.001f);
    }

    @Test
    public void deleteClearsEditorAndKeepsRenderedBitmap() {
        Bitmap rendered = done("Sketch");
        etText.setText("more");
        // The keyboard is shown first so that the check below proves delete hides it.
        click(R.id.ivKeypad);

        click(R.id.ivFontdelete);

        assertEquals("", etText.getText().toString());
        assertFalse(keyboardShown());
        // The same object proves delete rendered nothing and left the last Done result in place.
        assertSame(rendered, TextFragment.testBitmap);
    }

    @Test
    public void doneCropsRenderedTextTightlyAndShowsIt() {
        // Spaces at both ends add no ink, so they must not widen the crop.
        Bitmap b = done("  Sketch ");

        // TextFragment.bitmap holds the uncropped render; the crop is its bounding box of ink.
        Bitmap full = TextFragment.bitmap;
        // Mins start past the far edges and maxes at -1, so the first non-transparent pixel sets
        // all four bounds.
        int minX = full.getWidth(), minY = full.getHeight(), maxX = -1, maxY = -1;
        for (int x = 0; x < full.getWidth(); x++) {
            for (int y = 0; y < full.getHeight(); y++) {
                if (full.getPixel(x, y) != 0) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        // The bounds are inclusive; ink in columns 3 to 10, for example, gives a width of 10 - 3 +
        // 1 = 8.
        assertEquals(maxX - minX + 1, b.getWidth());
        assertEquals(maxY - minY + 1, b.getHeight());
        // A matching size is not enough; the pixels must also equal that region of the full
        // render.
        assertTrue(b.sameAs(Bitmap.createBitmap(full, minX, minY, b.getWidth(), b.getHeight())));
        ImageView result = activity.findViewById(R.id.ivResult);
        // The activity must show the very bitmap object that Done produced.
        assertSame(b, ((BitmapDrawable) result.getDrawable()).getBitmap());
    }

    @Test
    public void doneWithOnlySpacesToastsAndRendersNothing() {
        Bitmap rendered = done("Sketch");
        ImageView result = activity.findViewById(R.id.ivResult);
        // The view is cleared so that any drawable seen later would prove another render reached
        // the activity.
        result.setImageDrawable(null);

        // Text of spaces only counts as empty, so the static keeps the earlier bitmap.
        assertSame(rendered, done("   "));

        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertNull(result.getDrawable());
    }

    @Test
    public void loadBitmapFromViewMeasuresViewThatNeverWas() {
        // This view is never attached or laid out, so until something measures it, its sizes are
        // zero.
        TextView v = new TextView(activity);
        v.setText("Sketch");

        Bitmap b = TextFragment.loadBitmapFromView(v);

        assertTrue(b.getWidth() > 0);
        // Width is compared with the measured width and height with the laid-out height, so the
        // helper must both measure and lay out the view before drawing it.
        assertEquals(v.getMeasuredWidth(), b.getWidth());
        assertEquals(v.getHeight(), b.getHeight());
    }
}
