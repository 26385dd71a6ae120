/*
 * Binds each film to a selectable cell showing its cover, name, price and release time, with a
 * purchase tag for films whose status is 1. The value from getSelect picks one of three looks for
 * the cover: plain for 0, a check mark and colored border for 1, or a shade overlay for 2.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FilmBean;

import java.util.List;

public class CreateRoomFilmListAdapter extends BaseQuickAdapter<FilmBean, BaseViewHolder> {


    public CreateRoomFilmListAdapter(List<FilmBean> data) {
        super(R.layout.create_privat_room_film_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilmBean item) {
        // No placeholder drawable is passed here, unlike the create-room row adapter.
        ImageLoadProxy.into(mContext, item.getFilmImg(), null, (ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_film_name, item.getFilmName())
                .setText(R.id.tv_film_price, item.getFilmPrice())
                .setText(R.id.tv_offline_time, item.getFilmReleaseTime());
        ImageView imageView = helper.getView(R.id.iv_tag_movie_buy);
        // Only status 1 shows the purchase tag; every other status hides it.
        if (item.getStatus() == 1) {//正常
            imageView.setVisibility(View.VISIBLE);
        } else { //下过线
            imageView.setVisibility(View.GONE);
        }

        ImageView selectImage = helper.getView(R.id.iv_select);
        RCRelativeLayout coverContainer = helper.getView(R.id.rl_cover);
        View shadeView = helper.getView(R.id.view_shade);

        // Each case sets all three views so a recycled cell never keeps the previous cell's look.
        // A select value outside 0 to 2 matches no case and leaves them as they were.
        switch (item.getSelect()) {
            case 0:// 未选择
                selectImage.setVisibility(View.GONE);
                shadeView.setVisibility(View.GONE);
                coverContainer.setStrokeWidth(0);
                coverContainer.setStrokeColor(0);
                break;
            case 1: // 选中
                selectImage.setVisibility(View.VISIBLE);
                shadeView.setVisibility(View.GONE);
                // A border width of 3 in the highlight color outlines the selected cover; cases 0
                // and 2 reset both width and color to 0 to remove it.
                coverContainer.setStrokeWidth(3);
                coverContainer.setStrokeColor(0xFFEFCC78);
                break;
            case 2: // 被选择
                selectImage.setVisibility(View.GONE);
                shadeView.setVisibility(View.VISIBLE);
                coverContainer.setStrokeWidth(0);
                coverContainer.setStrokeColor(0);
                break;
        }
    }


}
