/*
 * Binds VideoSonBean news items into the video_detail_film_item row. Each row gets a cover image
 * from filmNewsCover, with the cache_item_bg color as placeholder, plus a title and a subtitle
 * taken from filmNewsContent.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.VideoDetailBean;

import java.util.List;

public class FilmFestivalUnitH5Adapter extends BaseQuickAdapter<VideoDetailBean.VideoSonBean, BaseViewHolder> {
    public FilmFestivalUnitH5Adapter(List<VideoDetailBean.VideoSonBean> data) {
        super(R.layout.video_detail_film_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.VideoSonBean item) {
        // Hides detail_film_top_view only on the first row and shows it on every other row, which
        // also resets holders that were recycled from position 0.
        if (helper.getLayoutPosition() == 0){
            helper.getView(R.id.detail_film_top_view).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.detail_film_top_view).setVisibility(View.VISIBLE);
        }




        ImageView imageView = helper.getView(R.id.detail_film_img);
        ImageLoadProxy.into(mContext, item.filmNewsCover, mContext.getResources().getDrawable(R.color.cache_item_bg), imageView);

        helper.setText(R.id.detail_film_title, item.filmNewsTitle).setText(R.id.detail_film_small_title, item.filmNewsContent);
    }
}
