/*
 * Fills each video SKU row from a VideoListBean, deriving the buy button's label, text colour and
 * background from data.button. data.show_type chooses between a countdown timer, a stock notice
 * and neither. An empty clarity hides the format label with its divider, and is_activity "1" turns
 * the price red. Taps on the buy button are not handled here: they are registered with the
 * library, which forwards them to the child-click listener set by whoever owns the adapter.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.VideoListBean;
import cn.melvono.mingzhi.motv.widget.VideoBuyCountDownTimerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.BaseSystemUtils;

import java.util.List;

public class VideoSkuBuyAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {

    public VideoSkuBuyAdapter(List<VideoListBean> data) {
        super(R.layout.video_list_sku_item, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean data) {
        TextView viewFormat = helper.getView(R.id.sku_tv_format);
        View view1 = helper.getView(R.id.sku_tv_view1);
        String buyTitle;
        int buyColor;
        int buyRes;
        // Registering on every bind is how BaseQuickAdapter routes sku_tv_buy taps to the
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.sku_tv_buy);
        // "1" presale: red text on a bordered background with the release strip shown; "2" buy:
        // white on a filled background; "3" and every other value, null included, use grey text on
        // the same background with different labels.
        if ("1".equals(data.button)) {
            buyTitle = mContext.getResources().getString(R.string.sku_tv_presell);
            buyColor = mContext.getResources().getColor(R.color.color_DF1F1F);
            buyRes = R.drawable.video_buy_small_border;
            helper.getView(R.id.sku_time_view).setVisibility(View.VISIBLE);
            // The release time is written only here; the other branches hide the strip, so stale
            // text from a recycled row is never visible.
            helper.setText(R.id.sku_tv_online, data.release_start_time);
        } else if ("2".equals(data.button)) {
            buyTitle = mContext.getResources().getString(R.string.sku_tv_buy);
            buyColor = mContext.getResources().getColor(R.color.white);
            buyRes = R.drawable.video_buy_small_bg;
            helper.getView(R.id.sku_time_view).setVisibility(View.GONE);
        } else if ("3".equals(data.button)) {
            buyTitle = mContext.getResources().getString(R.string.sku_tv_lose);
            buyColor = mContext.getResources().getColor(R.color.color_666666);
            buyRes = R.drawable.video_sku_item_lose_bg;
            helper.getView(R.id.sku_time_view).setVisibility(View.GONE);
        } else {
            buyTitle = mContext.getResources().getString(R.string.sku_tv_sell_out);
            buyColor = mContext.getResources().getColor(R.color.color_666666);
            buyRes = R.drawable.video_sku_item_lose_bg;
            helper.getView(R.id.sku_time_view).setVisibility(View.GONE);
        }


        // show_type values other than "0", "1" and "2", null included, touch neither view, so the
        // timer and notice keep the visibility from the row's last bind.
        if ("0".equals(data.show_type)) {
            helper.getView(R.id.sku_tv_notice).setVisibility(View.GONE);
            helper.getView(R.id.sku_timer).setVisibility(View.GONE);

        } else if ("1".equals(data.show_type)) {
            VideoBuyCountDownTimerView timerView = helper.getView(R.id.sku_timer);
            helper.getView(R.id.sku_tv_notice).setVisibility(View.GONE);
            timerView.setVisibility(View.VISIBLE);
            // surplus_time is handed to the custom timer widget as is; how it counts down is up to
            // that view.
            timerView.setTimeData(data.surplus_time);
        } else if ("2".equals(data.show_type)) {
            helper.getView(R.id.sku_timer).setVisibility(View.GONE);
            helper.getView(R.id.sku_tv_notice).setVisibility(View.VISIBLE);
            // The text is the stock label, then the number, then "张", e.g. stock_num 5 gives the
            // label followed by "5张".
            helper.setText(R.id.sku_tv_notice, mContext.getResources().getString(R.string.sku_tv_stock) + data.stock_num + "张");
        }


        // TextUtils.isEmpty treats null and "" alike, so both hide the format label and the
        // divider next to it.
        if (TextUtils.isEmpty(data.video_clarity)) {
            viewFormat.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            viewFormat.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            viewFormat.setText(data.video_clarity);
        }
        // Duration is spu_duration plus the unit string, and price is the currency prefix plus
        // formatPrice of base_price as a string. The title concatenates file_language and
        // screen_type with no separator, e.g. "A" and "B" give "AB"; a null field prints "null".
        helper.setText(R.id.sku_tv_time, data.spu_duration + mContext.getResources().getString(R.string.app_main_time))
                .setText(R.id.sku_tv_offline, data.online_end_time)
                .setText(R.id.sku_tv_price, mContext.getResources().getString(R.string.price_type) + BaseSystemUtils.formatPrice(String.valueOf(data.base_price)))
                .setText(R.id.sku_tv_title, data.file_language + data.screen_type)
                .setText(R.id.sku_tv_buy, buyTitle)
                .setTextColor(R.id.sku_tv_buy, buyColor)
                .setBackgroundRes(R.id.sku_tv_buy, buyRes);
        // Both colours are set explicitly so a recycled row that was red for an activity SKU
        // returns to white.
        if ("1".equals(data.is_activity)) {
            helper.setTextColor(R.id.sku_tv_price, mContext.getResources().getColor(R.color.color_DF1F1F));
        } else {
            helper.setTextColor(R.id.sku_tv_price, mContext.getResources().getColor(R.color.white));
        }
    }
}
