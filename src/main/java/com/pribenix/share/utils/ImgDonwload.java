/*
 * Starts a new thread that blocks on a Glide bitmap request and passes the result to
 * BitMapUtil.saveBitmap. It then posts the bitmap and saved path to the callback through a
 * main-looper Handler.
 */
package com.pribenix.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

/**
 * 下载网络图片并存成本地文件，在主线程回调图片与路径
 */
public class ImgDonwload {

    public interface ImageLoadCallBack {
        void call(Bitmap bitmap, String path);
    }

    public void donwloadImg(final String url, final ImageLoadCallBack callBack, Context context) {
        // An empty URL or a null context returns at once, and the callback is never called.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                Bitmap bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                String path = BitMapUtil.saveBitmap(bitmap);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callBack != null) {
                        callBack.call(bitmap, path);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a failed load, gives the callback null for both values.
                // A failed save instead arrives as a bitmap with an empty path.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callBack != null) {
                        callBack.call(null, null);
                    }
                });
            }
        }).start();
    }
}
