package com.jess.arms.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Result of loading an image as a bitmap: onCall with the bitmap, or onFail with the error drawable.
 */
public interface CallBitmapListener {
    void onCall(Bitmap bitmap);

    void onFail(Drawable errorDrawable);
}
