/*
 * Binds each narrator of a SKU entry into layout_film_sku_narrator: the narrator picture goes to
 * star_img_sku with default_people as the default drawable, and the name and role go to two text
 * views.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.SkuInfoBean;

import java.util.List;

/**
 * 影视剧sku代表嘉宾头像横向画板
 *
 */

public class SkuHorizontalImgAdapter extends BaseQuickAdapter<SkuInfoBean.ListBean.NarratorBean, BaseViewHolder> {
    public SkuHorizontalImgAdapter(List<SkuInfoBean.ListBean.NarratorBean> data) {
        super(R.layout.layout_film_sku_narrator, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuInfoBean.ListBean.NarratorBean item) {


        ImageLoadProxy.into(mContext,
                item.narratorPic,
                mContext.getResources().getDrawable(R.drawable.default_people),
                (ImageView) helper.getView(R.id.star_img_sku));

        // Both text fields are set on every bind, so a recycled row never keeps the previous
        // narrator's name or role.
        helper.setText(R.id.star_name, item.narratorName);
        helper.setText(R.id.star_role, item.narratorRole);

    }
}
