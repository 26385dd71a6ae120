/*
 * Binds each film to a row with its cover, name and recommendation text, plus a watch button whose
 * enabled state follows the film's status and whose taps go to the host's child-click listener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FilmBean;

import java.util.List;

public class CreateRoomAdapter extends BaseQuickAdapter<FilmBean, BaseViewHolder> {

    public CreateRoomAdapter(List<FilmBean> data) {
        super(R.layout.create_private_room_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilmBean item) {
        ImageLoadProxy.into(mContext, item.getFilmImg(), mContext.getResources().getDrawable(R.drawable.default_movie_img), (ImageView) helper.getView(R.id.iv_bg_cover));
        // The recommendation is read once and checked with TextUtils.isEmpty, which treats null
        // and "" alike.
        String recommend = item.getFilmRecommend();
        helper.setText(R.id.tv_film_name, item.getFilmName());
        // An empty recommendation clears tv_intro.
        if (!TextUtils.isEmpty(recommend)) {
            helper.setText(R.id.tv_intro, recommend);
        } else {
            helper.setText(R.id.tv_intro, "");
        }

        TextView textView = helper.getView(R.id.tv_watch_film);
        helper.addOnClickListener(R.id.tv_watch_film);
        // Only statuses 0 and 1 change the button; any other value keeps whatever enabled state
        // the view already had.
        if (item.getStatus() == 0) {
            textView.setEnabled(false);//下过线（不可选择）
        } else if (item.getStatus() == 1) {
            textView.setEnabled(true);//正常
        }
    }
}
