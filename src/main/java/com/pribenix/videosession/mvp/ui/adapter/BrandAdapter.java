/*
 * Registers one grid row layout for items whose type is TYPE_GRID and binds no data into it, so
 * each such row shows its layout as inflated.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MultipleItemBean;

import java.util.List;

public class BrandAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Items must report this type to be given the brand_grid_hor layout.
     */
    public static final int TYPE_GRID = 0x101;

    public BrandAdapter(Context mContext, List<MultipleItemBean> mList) {
        super(mList);
        this.mContext = mContext;
        addItemType(TYPE_GRID, R.layout.brand_grid_hor);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {

    }
}
