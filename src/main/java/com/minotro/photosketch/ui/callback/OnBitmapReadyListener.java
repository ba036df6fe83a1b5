/*
 * Single-method callback that hands a Bitmap to its implementer.
 */
package com.minotro.photosketch.ui.callback;

import android.graphics.Bitmap;

public interface OnBitmapReadyListener {

     void onBitmapReady(Bitmap bitmap);
}
