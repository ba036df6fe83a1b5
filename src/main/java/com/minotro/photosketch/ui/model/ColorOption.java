/*
 * Mutable holder for a single int value, with a package-visible field.
 */
package com.minotro.photosketch.ui.model;

public class ColorOption {
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
