/*
 * Crops a bitmap to the even sizes NV21 needs. It returns the same object when no crop is needed,
 * and also for a null or too-small bitmap.
 */
package com.pribenix.baseui.utils.arcface;

import android.graphics.Bitmap;

/**
 * 人脸识别输入图的对齐处理
 */
public class ArcImageUtil {

    /**
     * NV21 要求宽为 4 的倍数、高为 2 的倍数：多出的右、下边缘裁掉
     */
    public static Bitmap alignBitmapForNv21(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() < 4 || bitmap.getHeight() < 2) {
            return bitmap;
        }
        // & ~3 rounds down to a multiple of 4, and & ~1 to a multiple of 2. For example, 641x481
        // becomes 640x480, keeping the top-left corner.
        int width = bitmap.getWidth() & ~3;
        int height = bitmap.getHeight() & ~1;
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height);
    }
}
