/*
 * Implements NineGridView's loader hook: each URL is fetched with the given context and
 * centre-cropped into the target ImageView.
 */
package com.pribenix.videosession.view.ninegridview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the grid's pictures with Glide.
 */
public class GlideImageLoader implements NineGridView.ImageLoader {
    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
