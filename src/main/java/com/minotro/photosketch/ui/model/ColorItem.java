/*
 * Mutable holder for one color int; TextFragment fills one per entry of a color array.
 */
package com.minotro.photosketch.ui.model;

public class ColorItem {
    private int colorValue;

    public int getColorValue() {
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }
}
