/*
 * Binds film entries to cards showing a cover, the name, a director line and a cast line. The
 * cover image loads asynchronously with a default poster.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;

import java.util.List;

/**
 * There are no click handlers here; any taps must be wired by whoever owns the adapter.
 */
public class CardAdatper extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {


    public CardAdatper(List<TicketShowBean.IndexBean> data) {
        super(R.layout.card_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketShowBean.IndexBean item) {
        ImageView ivCover = helper.getView(R.id.iv_film_cover);
        TextView tvName = helper.getView(R.id.tv_film_name);
        TextView tvDirector = helper.getView(R.id.tv_film_director);
        TextView tvActor = helper.getView(R.id.tv_film_actor);

        tvName.setText(item.filmName);
        // Fixed label prefixes are joined with the raw strings, so a null directorStr or starStr
        // is printed as the text "null" after the label.
        tvDirector.setText("导演:"+item.directorStr);
        tvActor.setText("主演:"+item.starStr);
        // default_movie is used as the placeholder while filmImgPath loads.
        ImageLoadProxy.into(mContext,item.filmImgPath,mContext.getResources().getDrawable(R.drawable.default_movie),ivCover);
    }
}
