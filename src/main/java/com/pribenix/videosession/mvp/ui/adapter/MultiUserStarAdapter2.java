/*
 * Binds each MultiWatchUserBean to a row of the multi_user_star_recycler_item2 layout, showing its
 * avatar and name. A spectator drawable is the avatar placeholder.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MultiWatchUserBean;

import java.util.List;

public class MultiUserStarAdapter2 extends BaseQuickAdapter<MultiWatchUserBean,BaseViewHolder> {
    public MultiUserStarAdapter2(List<MultiWatchUserBean> data) {
        super(R.layout.multi_user_star_recycler_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiWatchUserBean item) {
        // A null item leaves the row untouched, so a recycled holder keeps showing the previous
        // user.
        if (item != null) {
            ImageLoadProxy.into(mContext, item.getUserImage(), mContext.getResources().getDrawable(R.drawable.ic_lucky_spectator), (ImageView) helper.getView(R.id.iv_star_avatar));
            helper.setText(R.id.tv_star_name, item.getUserName());
        }
    }
}
