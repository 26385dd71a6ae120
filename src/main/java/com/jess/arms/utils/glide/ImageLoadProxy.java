/*
 * Static front for image loading that forwards each call to the one Loader stored by init, filling
 * in defaults: no circle crop, a null placeholder for the bitmap-only call, and a file turned into
 * a file URI string. The static field is shared by all callers, so init must run before any into
 * call; until then each into throws NullPointerException.
 */
package com.jess.arms.utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jess.arms.listener.CallBitmapListener;

import java.io.File;

/**
 * Static entry for loading images; forwards to the Loader given to init (GlideImageLoader).
 * The boolean arguments mean "crop to a circle".
 */
public final class ImageLoadProxy {
    /**
     * Implementations receive every request; the boolean asks for a circle crop.
     */
    public interface Loader {
        void into(Context context, String url, @Nullable Drawable placeholder, ImageView view, boolean circle);

        void into(Context context, String url, ImageView view, int width, int height);

        void into(Context context, String url, @Nullable Drawable placeholder, CallBitmapListener listener, boolean circle);
    }

    /**
     * Replaced on each init call, so the last loader given wins.
     */
    private static Loader sLoader;

    private ImageLoadProxy() {
    }

    public static void init(Loader loader) {
        sLoader = loader;
    }

    public static void into(Context context, String url, @Nullable Drawable placeholder, ImageView view) {
        sLoader.into(context, url, placeholder, view, false);
    }

    public static void into(Context context, File file, @Nullable Drawable placeholder, ImageView view) {
        // The file becomes a file: URI string, so a loader only has to handle strings.
        sLoader.into(context, Uri.fromFile(file).toString(), placeholder, view, false);
    }

    public static void into(Context context, String url, boolean circle, @Nullable Drawable placeholder, ImageView view) {
        sLoader.into(context, url, placeholder, view, circle);
    }

    public static void into(Context context, String url, ImageView view, int width, int height) {
        sLoader.into(context, url, view, width, height);
    }

    public static void into(Context context, String url, CallBitmapListener listener) {
        // Loads a bitmap with no placeholder and no circle crop.
        sLoader.into(context, url, null, listener, false);
    }

    public static void into(Context context, String url, @Nullable Drawable placeholder, CallBitmapListener listener, boolean circle) {
        sLoader.into(context, url, placeholder, listener, circle);
    }

    /**
     * Same as the previous overload, with circle and listener swapped in the argument order.
     */
    public static void into(Context context, String url, @Nullable Drawable placeholder, boolean circle, CallBitmapListener listener) {
        sLoader.into(context, url, placeholder, listener, circle);
    }
}
