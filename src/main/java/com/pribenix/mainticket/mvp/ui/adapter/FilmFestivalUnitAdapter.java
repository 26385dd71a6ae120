/*
 * Binds festival unit films into rows that show a poster, a name and a type. The poster comes from
 * filmImagePath, with the default_movie drawable as placeholder.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.FilmFestivalBean;

import java.util.List;

public class FilmFestivalUnitAdapter extends BaseQuickAdapter<FilmFestivalBean.FestivalFilmRecomBean, BaseViewHolder> {
    
    
    public FilmFestivalUnitAdapter(List<FilmFestivalBean.FestivalFilmRecomBean> data) {
        super(R.layout.film_festival_unit_item, data);
    }
    
    
    @Override
    protected void convert(BaseViewHolder helper, FilmFestivalBean.FestivalFilmRecomBean item) {
        // Only the first row hides unit_left_view. Every other row sets it visible again, because
        // a recycled holder may still have it hidden.
        if (helper.getLayoutPosition() == 0){
            helper.getView(R.id.unit_left_view).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.unit_left_view).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.unit_title, item.filmName).setText(R.id.unit_type, item.filmType);
        ImageLoadProxy.into(mContext, item.filmImagePath, mContext.getResources().getDrawable(R.drawable.default_movie), (ImageView) helper.getView(R.id.unit_img));
    }
}
