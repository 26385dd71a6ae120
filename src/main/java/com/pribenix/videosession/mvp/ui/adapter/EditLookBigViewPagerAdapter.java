/*
 * Creates an ImageView per page, loads the picked image path into it with Glide, and removes it
 * when the pager discards the page; the view itself is the page key.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pribenix.videosession.bean.EditPostImgBean;

import java.util.List;

/**
 * Full-size pages of the images picked for a post, one image a page.
 */
public class EditLookBigViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<EditPostImgBean> mImgList;

    public EditLookBigViewPagerAdapter(Context context, List<EditPostImgBean> imgList) {
        this.mContext = context;
        this.mImgList = imgList;
    }

    @Override
    public int getCount() {
        return mImgList == null ? 0 : mImgList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Reads imgPath of the list entry at this position; the list is read live, so changing it
        // needs a notifyDataSetChanged call.
        Glide.with(mContext).load(mImgList.get(position).imgPath).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a removed
        // image disappears instead of lingering.
        return POSITION_NONE;
    }
}
