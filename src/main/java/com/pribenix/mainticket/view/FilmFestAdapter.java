/*
 * Binds festival index entries to pager items, each with a poster, a mirrored fading shadow
 * beneath it and an optional label image. Both images load asynchronously through ImageLoadProxy.
 * Each target view is tagged with its bound item before loading, and the callbacks drop any bitmap
 * whose view is now tagged with a different item, so recycled views never show stale images.
 * createReflectedImage turns the loaded poster bitmap into the shadow.
 */
package com.pribenix.mainticket.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;

import java.util.List;

/**
 * 影展页面
 */

public class FilmFestAdapter extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {

    public FilmFestAdapter(List<TicketShowBean.IndexBean> data) {
        super(R.layout.film_festival_viewpager_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TicketShowBean.IndexBean item) {

        // A null holder or item leaves the recycled view exactly as it was last bound.
        if (helper != null && item != null) {
            final ImageView shadow = helper.getView(R.id.iv_film_shadow);
            final ImageView img = helper.getView(R.id.iv_film_post);
            final ImageView lable = helper.getView(R.id.iv_lable);
            if (!TextUtils.isEmpty(item.filmTab)) {
                lable.setVisibility(View.VISIBLE);
                // The view id doubles as the tag key; the tag is cleared in the else branch so a
                // late callback for an old item is discarded.
                lable.setTag(R.id.iv_lable, item);
                final int imgMargin = BaseSystemUtils.dip2px(mContext, 3);
                final int imgHeight = BaseSystemUtils.dip2px(mContext, 18);
                ImageLoadProxy.into(mContext, item.filmTab, null, new CallBitmapListener() {
                    @Override
                    public void onFail(Drawable fail) {

                    }

                    @Override
                    public void onCall(Bitmap resource) {
                        if (lable.getTag(R.id.iv_lable) != item) {
                            return;
                        }
                        // The label's width scales with the bitmap: a 90-pixel-wide image gives w
                        // = 30 and so a 30dp-wide label, while the height stays fixed at 18dp with
                        // 3dp top and left margins.
                        int w = resource.getWidth() / 3;
                        lable.setImageBitmap(resource);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BaseSystemUtils.dip2px(mContext, w), imgHeight);
                        params.setMargins(imgMargin, imgMargin, 0, 0);
                        lable.setLayoutParams(params);
                    }
                }, false);
            } else {
                lable.setVisibility(View.GONE);
                lable.setTag(R.id.iv_lable, null);
            }
            // Poster, description and shadow are cleared before loading so a recycled item shows
            // nothing from its previous entry until the new bitmap arrives.
            img.setTag(R.id.iv_film_post, item);
            img.setImageDrawable(null);
            img.setContentDescription(null);
            shadow.setImageDrawable(null);
            ImageLoadProxy.into(mContext, item.filmImagePath, null, new CallBitmapListener() {
                @Override
                public void onFail(Drawable fail) {

                }

                @Override
                public void onCall(Bitmap resource) {
                    if (img.getTag(R.id.iv_film_post) != item) {
                        return;
                    }
                    img.setImageBitmap(resource);
                    img.setContentDescription(item.filmName);
                    // The shadow is built from the same bitmap only after the tag check passes.
                    shadow.setImageBitmap(createReflectedImage(resource));
                }
            }, false);
        }
    }

    /**
     * Returns only the reflection, the bottom quarter of the image flipped vertically and faded,
     * not the image joined to its reflection.
     */
    public static Bitmap createReflectedImage(Bitmap originalImage) {
        final int reflectionGap = 0;
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        Matrix matrix = new Matrix();
        // A y-scale of -1 flips the cropped strip upside down.
        matrix.preScale(1, -1);
        int offset = 4;
        // With height 400 the strip starts at row 300 and is 100 rows tall; an image under 4
        // pixels tall gives zero height, which Bitmap.createBitmap rejects.
        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
                height / offset * (offset - 1), width, height / offset, matrix,
                false);
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
                (height / offset), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithReflection);
        canvas.drawBitmap(reflectionImage, 0, 0, null);
        Paint defaultPaint = new Paint();
        // Alpha runs from 0x20 at the top to 0x00 at the bottom, so the reflection is faint where
        // it meets the poster and vanishes below.
        LinearGradient shader = new LinearGradient(0,
                0,
                0,
                bitmapWithReflection.getHeight() + reflectionGap,
                0x20ffffff,
                0x00ffffff,
                Shader.TileMode.MIRROR);
        defaultPaint.setShader(shader);
        // DST_IN keeps the drawn reflection and scales its alpha by the gradient's alpha, leaving
        // its colours unchanged.
        defaultPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, width, bitmapWithReflection.getHeight()
                + reflectionGap, defaultPaint);
        return bitmapWithReflection;
    }
}
