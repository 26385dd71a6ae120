/*
 * Binds a list of TicketLogBean records to row layouts: purchase orders (type 1), and two gift
 * kinds (type 2 for tickets given to someone, type 3 for tickets received from someone) that share
 * one layout. Any other type gets an empty layout. The constructor's multi-type delegate turns
 * each bean's type into a view type, and convert dispatches on that view type to setOrderItemData
 * or setCommenItemData. An order row with several tickets embeds a TicketNoAdapter list, shown or
 * hidden by the bean's isUnfold flag. The toggle area for that list is registered as a child click
 * target.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import android.graphics.Paint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.roundimage.VideoHallCircleImageView;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.TicketLogBean;

import java.util.List;

public class TicketLogAdapter extends BaseQuickAdapter<TicketLogBean, BaseViewHolder> {

    public TicketLogAdapter(List<TicketLogBean> data) {
        super(data);
        SparseIntArray layouts = new SparseIntArray();
        layouts.put(1, R.layout.item_ticket_log_order_layout);
        layouts.put(2, R.layout.item_ticket_log_layout);
        layouts.put(3, R.layout.item_ticket_log_layout);
        layouts.put(-1, R.layout.empty);
        setMultiTypeDelegate(new MultiTypeDelegate<TicketLogBean>(layouts) {
            @Override
            protected int getItemType(TicketLogBean ticketLogBean) {
                // Types without a registered layout fall back to the empty layout
                if (layouts.get(ticketLogBean.type, -1) == -1) {
                    return -1;
                } else {
                    return ticketLogBean.type;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketLogBean item) {
        if (item == null) {
            return;
        }
        // The switch uses the view type the delegate chose, not item.type. Rows mapped to -1 match
        // no case and stay as the unbound empty layout.
        int type = helper.getItemViewType();
        switch (type) {
            case 1:
                setOrderItemData(helper, item);
                break;
            case 2:
                setCommenItemData(helper, item);
                break;
            case 3:
                setCommenItemData(helper, item);
                break;
        }
    }

    private void setOrderItemData(BaseViewHolder helper, TicketLogBean item) {
        // Clicks on the toggle area are reported through the adapter's child-click callback. This
        // method only reads item.isUnfold, so the flag must change and the row be rebound for the
        // list to open or close.
        helper.addOnClickListener(R.id.item_ticket_log_order_unfold);
        TextView filmName = helper.getView(R.id.item_ticket_log_order_filmName);
        TextView lang = helper.getView(R.id.item_ticket_log_order_lang);
        TextView screen = helper.getView(R.id.item_ticket_log_order_screen);
        TextView price = helper.getView(R.id.item_ticket_log_order_price);
        TextView originPrice = helper.getView(R.id.item_ticket_log_order_originPrice);
        TextView ticketSum = helper.getView(R.id.item_ticket_log_order_ticketSum);
        TextView date = helper.getView(R.id.item_ticket_log_order_date);
        TextView getTime = helper.getView(R.id.item_ticket_log_order_getTime);
        TextView orderNo = helper.getView(R.id.item_ticket_log_order_orderNo);
        TextView ticketNo = helper.getView(R.id.item_ticket_log_order_ticket_one);
        FrameLayout ticketFl = helper.getView(R.id.item_ticket_log_order_ticket_fl);
        RecyclerView ticketRecycler = helper.getView(R.id.item_ticket_log_order_ticket_recycler);

        View unfoldLayout = helper.getView(R.id.item_ticket_log_order_unfold);
        TextView unfoldText = helper.getView(R.id.item_ticket_log_order_unfold_tv);
        ImageView unfoldIcon = helper.getView(R.id.item_ticket_log_order_unfold_arrow);

        filmName.setText(item.spuName);
        lang.setText(item.fileLanguage);
        screen.setText(item.screenType);
        price.setText(String.format(mContext.getString(R.string.ticket_log_price), item.amount));
        originPrice.setText(item.payment);
        // OR-ing keeps the view's existing paint flags and adds strike-through, so the payment
        // value appears crossed out beside the amount.
        originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ticketSum.setText(String.format(mContext.getString(R.string.ticket_log_sum), item.buyNumber));
        date.setText(String.format(mContext.getString(R.string.ticket_log_validtime), item.validTime));
        getTime.setText(String.format(mContext.getString(R.string.ticket_log_buytime), item.buyTime));
        orderNo.setText(String.format(mContext.getString(R.string.ticket_log_orderno), item.orderNumber));
        // Visibility is set explicitly in every branch because rows are recycled. A row last bound
        // with a different ticket count would otherwise keep a stale list, single number or
        // toggle.
        if (item.tickList != null && item.tickList.size() > 0) {
            ticketFl.setVisibility(View.VISIBLE);
            if (item.tickList.size() == 1) {
                //如果只有一个就不需要折叠
                unfoldLayout.setVisibility(View.GONE);
                ticketRecycler.setVisibility(View.GONE);
                ticketNo.setVisibility(View.VISIBLE);
                ticketNo.setText(String.format(mContext.getString(R.string.ticket_log_ticketno), item.tickList.get(0).ticketNumber));
            } else {
                unfoldLayout.setVisibility(View.VISIBLE);
                ticketNo.setVisibility(View.GONE);
                if (item.isUnfold) {
                    ticketRecycler.setVisibility(View.VISIBLE);
                    // A fresh TicketNoAdapter and LinearLayoutManager are attached on each bind of
                    // an expanded row. This way the nested list always holds this bean's tickets,
                    // even after the row view is reused.
                    TicketNoAdapter ticketNoAdapter = new TicketNoAdapter(item.tickList);
                    ticketRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                    ticketRecycler.setAdapter(ticketNoAdapter);
                    ticketNoAdapter.notifyDataSetChanged();

                    // When expanded, the label means collapse with an up arrow. The else branch
                    // shows expand with a down arrow.
                    unfoldText.setText("收起");
                    unfoldIcon.setImageResource(R.drawable.arrow_up);
                } else {
                    ticketRecycler.setVisibility(View.GONE);

                    unfoldText.setText("展开");
                    unfoldIcon.setImageResource(R.drawable.arrow_down);
                }
            }
        } else {
            // With a null or empty ticket list, both the whole ticket frame and the toggle are
            // hidden.
            unfoldLayout.setVisibility(View.GONE);
            ticketFl.setVisibility(View.GONE);
        }
    }

    /**
     * Used for both types 2 and 3. The fields common to both are filled first, then the time,
     * caption, counterpart name and avatar are picked by item.type.
     */
    private void setCommenItemData(BaseViewHolder helper, TicketLogBean item) {
        TextView filmName = helper.getView(R.id.item_ticket_log_filmName);
        TextView language = helper.getView(R.id.item_ticket_log_language);
        TextView screen = helper.getView(R.id.item_ticket_log_screen);
        TextView ticketSum = helper.getView(R.id.item_ticket_log_ticketSum);
        TextView date = helper.getView(R.id.item_ticket_log_date);
        TextView getTime = helper.getView(R.id.item_ticket_log_getTime);
        TextView ticketNo = helper.getView(R.id.item_ticket_log_ticketNo);
        TextView desc = helper.getView(R.id.item_ticket_log_desc);
        VideoHallCircleImageView headImg = helper.getView(R.id.item_ticket_log_headImg);
        TextView name = helper.getView(R.id.item_ticket_log_name);

        filmName.setText(item.spuName);
        screen.setText(item.screenType);
        language.setText(item.fileLanguage);
        ticketSum.setText(String.format(mContext.getString(R.string.ticket_log_sum), item.buyNumber));
        date.setText(String.format(mContext.getString(R.string.ticket_log_validtime), item.validTime));
        // This layout shows only the first ticket's number. A null or empty list sets empty text,
        // so a recycled row shows no stale number.
        if (item.tickList != null && item.tickList.size() > 0) {
            ticketNo.setText(String.format(mContext.getString(R.string.ticket_log_ticketno), item.tickList.get(0).ticketNumber));
        } else {
            ticketNo.setText("");
        }

        // Type 2 shows createTime as the give time, with the recipient's name and photo
        // (acceptUser, profilePhto) under a caption meaning given to.
        if (item.type == 2) {
            getTime.setText(String.format(mContext.getString(R.string.ticket_log_givetime), item.createTime));

            desc.setText("已赠送给");
            name.setText(item.acceptUser);
            ImageLoadProxy.into(mContext, item.profilePhto, null, headImg);
        } else if (item.type == 3) {
            getTime.setText(String.format(mContext.getString(R.string.ticket_log_gettime), item.acceptTime));

            desc.setText("赠票人");
            name.setText(item.giveUser);
            ImageLoadProxy.into(mContext, item.giveUserImg, null, headImg);
        }
    }
}
