/*
 * Sets up the layout, adds a TextFragment that reports back to this activity, and when the
 * fragment signals a finished render shows the static TextFragment.testBitmap in the result image
 * view.
 */
package com.minotro.photosketch;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.minotro.photosketch.ui.text.TextFragment;

/**
 * Launcher activity: hosts the text editor and shows the bitmap that its Done renders.
 */
public class MainActivity extends Activity implements TextFragment.OnTextRenderedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextFragment textFragment = new TextFragment();
        // The listener is set before the fragment is added, so the fragment has it from the start.
        textFragment.setListener(this);
        getFragmentManager().beginTransaction().add(R.id.flContainer, textFragment).commit();
    }

    @Override
    public void onTextRendered() {
        ((ImageView) findViewById(R.id.ivResult)).setImageBitmap(TextFragment.testBitmap);
    }
}
