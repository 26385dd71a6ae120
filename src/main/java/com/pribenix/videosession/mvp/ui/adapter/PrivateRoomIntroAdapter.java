/*
 * Binds one cast member per row: a photo loaded from imgPath with the default head drawable as
 * placeholder, then the cast name and the role name.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PrivateRoomFilmDetailBean;

import java.util.List;

public class PrivateRoomIntroAdapter extends BaseQuickAdapter<PrivateRoomFilmDetailBean.VideoSonBean, BaseViewHolder> {

    public PrivateRoomIntroAdapter(List<PrivateRoomFilmDetailBean.VideoSonBean> data) {
        super(R.layout.adapter_room_film_intro_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateRoomFilmDetailBean.VideoSonBean item) {
        // The fields are read directly from the bean and are set without null checks.
        ImageLoadProxy.into(mContext, item.imgPath, mContext.getResources().getDrawable(R.drawable.ic_def_head), (ImageView) helper.getView(R.id.star_img_new));
        helper.setText(R.id.star_name, item.castName);
        helper.setText(R.id.star_role, item.roleName);
    }
}
