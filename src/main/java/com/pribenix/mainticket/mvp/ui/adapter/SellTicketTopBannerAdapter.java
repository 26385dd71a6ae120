/*
 * Supplies the pages of the sell-ticket top banner pager from a list of film index items. Each
 * page is inflated fresh and uses one of two styles, chosen by dataType. The first is a room
 * banner with a room-type badge, an optional brand image, a background image and a selection view.
 * The second is a single large ad image that opens its jump link when tapped. While the
 * sell-ticket fragment's static flags say it is active and visible, each instantiated page also
 * reports an exposure event to two tracking clients.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.AdClient;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.chatinput.emoji.DoubleClickUtils;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.ui.fragment.SellTicketFragment;
import com.pribenix.mainticket.view.SellTicketTopBannerSelectView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellTicketTopBannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<TicketShowBean.IndexBean> mList;

    public SellTicketTopBannerAdapter(Context context, List<TicketShowBean.IndexBean> listBean) {
        mContext = context;
        mList = listBean;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager has no pages to instantiate and the modulo
        // below is not reached with a zero size.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own root view, which is the object instantiateItem returns.
        if (view == o) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sell_ticket_recycler_top_viewpager_item, container, false);
        RelativeLayout bannerLayout = view.findViewById(R.id.banner_rl_img);
        ImageView bannerImg = view.findViewById(R.id.banner_img);
        ImageView bannerTradeImgLeftImg = view.findViewById(R.id.banner_trade_img_left);
        View llRightImg = view.findViewById(R.id.banner_trade_img_right_view);
        ImageView bannerTradeImgRightImg = view.findViewById(R.id.banner_trade_img_right);
        SellTicketTopBannerSelectView bannerSelect = view.findViewById(R.id.banner_select);
        ImageView bannerRedCarpetImg = view.findViewById(R.id.banner_red_carpet_img);
        RelativeLayout bigLayout = view.findViewById(R.id.banner_rl_big_img);
        ImageView bigLayoutImg = view.findViewById(R.id.banner_old_img);
        // The modulo maps any position onto the list, e.g. position 7 with 3 items gives item 1;
        // while the count equals the list size it leaves positions unchanged.
        int markPosition = position % mList.size();
        if (1 == mList.get(markPosition).dataType) { //新样式
            bannerLayout.setVisibility(View.VISIBLE);
            bannerSelect.setVisibility(View.VISIBLE);
            bigLayout.setVisibility(View.GONE);
            // Room types 1 and 4 get a left badge and a dark carpet background. Type 3 gets the
            // red carpet image and keeps the layout's own left badge, and any other type clears
            // the badge.
            if (1 == mList.get(markPosition).roomType) {
                bannerTradeImgLeftImg.setImageResource(R.drawable.sell_ticket_top_spe);               //真特别
                bannerRedCarpetImg.setImageResource(R.color.color_121212);
            } else if (3 == mList.get(markPosition).roomType) {
                bannerRedCarpetImg.setImageResource(R.drawable.sell_ticket_top_banner_red_carpet);   //红毯
            } else if (4 == mList.get(markPosition).roomType) {
                bannerTradeImgLeftImg.setImageResource(R.drawable.sell_ticket_top_abo);               //凹联播
                bannerRedCarpetImg.setImageResource(R.color.color_121212);
            } else {
                bannerTradeImgLeftImg.setImageResource(0);               //校正保证达成
                bannerRedCarpetImg.setImageResource(R.color.color_121212);
            }
            // The right brand area appears only when there is a brand image URL; otherwise it is
            // hidden and its image is cleared.
            if (!TextUtils.isEmpty(mList.get(markPosition).brandImg)) {
                llRightImg.setVisibility(View.VISIBLE);
                ImageLoadProxy.into(mContext, mList.get(markPosition).brandImg, null, bannerTradeImgRightImg);
            } else {
                llRightImg.setVisibility(View.GONE);
                bannerTradeImgRightImg.setImageResource(0);
            }
            ImageLoadProxy.into(mContext, mList.get(markPosition).backgroundImg, mContext.getResources().getDrawable(R.drawable.default_banner), bannerImg);
            // The selection view receives the whole item together with the banner layout it sits
            // in.
            bannerSelect.setData(mList.get(markPosition), bannerLayout);
        } else {
            bannerLayout.setVisibility(View.GONE);
            bannerSelect.setVisibility(View.GONE);
            bigLayout.setVisibility(View.VISIBLE);
            bigLayout.setOnClickListener(view1 -> {
                // A fast repeat tap skips navigation but is still reported to the Sensors click
                // tracker; an empty jump link likewise does nothing beyond that report.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    return;
                }
                if (!TextUtils.isEmpty(mList.get(markPosition).adJumpLink)) {
                    Nav.toUri(mContext, mList.get(markPosition).adJumpLink);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });
            ImageLoadProxy.into(mContext, mList.get(markPosition).adImage, mContext.getResources().getDrawable(R.drawable.default_banner), bigLayoutImg);
        }
        // The page has to be attached to the container before it is returned, as PagerAdapter
        // requires.
        container.addView(view);
        // Exposure is reported each time a page is instantiated, so a page the pager rebuilds
        // after destroying it is counted again.
        if (SellTicketFragment.isActiviy && SellTicketFragment.isVisible) {
            eventBannerLook(mList.get(markPosition));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view pairs with the addView in instantiateItem; the list itself is not
        // changed.
        container.removeView((View) object);
    }

    /**
     * Sends one exposure event to Sensors with snake_case keys and the same event to AdClient with
     * camelCase keys. Null or empty strings become empty values, and numbers are sent as strings.
     * The Sensors spu_id comes from filmSpu, while the AdClient spuId comes from spuId. Any
     * exception is printed and swallowed, so binding the banner goes on.
     */
    private void eventBannerLook(TicketShowBean.IndexBean indexBean) {
        try {
            Map hashMap = new HashMap<>();
            hashMap.put("film_id", String.valueOf(indexBean.filmId));
            hashMap.put("film_name", TextUtils.isEmpty(indexBean.filmName) ? "" : indexBean.filmName);
            hashMap.put("spu_id", TextUtils.isEmpty(indexBean.filmSpu) ? "" : indexBean.filmSpu);
            hashMap.put("room_id", String.valueOf(indexBean.roomId));
            hashMap.put("module_type", String.valueOf(indexBean.roomType));
            hashMap.put("cc_ad_plan_id", TextUtils.isEmpty(indexBean.adId) ? "" : indexBean.adId);
            hashMap.put("cc_advertiser_name", TextUtils.isEmpty(indexBean.adName) ? "" : indexBean.adName);
            PribenixAgent.montiorSensors().track("spt_bn_cc_exposure", ArmsUtils.warpMap(hashMap));

            Map<String, String> params = new HashMap<>();
            params.put("eventName", "spt_bn_cc_exposure");
            params.put("scheduleId", TextUtils.isEmpty(indexBean.adId) ? "" : indexBean.adId);
            params.put("spuId", TextUtils.isEmpty(indexBean.spuId) ? "" : indexBean.spuId);
            params.put("roomId", String.valueOf(indexBean.roomId));
            params.put("filmName", TextUtils.isEmpty(indexBean.filmName) ? "" : indexBean.filmName);
            params.put("filmId", String.valueOf(indexBean.filmId));
            params.put("skuId", String.valueOf(indexBean.skuId));
            AdClient.getInstance().trackBookLogoEvent(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
