/*
 * Defines an abstract adapter that loads a typed item into an ImageView, and supplies a default
 * round image view with a #181818 border of width 4 that subclasses can use or override.
 */
package com.pribenix.baseui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @description:覆盖图标适配.
 */
public abstract class CoverAdapter<T> {
    public abstract void onDisplayImage(Context context, ImageView imageView, T info);
    /**
     * 加载自己的ImageView
     */
    public ImageView generateImageView(Context context) {
        CircleImageView iv = new CircleImageView(context);
        iv.setBorderColor(Color.parseColor("#181818"));
        iv.setBorderWidth(4);
        return iv;
    }
}
