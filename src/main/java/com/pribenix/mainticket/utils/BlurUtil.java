/*
 * Blurs a bitmap in place with the RenderScript intrinsic blur and returns the same bitmap object,
 * or null when there is no bitmap or its config is unknown.
 */
package com.pribenix.mainticket.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 模糊图片
 */

public class BlurUtil {

    /**
     * radius goes straight to ScriptIntrinsicBlur.setRadius, which accepts only values above 0 and
     * up to 25.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        if (bitmapConfig == null) {
            return null;
        }
        // Below API 17 the bitmap comes back unblurred.
        if (Build.VERSION.SDK_INT >= 17) {
            RenderScript renderScript = RenderScript.create(context);
            try {
                Allocation allocationIn = Allocation.createFromBitmap(renderScript, bitmap);
                Allocation allocationOut = Allocation.createTyped(renderScript, allocationIn.getType());
                ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                scriptIntrinsicBlur.setInput(allocationIn);
                scriptIntrinsicBlur.setRadius(radius);
                scriptIntrinsicBlur.forEach(allocationOut);

                // The result is copied back over the input, so the caller's bitmap must be mutable
                // and is itself changed.
                allocationOut.copyTo(bitmap);
                scriptIntrinsicBlur.destroy();
                allocationOut.destroy();
                allocationIn.destroy();
            } finally {
                renderScript.destroy();
            }
        }
        return bitmap;
    }
}
