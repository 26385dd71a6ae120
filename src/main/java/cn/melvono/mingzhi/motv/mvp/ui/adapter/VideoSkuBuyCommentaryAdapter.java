/*
 * Fills each narrated (commentary) SKU row from a VideoListBean, following the same button-state
 * rules as the plain SKU adapter. Only show_type "1" matters here: it shows the countdown timer,
 * and any other value hides it. The row adds the narrator title and description, an introduce line
 * built from z_price and j_price, and a total taken from sum_price. Buy button taps are registered
 * with the library for the owner's child-click listener.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.VideoListBean;
import cn.melvono.mingzhi.motv.widget.VideoBuyCountDownTimerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.BaseSystemUtils;

import java.util.List;

public class VideoSkuBuyCommentaryAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {

    public VideoSkuBuyCommentaryAdapter(List<VideoListBean> data) {
        super(R.layout.video_list_sku_commentary_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean data) {
        String buyTitle;
        int buyColor;
        int buyRes;
        // Taps on sku_commentary_buy reach the adapter's item-child click listener only because
        // this registration is repeated on each bind.
        helper.addOnClickListener(R.id.sku_commentary_buy);
        // "1" presale shows the release strip with red text; "2" buy uses white on a filled
        // background; "3" and every other value, null included, use the grey lost or sold-out
        // styling.
        if ("1".equals(data.button)) {
            buyTitle = mContext.getResources().getString(R.string.sku_tv_presell);
            buyColor = mContext.getResources().getColor(R.color.color_DF1F1F);
            buyRes = R.drawable.video_buy_small_border;
            helper.getView(R.id.sku_commentary_time_view).setVisibility(View.VISIBLE);
            helper.setText(R.id.sku_commentary_online,data.release_start_time);
        } else if ("2".equals(data.button)) {
            buyTitle = mContext.getResources().getString(R.string.sku_tv_buy);
            buyColor = mContext.getResources().getColor(R.color.white);
            buyRes = R.drawable.video_buy_small_bg;
            helper.getView(R.id.sku_commentary_time_view).setVisibility(View.GONE);
        } else if ("3".equals(data.button)) {
            buyTitle = mContext.getResources().getString(R.string.sku_tv_lose);
            buyColor = mContext.getResources().getColor(R.color.color_666666);
            buyRes = R.drawable.video_sku_item_lose_bg;
            helper.getView(R.id.sku_commentary_time_view).setVisibility(View.GONE);
        } else {
            buyTitle = mContext.getResources().getString(R.string.sku_tv_sell_out);
            buyColor = mContext.getResources().getColor(R.color.color_666666);
            buyRes = R.drawable.video_sku_item_lose_bg;
            helper.getView(R.id.sku_commentary_time_view).setVisibility(View.GONE);
        }


        // Unlike the plain SKU row there is no stock notice; every value other than "1", null
        // included, hides the timer.
        if ("1".equals(data.show_type)) {
            VideoBuyCountDownTimerView timerView = helper.getView(R.id.sku_commentary_timer);
            timerView.setVisibility(View.VISIBLE);
            timerView.setTimeData(data.surplus_time);
        } else {
            helper.getView(R.id.sku_commentary_timer).setVisibility(View.GONE);
        }

        String introduce;
        // A null or empty j_price leaves z_price alone, e.g. "X"; otherwise the two are joined as
        // "X + Y". A null z_price prints "null".
        if (TextUtils.isEmpty(data.j_price)){
            introduce=data.z_price;
        }else {
            introduce=data.z_price+" + "+data.j_price;
        }
        // The price shown is sum_price, formatted by formatPrice after String.valueOf, behind the
        // currency prefix string.
        helper.setText(R.id.sku_commentary_title,data.narrator_title)
                .setText(R.id.sku_commentary_content,data.narrator_desc)
                .setText(R.id.sku_commentary_offline, data.online_end_time)
                .setText(R.id.sku_commentary_introduce,introduce)
                .setText(R.id.sku_commentary_buy, buyTitle)
                .setTextColor(R.id.sku_commentary_buy, buyColor)
                .setBackgroundRes(R.id.sku_commentary_buy, buyRes)
                .setText(R.id.sku_commentary_price, mContext.getResources().getString(R.string.price_type) + BaseSystemUtils.formatPrice(String.valueOf(data.sum_price)));
        // Both branches set a colour so recycling never carries the activity red onto a normal
        // row.
        if ("1".equals(data.is_activity)) {
            helper.setTextColor(R.id.sku_commentary_price, mContext.getResources().getColor(R.color.color_DF1F1F));
        } else {
            helper.setTextColor(R.id.sku_commentary_price, mContext.getResources().getColor(R.color.white));
        }
    }
}
