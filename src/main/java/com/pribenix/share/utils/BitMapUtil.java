/*
 * Compresses a usable bitmap into a JPEG file in the app's external cache directory. It falls back
 * to the internal cache directory when there is no external one, and returns the path it wrote to.
 */
package com.pribenix.share.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把要分享的图片写成本地文件
 */
public class BitMapUtil {

    /**
     * @return 文件的绝对路径，失败时为空串
     */
    public static String saveBitmap(Bitmap bitmap) {
        // A recycled bitmap can no longer be compressed, so it is turned away the same way as
        // null.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        File dir = Utils.getApp().getExternalCacheDir();
        if (dir == null) {
            dir = Utils.getApp().getCacheDir();
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
