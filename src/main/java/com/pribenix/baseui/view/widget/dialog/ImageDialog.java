/*
 * Shows one image from a URL in a full-screen dialog on a black background, using a
 * SmoothImageView. The dialog builds its view tree in code, makes the window fill the screen, and
 * wires the image view's callbacks. Alpha changes fade the background, and either a tap or the
 * finished exit transition dismisses the dialog.
 */
package com.pribenix.baseui.view.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.R;
import com.pribenix.baseui.view.widget.zoomimage.wight.SmoothImageView;

/**
 * 全屏看大图：可缩放，点击或下拉关闭
 */
public class ImageDialog extends AppCompatDialog {
    private final String mUrl;

    public ImageDialog(Context context, String url) {
        super(context, R.style.show_dialog_animation);
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a variable so the image view's alpha callback fades this same drawable.
        final ColorDrawable background = new ColorDrawable(Color.BLACK);
        FrameLayout root = new FrameLayout(getContext());
        root.setBackground(background);
        SmoothImageView imageView = new SmoothImageView(getContext());
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding, together with the matching window size, lets the content
            // reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        imageView.setAlphaChangeListener(background::setAlpha);
        imageView.setTransformOutListener(this::dismiss);
        imageView.setOnViewTapListener((view, x, y) -> dismiss());
        ImageLoadProxy.into(getContext(), mUrl, null, imageView);
    }
}
