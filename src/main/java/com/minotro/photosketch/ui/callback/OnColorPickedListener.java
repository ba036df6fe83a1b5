/*
 * Single-method callback that passes a picked color code as int.
 */
package com.minotro.photosketch.ui.callback;

public interface OnColorPickedListener {
    void onColorPicked(int colorCode);
}
