/*
 * Shows photo thumbnails, loading each item's photo URL into one image view with a default film
 * picture as placeholder and registering that view as a child click target, so the host learns the
 * tapped position through the adapter's child click listener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TakePhotoPicBean;

import java.util.List;

public class TakePhotoFirstModelAdapter extends BaseQuickAdapter<TakePhotoPicBean,BaseViewHolder> {
    public TakePhotoFirstModelAdapter(List<TakePhotoPicBean> data) {
        super(R.layout.adapter_takephoto_first_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakePhotoPicBean item) {
        ImageLoadProxy.into(mContext,item.getPhotoUrl(),mContext.getResources().getDrawable(R.drawable.film_default_pic),(ImageView) helper.getView(R.id.iv_show));
        // Registered on every binding so each recycled row keeps reporting its current position.
        helper.addOnClickListener(R.id.iv_show);
    }
}
