/*
 * Bitmap helpers that render a view to a bitmap, save bitmaps to the media store or to a path, and
 * rotate a decoded file by its EXIF orientation. They also recompress a file as JPEG to fit a size
 * limit. Access goes through a lazily created singleton, which holds no per-instance state. The IO
 * methods catch and print IOException; saveBitmapToCamera then returns false and saveBitmap
 * returns null.
 */
package com.pribenix.baseui.view.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片的截取、旋转、压缩与保存
 */
public class BitmapUtils {
    public static final String SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "smartcinema";
    /**
     * volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile BitmapUtils mInstance;

    public static BitmapUtils getInstance() {
        if (mInstance == null) {
            synchronized (BitmapUtils.class) {
                if (mInstance == null) {
                    mInstance = new BitmapUtils();
                }
            }
        }
        return mInstance;
    }

    public Bitmap convertViewToBitmap(View view) {
        // Each side is at least 1 because createBitmap rejects zero sizes, which a view that is
        // not yet laid out reports; such a view yields a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 存入系统相册，type 0 为 jpg、1 为 png
     */
    public boolean saveBitmapToCamera(Context context, Bitmap bitmap, int type, String name) {
        if (bitmap == null) {
            return false;
        }
        boolean png = type == 1;
        ContentValues values = new ContentValues();
        // The current millis are appended to the display name, so a name of "poster" gives
        // "poster_<millis>.jpg" and repeated saves get distinct names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + "_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        // insert returns null when the media store gives no row; nothing is written then.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Quality 100 applies to JPEG; PNG is lossless. The result is whatever compress
            // reports.
            return out != null && bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String saveBitmap(String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format comes from the file name: any name not ending in ".png" is written as
            // JPEG. The folder is created first when missing.
            bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按 EXIF 方向把图片转正
     */
    public Bitmap onlyRotateBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            // An unreadable or other orientation, including mirrored values, leaves degree at 0,
            // and the decoded bitmap is returned unchanged.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new, filtered bitmap rotated about the origin; createBitmap sizes it to the
        // rotated bounds, so 90 or 270 swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 压缩到不超过 maxSizeKb，写回原文件
     */
    public void compressIndexBitmap(int maxSizeKb, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 from 100 and stops at 10 even if the result is still too large. With
        // maxSizeKb 200 and outputs of 500, 320 and 190 KB at qualities 100, 90 and 80, it stops
        // at 80. Size is compared in whole KB through integer division.
        while (baos.size() / 1024 > maxSizeKb && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The source path is overwritten with JPEG data whatever its original format. This
            // happens even when the first pass at quality 100 already fit.
            baos.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
