/*
 * convertViewToBitmap draws a laid-out view into a new ARGB_8888 bitmap of the same size.
 * saveBitmapToCamera writes a bitmap into the public Pictures folder and asks the media scanner to
 * index it. The two methods are independent but can be chained, view to bitmap to file. The class
 * keeps no state beyond the shared instance and the folder path, which is fixed when the class
 * loads.
 */
package cn.melvono.mingzhi.motv.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Snapshots of views and saving pictures to the gallery folder.
 */
public class BitmapUtils {
    public static final String SAVE_IMAGE_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    private static final BitmapUtils INSTANCE = new BitmapUtils();

    public static BitmapUtils getInstance() {
        return INSTANCE;
    }

    public Bitmap convertViewToBitmap(View view) {
        // A view that has not been measured and laid out has a width or height of 0.
        // Bitmap.createBitmap refuses sizes below 1, so null is returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public boolean saveBitmapToCamera(Context context, Bitmap bitmap, int type, String prefix) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(SAVE_IMAGE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // A type of 0 selects JPEG and any other value gives PNG. For example, prefix share gives
        // share_<current millis>.jpg.
        boolean jpeg = type == 0;
        File file = new File(dir, prefix + "_" + System.currentTimeMillis() + (jpeg ? ".jpg" : ".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 matters only for JPEG, since PNG ignores it. The boolean from compress
            // is not checked, so false comes back only when the stream throws.
            bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
        // The broadcast runs after try-with-resources has closed the stream, so the scanner sees
        // the finished file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
