/*
 * Callback carrying a color int; TextFragment implements it to recolor text.
 */
package com.minotro.photosketch.ui.callback;

public interface OnColorChangedListener {
    public void onColorChanged(int color);
}
