/*
 * Argument-less callback for signalling that some work has finished.
 */
package com.minotro.photosketch.ui.callback;

public interface OnFinishListener {
    void onFinish();
}
