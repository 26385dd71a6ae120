/*
 * Binds poster cards for film items: the title and introduction texts, a bottom bar with score,
 * type, director and country, and a poster image loaded without a placeholder. The buy button
 * inside the bottom bar is registered as a child click target and tagged with the film's SPU.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.view.SellTicketItemBottom;

import java.util.List;

//海报
public class PosterAdatper extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {

    public PosterAdatper(List<TicketShowBean.IndexBean> data) {
        super(R.layout.poster_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketShowBean.IndexBean item) {

        ImageView posterImage = helper.getView(R.id.iv_poster_img);
        SellTicketItemBottom sellTicketItemBottom = helper.getView(R.id.st_poster_bottom);

        TextView tvFilmName = helper.getView(R.id.tv_film_name);
        TextView tvFilmDesc = helper.getView(R.id.tv_film_introduction);
        //设置点击事件的id和view，注意是设置的控件是tv_buy_ticket

        helper.addOnClickListener(R.id.tv_buy_ticket);
        // The SPU is stored in the button's tag, so code that is handed the clicked view can tell
        // which film it belongs to.
        sellTicketItemBottom.tvBuyTicket.setTag(item.filmSpu);

        tvFilmName.setText(item.filmName);
        tvFilmDesc.setText(item.filmIntroduction);

        sellTicketItemBottom.setData(String.valueOf(item.score), item.filmType, item.director, item.filmCountry);

        ImageLoadProxy.into(mContext, item.posterUrl, null, posterImage);
    }

}
