/*
 * Binds each narrator entry to a small item showing an avatar, a role and a name, for a horizontal
 * list on a film commentary detail page.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.VideoListBean;

import java.util.List;

/**
 * 影片讲解详情 讲解人水平recyclerview适配器
 */

public class CommentaryDetailHorizontalImgAdapter extends BaseQuickAdapter<VideoListBean.NarratorBean, BaseViewHolder> {

    public CommentaryDetailHorizontalImgAdapter(List<VideoListBean.NarratorBean> data) {
        super(R.layout.video_detail_commentary_team_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.NarratorBean item) {
        // The avatar comes from narrator_pic, with default_people as the placeholder.
        ImageLoadProxy.into(mContext, item.narrator_pic, mContext.getResources().getDrawable(R.drawable.default_people), (ImageView) helper.getView(R.id.team_img));
        // The setText calls are chained on the same view holder, filling the role first and then
        // the name.
        helper.setText(R.id.team_title, item.narrator_role).setText(R.id.team_name, item.narrator_name);

    }
}
