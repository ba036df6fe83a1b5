/*
 * Callback carrying a font position; TextFragment indexes its fontFiles array with it.
 */
package com.minotro.photosketch.ui.callback;

public interface OnFontChangedListener {
    public void onFontChanged(int position);
}
