/*
 * Particle burst view. launch adds a group of heart bitmaps at a screen point, each with a random
 * velocity that leans upward. onDraw moves them under simulated gravity while fading them out over
 * DURATION. Drawing keeps requesting the next animation frame until the particle list is empty, so
 * no separate animator is needed. Repeated launches overlap.
 */
package com.pribenix.baseui.view.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 连击点赞：从按下的位置向上迸出一簇图片，边飞边淡出
 */
public class SuperLikeLayout extends View {
    /**
     * Lifetime of each particle in milliseconds; alpha falls from 255 to 0 over this span.
     */
    private static final long DURATION = 900;
    /**
     * Number of particles per launch.
     */
    private static final int COUNT = 6;

    private final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Reused buffer for this view's own position on screen.
     */
    private final int[] location = new int[2];
    private BitmapProviderFactory.Provider provider;

    private static class Particle {
        Bitmap bitmap;
        float x;
        float y;
        float vx;
        float vy;
        /**
         * uptimeMillis at launch; the time elapsed since then drives both position and alpha.
         */
        long start;
    }

    public SuperLikeLayout(Context context) {
        this(context, null);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProvider(BitmapProviderFactory.Provider provider) {
        this.provider = provider;
    }

    /**
     * x、y 为屏幕坐标
     */
    public void launch(int x, int y) {
        if (provider == null) {
            // Falls back to the default heart provider on first use.
            provider = BitmapProviderFactory.getHDProvider(getContext());
        }
        getLocationOnScreen(location);
        float density = getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < COUNT; i++) {
            Particle p = new Particle();
            p.bitmap = provider.getRandomBitmap();
            // Converts screen coordinates to view-local ones by subtracting the view's own screen
            // position.
            p.x = x - location[0];
            p.y = y - location[1];
            // The angle runs from -150 to -31 degrees. Because y grows downward, negative angles
            // point up, so particles spread from up-left to up-right.
            double angle = Math.toRadians(-150 + random.nextInt(120));
            // A speed of 160 to 319 dp per second.
            float speed = (160 + random.nextInt(160)) * density;
            p.vx = (float) (Math.cos(angle) * speed);
            p.vy = (float) (Math.sin(angle) * speed);
            p.start = now;
            particles.add(p);
        }
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float gravity = 300 * getResources().getDisplayMetrics().density;
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            // t is in seconds for the physics, and progress is the fraction of the lifetime. For
            // example, 450ms gives t 0.45 and progress 0.5, for an alpha of 127.
            float t = (now - p.start) / 1000f;
            float progress = (now - p.start) / (float) DURATION;
            if (progress >= 1f) {
                it.remove();
                continue;
            }
            float px = p.x + p.vx * t - p.bitmap.getWidth() / 2f;
            // Projectile motion: start y plus vy·t plus g·t²/2, with gravity of 300dp/s² pulling
            // downward. Subtracting half the bitmap size centres the image on the point.
            float py = p.y + p.vy * t + gravity * t * t / 2 - p.bitmap.getHeight() / 2f;
            paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawBitmap(p.bitmap, px, py, paint);
        }
        // Another frame is scheduled only while particles remain.
        if (!particles.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
