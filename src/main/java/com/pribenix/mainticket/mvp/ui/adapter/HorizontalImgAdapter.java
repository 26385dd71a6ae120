/*
 * Binds cast entries into a horizontal list, loading each photo with a default-person placeholder
 * and setting name and role texts. convert also fixes the item's margins by its adapter position,
 * so the row gets 12dp outer padding at both ends and 8dp gaps between items.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.VideoDetailBean;

import java.util.List;

public class HorizontalImgAdapter extends BaseQuickAdapter<VideoDetailBean.VideoSonBean, BaseViewHolder> {

    public HorizontalImgAdapter(List<VideoDetailBean.VideoSonBean> data) {
        super(R.layout.video_detail_img_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.VideoSonBean item) {
        View view = helper.getView(R.id.item);
        ImageLoadProxy.into(mContext, item.imgPath, mContext.getResources().getDrawable(R.drawable.default_people), (ImageView) helper.getView(R.id.star_img_new));
        helper.setText(R.id.star_name, item.castName);
        helper.setText(R.id.star_role, item.roleName);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // With 5 items, position 0 gets left 12dp, positions 1–3 get left 8dp, and position 4 gets
        // left 8dp and right 12dp. A single-item list matches only the first branch, so it gets no
        // right margin.
        if (helper.getAdapterPosition() == 0) {
            layoutParams.leftMargin = BaseSystemUtils.dip2px(mContext, 12);
            layoutParams.rightMargin = 0;
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            layoutParams.leftMargin = BaseSystemUtils.dip2px(mContext, 8);
            layoutParams.rightMargin = BaseSystemUtils.dip2px(mContext,12);
        } else {
            layoutParams.leftMargin = BaseSystemUtils.dip2px(mContext, 8);
            layoutParams.rightMargin = 0;
        }
        // Margins are reassigned in every branch because recycled views keep their previous
        // params.
        view.setLayoutParams(layoutParams);
    }
}
