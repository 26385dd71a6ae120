/*
 * Binds each film SKU in the list to a ticket card row and reports analytics for it. For each
 * bound row, convert picks between activity pricing (discount price plus an old price) and plain
 * pricing, then fills the brand image, title and subtitle. It sends a card click to the optional
 * buy callback and a click event. It sends an exposure event only the first time an item is bound,
 * using the item's own shown flag as state. The two constructors pick different row layouts, and
 * the second also sets a flag that changes both visibility and event fields.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.AdClient;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.VideoDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetialTicketAdapter extends BaseQuickAdapter<VideoDetailBean.FilmSku, BaseViewHolder> {
    private TicketBuyCallback mBuyCallback;
    /**
     * Only the two-argument constructor sets this, so it is false otherwise. When true, activity
     * rows hide the hall area and both events report cc_gms as "有".
     */
    private boolean mIsBarand;

    public VideoDetialTicketAdapter(List<VideoDetailBean.FilmSku> data) {
        super(R.layout.detail_ticket_item, data);
    }

    public VideoDetialTicketAdapter(List<VideoDetailBean.FilmSku> data, boolean isb) {
        super(R.layout.detail_ticket_item2, data);
        mIsBarand = isb;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.FilmSku item) {
        View ticket_item = helper.getView(R.id.ticket_item);
        View hall_layout = helper.getView(R.id.hall_layout);
        ImageView hall_img = (ImageView) helper.getView(R.id.hall_img);
        TextView hall_name = (TextView) helper.getView(R.id.hall_name);
        TextView sku_name = (TextView) helper.getView(R.id.sku_name);
        TextView sku_title = (TextView) helper.getView(R.id.sku_title);
        TextView price_new = (TextView) helper.getView(R.id.price_new);
        View price_old_layout = helper.getView(R.id.price_old_layout);
        View price_oldline = helper.getView(R.id.price_oldline);
        TextView price_old = (TextView) helper.getView(R.id.price_old);

        helper.addOnClickListener(R.id.ticket_item);
        // An isActivity value of 1 shows the discount price as the main price and getPrice as the
        // old price. Any other value shows getPrice as the main price, or "0" when it is empty.
        if (item.isActivity == 1) {
            if (mIsBarand) {
                // INVISIBLE rather than GONE keeps the hall area's space in the row.
                hall_layout.setVisibility(View.INVISIBLE);
            } else {
                hall_layout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getAdOwnerName()))
                hall_name.setText(item.getAdOwnerName());
            else
                hall_name.setText("");

            // String.valueOf is needed because the discount price is not set as a string directly,
            // unlike getPrice.
            price_new.setText(String.valueOf(item.getDiscountPrice()));
            if (!TextUtils.isEmpty(item.getPrice())) {
                price_old_layout.setVisibility(View.VISIBLE);
                setPriceText(price_old_layout, price_oldline, price_old, item.getPrice());
            } else {
                price_old_layout.setVisibility(View.GONE);
            }
        } else {
            hall_layout.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(item.getPrice()))
                price_new.setText(item.getPrice());
            else
                price_new.setText(String.valueOf(0));
            // The old price is cleared and hidden because row views are recycled, and one bound
            // from an activity item would otherwise keep its text.
            price_old.setText("");
            price_old_layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getBrandImg()))
            ImageLoadProxy.into(mContext, item.getBrandImg(), mContext.getResources().getDrawable(R.drawable.default_movie), hall_img);

        // The empty-text else branches here and above also reset recycled views instead of leaving
        // the previous row's text.
        if (!TextUtils.isEmpty(item.getTitle()))
            sku_name.setText(item.getTitle());
        else
            sku_name.setText("");

        if (!TextUtils.isEmpty(item.getSubTitle()))
            sku_title.setText(item.getSubTitle());
        else
            sku_title.setText("");

        // On click, the buy callback runs first if one is set, then the click event, then Sensors
        // click tracking.
        ticket_item.setOnClickListener(v -> {
            if (mBuyCallback != null)
                mBuyCallback.callback(item);
            eventSkuClick(item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The flag lives on the item, so rebinding the same object while scrolling sends no repeat
        // exposure. A new list with fresh items reports again.
        if (!item.isHasShow()) {
            item.setHasShow(true);
            eventSkuLook(item);
        }
    }

    /**
     * Receives the SKU whose card was clicked.
     */
    public interface TicketBuyCallback {
        void callback(VideoDetailBean.FilmSku buy);
    }

    public void setBuyCallback(TicketBuyCallback c) {
        mBuyCallback = c;
    }

    /**
     * 设置显示金额
     *
     * @param price_old_layout
     * @param price_oldline
     * @param price_old
     * @param price
     */
    public void setPriceText(View price_old_layout, View price_oldline, TextView price_old, String price) {
        // For example, a price of "39.9" becomes "¥39.9", with the symbol at the pixel size dip2px
        // gives for 11 and the digits at the size for 14.
        SpannableStringBuilder span = new SpannableStringBuilder();
        SpannableString topPrice = new SpannableString("¥");
        topPrice.setSpan(new AbsoluteSizeSpan(ScreentUtils.dip2px(mContext, 11f)), 0, topPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.append(topPrice);

        SpannableString priceValue = new SpannableString(price);
        priceValue.setSpan(new AbsoluteSizeSpan(ScreentUtils.dip2px(mContext, 14f)), 0, priceValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.append(priceValue);
        price_old.setText(span);
        // The width is read in a posted runnable so that it runs after layout and getMeasuredWidth
        // reflects the new text. The cast requires price_oldline to sit in a RelativeLayout, or it
        // throws ClassCastException.
        price_old_layout.post(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) price_oldline.getLayoutParams();
            layoutParams.width = price_old_layout.getMeasuredWidth();
            price_oldline.setLayoutParams(layoutParams);
        });
    }

    /**
     * Sends the exposure under the same event name twice: once with a Sensors property map and
     * once as a brand logo event via AdClient. Any exception is caught and printed, so tracking
     * cannot break row binding.
     */
    private void eventSkuLook(VideoDetailBean.FilmSku item) {
        if (item == null) {
            return;
        }
        try {
            Map map = new HashMap();
            map.put("sku_id", String.valueOf(item.getSkuId()));
            map.put("film_id", String.valueOf(item.getFilmId()));
            map.put("film_name", item.getFilmName());
            map.put("spu_id", String.valueOf(item.getSpuId()));
            map.put("room_id", String.valueOf(item.roomId));
            map.put("module_type", item.getTitle());
            // sku_gms is "有" only when isBranded is 1, and "无" otherwise.
            map.put("sku_gms", item.getIsBranded() == 1 ? "有" : "无");
            map.put("cc_gms", mIsBarand ? "有" : "无");
            // The exposure event uses scheduleId for ad_plan_id, while the click event sends
            // getBrandId.
            map.put("ad_plan_id", item.scheduleId);
            map.put("advertiser_name", item.getAdOwnerName());

            PribenixAgent.montiorSensors().track("ypxq_gp_cc_exposure", ArmsUtils.warpMap(map));

            // 品牌
            Map<String, String> brand = new HashMap<>();
            brand.put("eventName", "ypxq_gp_cc_exposure");
            brand.put("scheduleId", item.scheduleId);
            brand.put("spuId", String.valueOf(item.getSpuId()));
            brand.put("filmId", String.valueOf(item.getFilmId()));
            brand.put("skuId", String.valueOf(item.getSkuId()));
            brand.put("roomId", String.valueOf(item.roomId));
            AdClient.getInstance().trackBookLogoEvent(brand);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same Sensors fields as the exposure event under a click event name, with no
     * AdClient call. Exceptions are caught the same way.
     */
    private void eventSkuClick(VideoDetailBean.FilmSku item) {
        if (item == null) {
            return;
        }
        try {
            Map map = new HashMap();
            map.put("sku_id", String.valueOf(item.getSkuId()));
            map.put("film_id", String.valueOf(item.getFilmId()));
            map.put("film_name", item.getFilmName());
            map.put("spu_id", String.valueOf(item.getSpuId()));
            map.put("room_id", String.valueOf(item.roomId));
            map.put("module_type", item.getTitle());
            map.put("sku_gms", item.getIsBranded() == 1 ? "有" : "无");
            map.put("cc_gms", mIsBarand ? "有" : "无");
            map.put("ad_plan_id", String.valueOf(item.getBrandId()));
            map.put("advertiser_name", item.getAdOwnerName());
            PribenixAgent.montiorSensors().track("ypxq_gp_click", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
