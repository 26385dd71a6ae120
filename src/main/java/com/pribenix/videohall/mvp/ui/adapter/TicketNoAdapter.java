/*
 * Shows each Ticket of an order as one row of formatted ticket-number text in
 * item_ticket_no_layout. TicketLogAdapter creates a new instance for each expanded order row. A
 * long press on the text copies the ticket number to the clipboard and shows a toast containing
 * that number.
 */
package com.pribenix.videohall.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.TicketLogBean;

import java.util.List;

public class TicketNoAdapter extends BaseQuickAdapter<TicketLogBean.Ticket, BaseViewHolder> {
    public TicketNoAdapter(List<TicketLogBean.Ticket> data) {
        super(R.layout.item_ticket_no_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketLogBean.Ticket item) {
        helper.setText(R.id.item_ticket_no_tv, String.format(mContext.getString(R.string.order_ticket_number_n), item.ticketNumber));
        helper.getView(R.id.item_ticket_no_tv).setOnLongClickListener(v -> {
            BaseSystemUtils.clipText(item.getTicketNumber());
            ToastUtil.showToast(mContext, String.format(mContext.getString(R.string.order_ticket_number_copied), item.ticketNumber));
            // Returning false leaves the long click unconsumed, so Android does not treat the
            // event as handled by this listener.
            return false;
        });
    }
}
