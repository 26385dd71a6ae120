/*
 * Binds each ChangeFaceModelBean to an adapter_premiere_finish_item row. It loads the bean's star
 * image into iv_show, with ic_def_head as the placeholder, and marks a checked bean by enlarging
 * rl_main and tinting its background. Taps on rl_main go to the adapter's child-click listener.
 * The adapter never changes isChecked itself, so the checked look changes only after the data is
 * updated and the row is bound again.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.ChangeFaceModelBean;

import java.util.List;

public class ChangeFaceModelAdapter extends BaseQuickAdapter<ChangeFaceModelBean, BaseViewHolder> {


    public ChangeFaceModelAdapter(List<ChangeFaceModelBean> list) {
        super(R.layout.adapter_premiere_finish_item, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeFaceModelBean item) {

        RCRelativeLayout rlMain = helper.getView(R.id.rl_main);

        ImageLoadProxy.into(mContext, item.getStarImgUrl(), mContext.getResources().getDrawable(R.drawable.ic_def_head), (ImageView) helper.getView(R.id.iv_show));
        // Both branches set the scale and the background, because a recycled row otherwise keeps
        // the previous item's look. A checked item is drawn at 1.25 times its size, so an 80px
        // frame appears as 100px.
        if (item.isChecked()) {
            rlMain.setScaleX(1.25f);
            rlMain.setScaleY(1.25f);
            rlMain.setBackgroundColor(mContext.getResources().getColor(R.color.color_E8BF8F));
        } else {
            rlMain.setScaleX(1.00f);
            rlMain.setScaleY(1.00f);
            rlMain.setBackgroundColor(mContext.getResources().getColor(R.color.translucent));
        }

        helper.addOnClickListener(R.id.rl_main);

    }

}
