/*
 * Shows point amounts that can be exchanged, each with the red-packet value it converts to, and
 * highlights the one row whose position was last passed to singleChoose.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PointsConvertAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private LinearLayout llItem;
    private TextView tvPoint, tvMoney;
    /**
     * -1 matches no adapter position, so nothing is highlighted until singleChoose is called.
     */
    private int lastClickPosition = -1;

    public PointsConvertAdapter(List<String> data, Context context) {
        super(R.layout.cl_points_convert_item, data);
        this.mContext = context;
    }

    /**
     * Rebinds every row so the old choice loses its highlight and the new one gains it.
     */
    public void singleChoose(int position) {
        lastClickPosition = position;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, String point) {
        tvPoint = helper.getView(R.id.tv_item_point);
        tvMoney = helper.getView(R.id.tv_item_money);
        llItem = helper.getView(R.id.ll_item);

        tvPoint.setText(point + "积分");
        // Each point string must parse as an int or parseInt throws; integer division by 100 drops
        // the remainder, so "250" gives 2 and "99" gives 0.
        tvMoney.setText("兑换" + (Integer.parseInt(point) / 100) + "元红包");

        helper.itemView.setTag(helper.getAdapterPosition());
        // The same parsed value feeds the content description, which also states whether the row
        // is selected.
        if (helper.getAdapterPosition() == lastClickPosition) {
            llItem.setBackgroundResource(R.drawable.shape_points_bg_selected);
            tvPoint.setTextColor(Color.parseColor("#efcc78"));
            helper.itemView.setContentDescription(
                    point + "积分可兑换" + (Integer.parseInt(point) / 100) + "元红包" + "已选中");
        } else {
            llItem.setBackgroundResource(R.drawable.shape_points_bg_normal);
            tvPoint.setTextColor(Color.parseColor("#ffffff"));
            helper.itemView.setContentDescription(
                    point + "积分可兑换" + (Integer.parseInt(point) / 100) + "元红包" + "未选中");
        }
    }
}
