/*
 * Lists an order's ticket numbers, one row each, and lets a long press on a number copy it to the
 * clipboard and confirm with a toast.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.OrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.ToastUtil;

import java.util.List;

public class OrderTicketAdapter extends BaseQuickAdapter<OrderBean.TickListBean, BaseViewHolder> {

    public OrderTicketAdapter(List<OrderBean.TickListBean> data) {
        super(R.layout.order_ticket_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.TickListBean item) {
        helper
                .setText(R.id.tv_ticket_number, String.format(mContext.getString(R.string.order_ticket_number_n), item.getTicketNumber()));
        // The lambda captures this row's item, and each rebind of a recycled view replaces the
        // listener with one for the new ticket; returning false leaves the long press unconsumed.
        helper.getView(R.id.tv_ticket_number).setOnLongClickListener(v -> {
            BaseSystemUtils.clipText(item.getTicketNumber());
            ToastUtil.showToast(mContext, String.format(mContext.getString(R.string.order_ticket_number_copied), item.getTicketNumber()));
            return false;
        });
    }
}
