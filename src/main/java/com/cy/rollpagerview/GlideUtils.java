/*
 * Loads images from a URL into an ImageView with Glide, caching both the original data and the
 * decoded results on disk.
 */
package com.cy.rollpagerview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    /**
     * 下载
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageByGlide(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Glide.with ties the request to the lifecycle of the given context.
        Glide.with(context).load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 下载
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageByGlide(Context context, String url, ImageView imageView, int width, int height) {
        // override asks Glide to decode at the given width and height, for example 200 by 100
        // pixels, instead of the view's measured size.
        RequestOptions options = new RequestOptions()
                .override(width,height)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(url)
                .apply(options)
                .into(imageView);
    }
}
