/*
 * Shows VideoSonBean items in one row layout with an image, a title and a name line. convert loads
 * the first entry of filmNewsPhotos, when there is one, without a placeholder. It then sets
 * filmNewsTitle on pro_title and filmNewsContent on pro_name.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.VideoDetailBean;

import java.util.List;

public class DetailProCommentAdapter extends BaseQuickAdapter<VideoDetailBean.VideoSonBean, BaseViewHolder> {
    
    
    public DetailProCommentAdapter(List<VideoDetailBean.VideoSonBean> data) {
        super(R.layout.detail_pro_comment_item, data);
    }
    
    
    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.VideoSonBean item) {
        if (item.filmNewsPhotos.size() > 0) {
            ImageLoadProxy.into(mContext, item.filmNewsPhotos.get(0).filmNewsImg, null, (ImageView) helper.getView(R.id.pro_img));
        }
        
        helper.setText(R.id.pro_title, item.filmNewsTitle)
                .setText(R.id.pro_name, item.filmNewsContent);
    }
}
