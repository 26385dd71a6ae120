/*
 * Blurs a bitmap in place with RenderScript's intrinsic Gaussian blur and returns the same bitmap
 * instance.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 高斯模糊工具
 */
public class BlurUtil {
    /**
     * Returns null for a null bitmap or for one whose config is unknown; below API 17 the input is
     * returned unchanged. The pixels are overwritten, so the bitmap must be mutable, and callers
     * who need the original must pass a copy. ScriptIntrinsicBlur accepts a radius above 0 and up
     * to 25 and throws otherwise.
     */
    public static Bitmap blur(Context context, Bitmap mBitmap, int intensity) {
        Bitmap bitmap = mBitmap;
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getConfig() == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 17) {
        	RenderScript rsScript = RenderScript.create(context);
			Allocation alloc = Allocation.createFromBitmap(rsScript, bitmap);
			Allocation out = Allocation.createTyped(rsScript, alloc.getType());
			//'r' intensity of between: 0-25
			ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));
			blurScript.setInput(alloc);
			blurScript.setRadius(intensity);
			blurScript.forEach(out);
			out.copyTo(bitmap);
			// All four RenderScript objects are released only after the result has been copied
			// back.
			alloc.destroy();
			out.destroy();
			blurScript.destroy();
			rsScript.destroy();
        }
        return bitmap;
    }
}
