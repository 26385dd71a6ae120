/*
 * Loads a preview image from a path into an ImageView through Glide tied to a fragment, and pauses
 * that fragment's Glide requests when it stops.
 */
package com.pribenix.baseui.view.widget.zoomimage;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * 预览图片用 Glide 加载
 */
public class ZoomImageLoader {

    public void displayImage(Fragment fragment, String path, ImageView imageView) {
        Glide.with(fragment).load(path).into(imageView);
    }

    public void onStop(Fragment fragment) {
        Glide.with(fragment).onStop();
    }
}
