/*
 * Glide implementation of ImageLoadProxy.Loader. Two overloads load a URL straight into an
 * ImageView, one with a placeholder and optional circle crop and one resized; the third decodes a
 * Bitmap and hands it, or the failure, to a CallBitmapListener.
 */
package com.jess.arms.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.listener.CallBitmapListener;

/**
 * ImageLoadProxy's loader, built on Glide.
 */
public class GlideImageLoader implements ImageLoadProxy.Loader {

    /**
     * The same drawable serves as the placeholder while loading and as the error image; circleCrop
     * is added only when circle is true.
     */
    private static RequestOptions options(@Nullable Drawable placeholder, boolean circle) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        return circle ? options.circleCrop() : options;
    }

    @Override
    public void into(Context context, String url, @Nullable Drawable placeholder, ImageView view, boolean circle) {
        Glide.with(context).load(url).apply(options(placeholder, circle)).into(view);
    }

    @Override
    public void into(Context context, String url, ImageView view, int width, int height) {
        // override makes Glide decode at width by height pixels instead of the view's size; no
        // placeholder is set here.
        Glide.with(context).load(url).apply(new RequestOptions().override(width, height)).into(view);
    }

    @Override
    public void into(Context context, String url, @Nullable Drawable placeholder, final CallBitmapListener listener, boolean circle) {
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url).apply(options(placeholder, circle));
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onCall(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // errorDrawable is the error drawable set in the options, so here it is the
                // placeholder, which may be null.
                listener.onFail(errorDrawable);
            }

            // Nothing is held by this target, so there is nothing to release when Glide clears it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
