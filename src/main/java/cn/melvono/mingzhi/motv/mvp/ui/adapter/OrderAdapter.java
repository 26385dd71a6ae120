/*
 * Renders each order as a card with its number, status, title, quantity, prices and dates, plus a
 * section that expands or collapses. For status "1" that section is a nested ticket list built
 * with OrderTicketAdapter; for any other status it is a refund description. The bean's unfold flag
 * is read on every bind, and taps on the unfold bar go out through the adapter's child-click
 * callback rather than being handled here.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.OrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.SystemUtils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public OrderAdapter(List<OrderBean> data) {
        super(R.layout.order_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // The create time must be a numeric string or Long.valueOf throws NumberFormatException;
        // the title puts a space after the name but none between language and screen type.
        helper
                .setText(R.id.tv_order_num, String.format(mContext.getString(R.string.order_order_number_n), item.getOrderNumber()))
                .setText(R.id.tv_order_status, item.getOrderStatus())
                .setText(R.id.tv_title, item.getSpuName() + " " + item.getFileLanguage() + item.getScreenType())
                .setText(R.id.tv_num, String.format(mContext.getString(R.string.order_buy_number_n), item.getBuyNumber()))
                .setText(R.id.tv_price, String.format(mContext.getString(R.string.order_price_n), item.getPayment()))
                .setText(R.id.tv_validity_date, String.format(mContext.getString(R.string.order_validity_date_n), item.getValidTime()))
                .setText(R.id.tv_buy_date, String.format(mContext.getString(R.string.order_buy_date_n), SystemUtils.msToString(Long.valueOf(item.getCreateTime()), "")));
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
        // The struck-through original price shows only when amount is non-empty and parses above
        // zero, so "" or "0" hide it; a non-numeric amount throws from Double.valueOf.
        if (!TextUtils.isEmpty(item.getAmount()) && Double.valueOf(item.getAmount()) > 0) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.getPaint().setStrikeThruText(true);  //设置中间横线
            tvOriginalPrice.setText(String.format(mContext.getString(R.string.money_n), item.getAmount()));
        } else {
            // GONE must be set here because a recycled view keeps the previous order's visibility.
            tvOriginalPrice.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.ll_unfold);
        RecyclerView rvTicket = helper.getView(R.id.ticket_recycler_view);
        TextView tvDes = helper.getView(R.id.tv_des);
        View viewLine = helper.getView(R.id.view_line);

        if (TextUtils.equals(item.getStatus(), "1")) {
            helper.setText(R.id.tv_order_status, item.getOrderText());
            rvTicket.setVisibility(View.VISIBLE);
            tvDes.setVisibility(View.GONE);
            // A new ticket adapter is attached only when tickets exist; with a null or empty list
            // none is set, but the list stays hidden because the expand check below also needs
            // tickets.
            if (item.getTickList() != null && item.getTickList().size() > 0) {
                OrderTicketAdapter orderTicketAdapter = new OrderTicketAdapter(item.getTickList());
                rvTicket.setLayoutManager(new LinearLayoutManager(mContext));
                rvTicket.setAdapter(orderTicketAdapter);
            }
            // This runs after the VISIBLE set above and decides the list's final visibility; the
            // arrow icon and divider follow the same state.
            if (item.isUnfold() && item.getTickList() != null && item.getTickList().size() > 0) {
                rvTicket.setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.tv_arrow, R.drawable.order_pack_up);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                rvTicket.setVisibility(View.GONE);
                helper.setImageResource(R.id.tv_arrow, R.drawable.order_unfold);
                viewLine.setVisibility(View.GONE);
            }
        } else {
            helper.setText(R.id.tv_order_status, item.getOrderText());
            helper.setText(R.id.tv_des, item.getOrderRefund());
            rvTicket.setVisibility(View.GONE);
            tvDes.setVisibility(View.VISIBLE);
            // Only the unfold flag decides whether the refund text, divider and pack-up arrow
            // show, overriding the VISIBLE set just before.
            if (item.isUnfold()) {
                tvDes.setVisibility(View.VISIBLE);
                helper.setImageResource(R.id.tv_arrow, R.drawable.order_pack_up);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                tvDes.setVisibility(View.GONE);
                helper.setImageResource(R.id.tv_arrow, R.drawable.order_unfold);
                viewLine.setVisibility(View.GONE);
            }
        }
    }
}
