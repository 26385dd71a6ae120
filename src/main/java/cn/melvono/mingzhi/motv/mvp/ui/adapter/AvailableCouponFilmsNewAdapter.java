/*
 * Single-layout variant of the coupon films list that binds AvailableCouponBean.FilmBean items
 * directly. It loads the poster with the default movie drawable as placeholder and shows film
 * name, title and language, with no label badge.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.widget.ImageView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;

import java.util.List;

public class AvailableCouponFilmsNewAdapter extends BaseQuickAdapter<AvailableCouponBean.FilmBean, BaseViewHolder> {
    public AvailableCouponFilmsNewAdapter(List<AvailableCouponBean.FilmBean> data) {
        super(R.layout.available_coupon_films_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AvailableCouponBean.FilmBean item) {
        // Registers the row container's id for child clicks, so taps on it reach the adapter's
        // child-click listener with this position.
        helper.addOnClickListener(R.id.frist_);
        ImageLoadProxy.into(mContext, item.imgPath, mContext.getResources().getDrawable(R.drawable.default_movie), (ImageView) helper.getView(R.id.iv_frist_img));
        helper.setText(R.id.tv_frist_title, item.filmName).
                setText(R.id.tv_frist_type, item.filmTitle).
                setText(R.id.tv_frist_language, item.fileLanguage);
    }
}
