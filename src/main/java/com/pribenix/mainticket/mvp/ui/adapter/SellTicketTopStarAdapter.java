/*
 * Binds each star entry into a sell_ticket_top_star_item row: it registers the row container for
 * child clicks, gives that container a fixed size, loads the photo and fills three text fields.
 * The layout params are rebuilt on every bind, so a recycled view never keeps an earlier size.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;

import java.util.List;

public class SellTicketTopStarAdapter extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {
    public SellTicketTopStarAdapter(List<TicketShowBean.IndexBean> data) {
        super(R.layout.sell_ticket_top_star_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketShowBean.IndexBean item) {
        // Registering star_all_content sends taps on it to the adapter's child-click listener
        // rather than a plain item click.
        helper.addOnClickListener(R.id.star_all_content);
        LinearLayout starContent = helper.getView(R.id.star_all_content);
        // The row is full width, 166dp high and has a 6dp right margin. The cast below holds
        // because the object is created as LinearLayout.LayoutParams.
        ViewGroup.LayoutParams starContentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(mContext, 166));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) starContentParams;
        params.setMargins(0, 0, SystemUtils.dip2px(mContext, 6), 0);
        starContent.setLayoutParams(params);

        ImageLoadProxy.into(mContext,
                item.photo,
                mContext.getResources().getDrawable(R.drawable.default_people),
                (ImageView) helper.getView(R.id.star_img));

        helper.setText(R.id.star_name, item.nickname)
                .setText(R.id.star_detail, item.identity)
                .setText(R.id.star_num, item.indexJoinCount);
    }
}
