/*
 * Binds `TicketBean` items to horizontal ticket cards built from
 * `large_hall_private_room_adapter_item`. Each bind sizes the card to the screen width minus 30dp
 * and sets margins by position. It then toggles the VIP badge, hands the ticket to the card's
 * `MyTicketsMiddleView` and tags the item view with the ticket.
 */
package com.pribenix.videohall.widget.videohall.mytickets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.bubbleview.utils.Utils;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.TicketBean;
import com.pribenix.videohall.widget.videohall.mytickets.MyTicketsMiddleView;

import java.util.List;

public class LargeHallMyTicketsAdapter extends BaseQuickAdapter<TicketBean, BaseViewHolder> {

    private Context mContext;
    /**
     * This field and `ivVip` are overwritten on every bind, so they only refer to the most
     * recently bound holder's views.
     */
    private MyTicketsMiddleView myTicketsMiddleView;
    /**
     * The same list reference given to the superclass; it is only used here to find the last
     * position.
     */
    private List<TicketBean> list;

    private ImageView ivVip;

    public LargeHallMyTicketsAdapter(Context context, List<TicketBean> items) {
        super(R.layout.large_hall_private_room_adapter_item, items);
        this.mContext = context;
        list = items;
    }

    @Override
    protected void convert(BaseViewHolder holder, TicketBean item) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        myTicketsMiddleView = holder.getView(R.id.view_card_higher_middle);
        ivVip = holder.getView(R.id.iv_vip);
        // Width is the screen width minus 30dp. The first card gets a 15dp left margin and the
        // last card gets 8dp left and 15dp right; the others get 8dp left. A one-item list matches
        // the first branch, giving 15dp left only. The casts rely on RecyclerView item params
        // being `MarginLayoutParams`.
        params.width = ScreenUtils.getScreenWidth() - Utils.dip2px(mContext, 30);
        if (list != null && holder.getAdapterPosition() == 0) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(Utils.dip2px(mContext, 15), 0, 0, 0);
            holder.itemView.setLayoutParams(params);
        } else if (list != null && holder.getAdapterPosition() == (list.size() - 1)) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(Utils.dip2px(mContext, 8), 0, Utils.dip2px(mContext, 15), 0);
            holder.itemView.setLayoutParams(params);
        } else {
            ((ViewGroup.MarginLayoutParams) params).rightMargin = Utils.dip2px(mContext, 15);
            ((ViewGroup.MarginLayoutParams) params).setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
            holder.itemView.setLayoutParams(params);
        }
        // Schedule codes 9 and 10 show the VIP badge. Both branches set visibility because holders
        // are reused for other tickets.
        if (item.getSkuInfo().getScheduleCode() == 9 || item.getSkuInfo().getScheduleCode() == 10) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        myTicketsMiddleView.updateView(item);
        // Stores the bound ticket on the item view, so code that holds only the view can retrieve
        // it.
        holder.itemView.setTag(item);
    }
}
