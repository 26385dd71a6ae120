/*
 * Builds heart bitmaps for the like animation. getHDProvider draws one heart per colour once and
 * returns a Provider that picks one of those bitmaps at random on each call. Every call therefore
 * returns one of the same few shared instances.
 */
package com.pribenix.baseui.view.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Random;

/**
 * 点赞动画用的小图：几种颜色的爱心
 */
public class BitmapProviderFactory {
    /**
     * Opaque ARGB colours; the provider holds one heart per entry.
     */
    private static final int[] COLORS = {0xFFFF5A5F, 0xFFEFCC78, 0xFFFF8FB1, 0xFF8FD3FF, 0xFFB38CFF};

    public interface Provider {
        Bitmap getRandomBitmap();
    }

    /**
     * 高清版：32dp 的爱心
     */
    public static Provider getHDProvider(Context context) {
        // 32dp in pixels, for example 96px at a density of 3.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        final Bitmap[] hearts = new Bitmap[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) {
            hearts[i] = heart(size, COLORS[i]);
        }
        final Random random = new Random();
        // The bitmaps are made once per provider; each call only picks a random index.
        return () -> hearts[random.nextInt(hearts.length)];
    }

    /**
     * Draws a filled heart in a size-by-size square. Every coordinate is a fraction of size, so
     * the shape scales with it.
     */
    private static Bitmap heart(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float s = size;
        Path path = new Path();
        // Starts at the bottom tip, 90% of the way down the centre line. It traces the left lobe
        // up to the top dip at 28% and returns down the mirrored right lobe.
        path.moveTo(s / 2, s * 0.9f);
        path.cubicTo(s * 0.05f, s * 0.6f, s * 0.0f, s * 0.15f, s * 0.28f, s * 0.12f);
        path.cubicTo(s * 0.4f, s * 0.1f, s * 0.48f, s * 0.2f, s / 2, s * 0.28f);
        path.cubicTo(s * 0.52f, s * 0.2f, s * 0.6f, s * 0.1f, s * 0.72f, s * 0.12f);
        path.cubicTo(s, s * 0.15f, s * 0.95f, s * 0.6f, s / 2, s * 0.9f);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
