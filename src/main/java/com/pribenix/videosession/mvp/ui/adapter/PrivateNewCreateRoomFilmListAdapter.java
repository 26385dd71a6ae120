/*
 * Binds films for the new private room film list. It loads the cover with no placeholder and sets
 * the name and release time straight from the item. The selected flag then switches between
 * disabled (0) and enabled-and-selected (1). Disabled shows the shade, hides the check, removes
 * the stroke and disables both text views, and state 1 reverses each of these. Other values leave
 * the views untouched.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FilmBean;

import java.util.List;

public class PrivateNewCreateRoomFilmListAdapter extends BaseQuickAdapter<FilmBean, BaseViewHolder> {
    public PrivateNewCreateRoomFilmListAdapter(List<FilmBean> data) {
        super(R.layout.new_create_privat_room_film_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilmBean item) {
        ImageLoadProxy.into(mContext, item.getFilmImg()
                , null, (ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_film_name, item.getFilmName());
        // The film's release time fills the view with id tv_offline_time.
        helper.setText(R.id.tv_offline_time, (item.getFilmReleaseTime()));
        ImageView ivSelect = helper.getView(R.id.iv_select);
        RCRelativeLayout rcRelativeLayout = helper.getView(R.id.rl_cover);
        View viewShade = helper.getView(R.id.view_shade);
        TextView tvFilmName = helper.getView(R.id.tv_film_name);
        TextView tvOfflineTime = helper.getView(R.id.tv_offline_time);
        switch (item.getSelected()){
            case 0:// 禁用
                ivSelect.setVisibility(View.GONE);
                viewShade.setVisibility(View.VISIBLE);
                rcRelativeLayout.setStrokeWidth(0);
                rcRelativeLayout.setStrokeColor(0);
                // The text views are disabled rather than recolored, so any visual change comes
                // from their state-dependent styling in the layout.
                tvOfflineTime.setEnabled(false);
                tvFilmName.setEnabled(false);
                break;
            case 1:// 起用并选择
                ivSelect.setVisibility(View.VISIBLE);
                viewShade.setVisibility(View.GONE);
                rcRelativeLayout.setStrokeWidth(3);
                rcRelativeLayout.setStrokeColor(0xFFEFCC78);
                tvOfflineTime.setEnabled(true);
                tvFilmName.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
