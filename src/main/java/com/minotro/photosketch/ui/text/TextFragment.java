/*
 * Lets the user type text, pick a font from asset files and a color from a resource array, and set
 * an opacity for the edit field, then turns the text into a cropped bitmap. onCreateView wires the
 * views and lists and makes the fragment its own click, font and color listener, and those
 * callbacks keep each choice in a field. On done, a hidden TextView takes the text, font and
 * color, is captured, redrawn through an ImageView by loadBitmapFromView and trimmed by
 * cropBitmapTransparency. The result lands in the static testBitmap before the listener from
 * setListener is notified, so that listener must be set first.
 */
package com.minotro.photosketch.ui.text;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minotro.photosketch.R;
import com.minotro.photosketch.ui.adapter.ColorAdapter;
import com.minotro.photosketch.ui.adapter.FontAdapter;
import com.minotro.photosketch.ui.callback.OnColorChangedListener;
import com.minotro.photosketch.ui.callback.OnFontChangedListener;
import com.minotro.photosketch.ui.model.ColorItem;

import java.util.ArrayList;

/**
 * The fragment is its own click, font and color listener, so every panel toggle and style change
 * goes through onClick, onFontChanged and onColorChanged.
 */
public class TextFragment
        extends Fragment
        implements View.OnClickListener, OnFontChangedListener, OnColorChangedListener {

    /**
     * Notified after done produces testBitmap; it is called without a null check, so setListener
     * must run before done is pressed with text.
     */
    private OnTextRenderedListener listener;
    private EditText etText;
    private SeekBar seekbarOpacity;

    // Container panels
    private RelativeLayout rlFontFamily;
    private RelativeLayout rlColor;

    // Buttons
    private ImageView ivKeypad;
    private ImageView ivFontType;
    private ImageView ivFontColor;
    private ImageView ivFontDelete;
    private ImageView ivFontDone;

    // Final text
    private TextView txtEnteredText;

    // Font Family
    private RecyclerView rvFontFamily;
    private LinearLayoutManager fontLayoutManager;
    private FontAdapter fontAdapter;
    /**
     * onFontChanged indexes this array by position and onCreateView loads entry 0 as the default,
     * so the array order defines the font positions.
     */
    String[] fontFiles = {
            "font1.ttf",
            "font2.ttf",
            "font3.ttf",
            "font4.TTF",
            "font5.ttf",
            "font6.otf",
            "font7.otf",
            "font8.otf"
    };

    // Color
    private RecyclerView rvBgColor;
    private LinearLayoutManager colorLayoutManager;
    private ColorAdapter colorAdapter;
    /**
     * Filled in onCreateView with one item per value of the color array resource.
     */
    private ArrayList<ColorItem> colorList = new ArrayList<>();
    private ColorItem colorItem;
    private int[] colorArray;
    /**
     * Current font and color choices, copied onto txtEnteredText only when done is pressed.
     */
    private Typeface font;
    private int textColor;

    /**
     * Holds the trimmed text from the last done press.
     */
    String enteredText;

    /**
     * These are static, so they are shared by every instance; loadBitmapFromView overwrites bitmap
     * and c on each call, and testBitmap carries the rendered text out because onTextRendered
     * passes no argument.
     */
    public static Bitmap bitmap;
    public static Canvas c;
    public static Bitmap testBitmap;


    public TextFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the smallest sub-bitmap that holds every non-zero pixel, or the source itself when
     * there is none.
     */
    private Bitmap cropBitmapTransparency(Bitmap sourceBitmap) {
        // The minimum bounds start past the far edge and the maximum bounds at 0, so the first
        // qualifying pixel sets all four.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = 0, maxY = 0;
        // Every pixel is read, column by column, so the cost grows with width times height.
        for (int x = 0; x < sourceBitmap.getWidth(); x++) {
            for (int y = 0; y < sourceBitmap.getHeight(); y++) {
                // getPixel gives packed ARGB and only the value 0 counts as empty; a pixel with
                // alpha 0 but any colour bits set still widens the box.
                if (sourceBitmap.getPixel(x, y) != 0) {
                    if (minY > y) {
                        minY = y;
                    }

                    if (maxY < y) {
                        maxY = y;
                    }

                    if (minX > x) {
                        minX = x;
                    }

                    if (maxX < x) {
                        maxX = x;
                    }
                }
            }
        }

        // The box includes both ends, so qualifying pixels at x 10 through 40 give 31.
        int cropWidth = maxX - minX + 1;
        int cropHeight = maxY - minY + 1;
        // If no pixel qualifies, minX stays at the width and maxX at 0, so the size is not
        // positive and the source comes back unchanged.
        return cropWidth > 0 && cropHeight > 0
                ? Bitmap.createBitmap(sourceBitmap, minX, minY, cropWidth, cropHeight)
                : sourceBitmap;
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap and returns it, keeping that bitmap and its Canvas
     * in the static bitmap and c fields.
     */
    public static Bitmap loadBitmapFromView(View v) {
        // A freshly created view, such as the ImageView built in onClick, has no measured height
        // yet, so it is measured here and laid out at 0,0 at its measured size.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(bitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        } else {
            // An already measured view keeps its current position, and the bitmap takes its
            // current width and height.
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(bitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        }
        // Drawing comes after layout so the view has bounds to draw into.
        v.draw(c);
        return bitmap;
    }

    @Override
    public void onColorChanged(int color) {
        // The colour is stored for the final render and also shown on the edit field as a preview.
        textColor = color;
        etText.setTextColor(color);
    }

    /**
     * Fired with no argument once done has rendered the text; the image is read from testBitmap.
     */
    public interface OnTextRenderedListener {
        void onTextRendered();
    }

    public void setListener(OnTextRenderedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFontChanged(int position) {
        // The typeface is loaded from assets again on every call; a position outside 0 to 7 makes
        // the array access throw.
        font = Typeface.createFromAsset(getActivity().getAssets(), fontFiles[position]);
        etText.setTypeface(font);
    }

    @Override
    public void onClick(View v) {
        // The font and color panels are never both visible, and the font, color, delete and done
        // icons hide the soft keyboard first.
        switch (v.getId()) {
            case R.id.etText:
                // Close all panels
                rlFontFamily.setVisibility(View.INVISIBLE);
                rlColor.setVisibility(View.INVISIBLE);
                break;
            case R.id.ivKeypad:
                // Close all panels
                rlFontFamily.setVisibility(View.INVISIBLE);
                rlColor.setVisibility(View.INVISIBLE);

                InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // A toggle call, so it shows the keyboard when hidden and hides it when shown; a
                // second tap on the keypad icon closes it.
                imm1.toggleSoftInputFromWindow(etText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                etText.requestFocus();
                break;
            case R.id.ivFonttype:
                // Close keypad while clicking on font button
                InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(etText.getWindowToken(), 0);

                rlColor.setVisibility(View.INVISIBLE);
                rlFontFamily.setVisibility(View.VISIBLE);
                break;
            case R.id.ivFontcolor:
                // Close keypad while clicking on color button
                InputMethodManager imm5 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm5.hideSoftInputFromWindow(etText.getWindowToken(), 0);

                rlFontFamily.setVisibility(View.INVISIBLE);
                rlColor.setVisibility(View.VISIBLE);
                break;
            case R.id.ivFontdelete:
                // Close keypad while clicking on delete button
                InputMethodManager imm3 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm3.hideSoftInputFromWindow(etText.getWindowToken(), 0);
                // Only the text is cleared; the chosen font and color stay in their fields.
                etText.setText("");
                break;
            case R.id.ivFontdone:
                // Close keypad while clicking on done button
                InputMethodManager imm4 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm4.hideSoftInputFromWindow(etText.getWindowToken(), 0);

                // The text view must be visible to be measured and drawn; after a capture it is
                // set to GONE again.
                txtEnteredText.setVisibility(View.VISIBLE);        // First Set text view visible
                // Because the text is trimmed, input made only of spaces counts as empty and leads
                // to the toast branch.
                enteredText = etText.getText().toString().trim();               // Set value of et to enteredText
                txtEnteredText.setText(enteredText);                            // Put that value into the final text view
                txtEnteredText.setDrawingCacheEnabled(true);
                if (!enteredText.isEmpty()) {
                    Log.e("hii",enteredText);
                    txtEnteredText.setTypeface(font);                               // Apply the selected font
                    txtEnteredText.setTextColor(textColor);     // Apply the selected text color
                    txtEnteredText.setGravity(Gravity.CENTER);        // Text alignment center

                    ImageView copyImageView = new ImageView(getActivity());           // Take a image view

                    // UNSPECIFIED specs let the text take its natural size whatever the parent is,
                    // and layout at 0,0 makes the drawing cache exactly that size.
                    txtEnteredText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    txtEnteredText.layout(0, 0, txtEnteredText.getMeasuredWidth(), txtEnteredText.getMeasuredHeight());
                    txtEnteredText.buildDrawingCache(true);
                    // The cache is copied because caching is switched off further down, and the
                    // image must outlive it.
                    Bitmap cacheBitmap = Bitmap.createBitmap(txtEnteredText.getDrawingCache());                  // Copy the drawing cache of the final text

                    // Putting the copy into a fresh ImageView and drawing it through
                    // loadBitmapFromView gives an ARGB_8888 bitmap at the image view's measured
                    // size.
                    copyImageView.setImageBitmap(cacheBitmap);
                    Log.e("BT1",""+copyImageView);
                    testBitmap=loadBitmapFromView(copyImageView);
                    Log.e("BT2",""+testBitmap);
                    // Trims the empty border; for example, a 300 by 80 capture with glyph pixels
                    // in columns 12 to 287 and rows 8 to 71 becomes 276 by 64.
                    testBitmap=cropBitmapTransparency(testBitmap);
                    Log.e("BT3",""+testBitmap);
                    txtEnteredText.setDrawingCacheEnabled(false);        // Disable cache after taking it
                    txtEnteredText.setVisibility(View.GONE);                        // Hide text view

                    // Notify the listener that the text bitmap is ready
                    listener.onTextRendered();
                } else {
                    Toast.makeText(getActivity(),"text empty",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Builds the whole screen: finds the views, sets the default font and color, fills the two
     * horizontal lists and registers the listeners. getActivity must be non-null here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_text, container, false);

        ivKeypad = v.findViewById(R.id.ivKeypad);
        ivFontType = v.findViewById(R.id.ivFonttype);
        ivFontColor = v.findViewById(R.id.ivFontcolor);
        ivFontDelete = v.findViewById(R.id.ivFontdelete);
        ivFontDone = v.findViewById(R.id.ivFontdone);
        etText = v.findViewById(R.id.etText);
        etText.setDrawingCacheEnabled(true);
        // These defaults mean done still has a typeface and color when the user never picks one.
        font = Typeface.createFromAsset(getActivity().getAssets(), fontFiles[0]);
        textColor = getResources().getColor(R.color.white);
        txtEnteredText = v.findViewById(R.id.txtEnteredText);
        txtEnteredText.setVisibility(View.GONE);

        // Containers
        rlFontFamily = v.findViewById(R.id.rlFontFamily);
        rlColor = v.findViewById(R.id.rlColor);

        // Font List
        rvFontFamily = v.findViewById(R.id.rvFontFamily);

        // Color List
        rvBgColor = v.findViewById(R.id.rvBgColor);

        // Seek Bar
        seekbarOpacity = v.findViewById(R.id.seekbar_opacity);

        // Each int in this array becomes one ColorItem in colorList.
        colorArray = getActivity().getResources().getIntArray(R.array.rainbow);

        // FONT
        fontLayoutManager = new LinearLayoutManager(getActivity());
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontLayoutManager.scrollToPosition(0);
        rvFontFamily.setLayoutManager(fontLayoutManager);
        rvFontFamily.setHasFixedSize(true);
        fontAdapter = new FontAdapter(getActivity(), fontFiles, this);
        rvFontFamily.setAdapter(fontAdapter);

        // COLOR
        colorLayoutManager = new LinearLayoutManager(getActivity());
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorLayoutManager.scrollToPosition(0);
        rvBgColor.setLayoutManager(colorLayoutManager);
        rvBgColor.setHasFixedSize(true);
        // The adapter gets colorList before the loop fills it, and it is attached only after the
        // loop, so the list is complete once it is set on the view.
        colorAdapter = new ColorAdapter(colorList, this, getActivity());
        // Inside the loop, the variable c hides the static Canvas field c.
        for (int c : colorArray) {
            colorItem = new ColorItem();
            colorItem.setColorValue(c);

            colorList.add(colorItem);
        }
        rvBgColor.setAdapter(colorAdapter);

        // Set Listeners
        ivKeypad.setOnClickListener(this);
        ivFontType.setOnClickListener(this);
        ivFontColor.setOnClickListener(this);
        ivFontDelete.setOnClickListener(this);
        ivFontDone.setOnClickListener(this);
        etText.setOnClickListener(this);

        seekbarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the edit field's alpha changes; for example, progress 60 gives alpha 0.5.
                etText.setAlpha(progress/120.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        return v;
    }

}
