/*
 * Shows caller-built views as pages and loads each template image into its page when the view is
 * an ImageView; page i uses view i and template i.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.bean.RoomBaseDataBean;

import java.util.List;

/**
 * 邀请函模板翻页：每页一个图片，按下标对应模板
 */
public class InvitationTemplatePageAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<View> mViewList;
    private final List<RoomBaseDataBean.InviteTemplateListBean> mTemplateList;

    public InvitationTemplatePageAdapter(Context context, List<View> viewList, List<RoomBaseDataBean.InviteTemplateListBean> templateList) {
        mContext = context;
        mViewList = viewList;
        mTemplateList = templateList;
    }

    @Override
    public int getCount() {
        // The count comes from the view list, so the template list needs at least as many entries
        // or instantiateItem fails at that index.
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        RoomBaseDataBean.InviteTemplateListBean bean = mTemplateList.get(position);
        // Non-image views and templates without image info are added unchanged.
        if (view instanceof ImageView && bean.getImgInfo() != null) {
            ImageLoadProxy.into(mContext, bean.getImgInfo().getUrl(), null, (ImageView) view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The same view object is reused when the page comes back, so it must be detached here
        // before it can be added again.
        container.removeView((View) object);
    }
}
