/*
 * Shows the room banner carousel with a page indicator and a button that opens the all-rooms
 * screen, and advances the carousel automatically through delayed Handler messages. setTopViewData
 * rebuilds the adapter from roomBanner and hides the pager when banners are switched off or empty.
 * On its first call it also queues a one-time advance after 6000 ms. After that, the page listener
 * queues a 5000 ms advance whenever a page is selected or the pager settles on the selected page,
 * and cancels the advance while any scroll is under way. Attaching to a window restarts the
 * advance, and detaching drops every pending message.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tmall.ultraviewpager.UltraViewPager;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.ui.adapter.SellTicketTopBannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SellTicketTopBannerView extends LinearLayout {
    private UltraViewPager scTopBannerViewPager;
    private ImageView scTopMore;
    private TopBannerIndicatorView scTopIndicator;
    private List<TicketShowBean.IndexBean> mList = new ArrayList<>();
    private SellTicketTopBannerAdapter topBannerAdapter;
    private Context mContext;
    private int currentPosition=0;
    private boolean fristScrollFlag = true;
    private int userScrollPagePosition = 0;
    /**
     * Code for the repeating 5000 ms advance, while messageFistWhat (0) marks the one-time first
     * advance. Both messages only call scrollNextPage.
     */
    private final int messageWhat = 2222;
    private final int messageFistWhat = 0;
    /**
     * Created with no Looper during view construction, so it binds to the constructing thread's
     * looper and its messages run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case messageWhat:
                    scTopBannerViewPager.scrollNextPage();
                    break;
                case messageFistWhat:
                    //第一次进来6000 ms 后 切换到第二页，以后的切换拿回调去做,主要怕正好在6000ms时切换到了第二页
                    scTopBannerViewPager.scrollNextPage();
                    break;
            }

        }
    };


    public SellTicketTopBannerView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SellTicketTopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SellTicketTopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sell_ticket_recycler_top_view, null);
        scTopBannerViewPager = (UltraViewPager) view.findViewById(R.id.sc_top_banner);
        if (Build.VERSION.SDK_INT < 23) {
            scTopBannerViewPager.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        scTopMore = (ImageView) view.findViewById(R.id.sc_top_more);
        scTopIndicator = (TopBannerIndicatorView) view.findViewById(R.id.sc_top_indicator);
        scTopMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat tap is still tracked but does not navigate.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ARouter.getInstance().build("/sellticket/AllRoomTimesActivity").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        addView(view);
    }


    /**
     * ticketShowBean must be non-null, because its fields are read at the top. The banner shows
     * only when bannerOnOff is 1 and roomBanner has items.
     */
    public void setTopViewData(TicketShowBean ticketShowBean) {
        if (ticketShowBean.bannerOnOff == 1) {
            if (ticketShowBean.roomBanner != null && ticketShowBean.roomBanner.size() > 0) {
                scTopBannerViewPager.setVisibility(VISIBLE);
                scTopIndicator.setVisibility(VISIBLE);
            }else {
                scTopBannerViewPager.setVisibility(GONE);
                scTopIndicator.setVisibility(GONE);
            }
        } else {
            scTopBannerViewPager.setVisibility(GONE);
            scTopIndicator.setVisibility(GONE);
        }
        mList.clear();
        if(ticketShowBean!=null&&ticketShowBean.roomBanner!=null){
            mList.addAll(ticketShowBean.roomBanner);
        }
        // A new adapter wraps mList on each call, and mList is cleared and refilled in place
        // before that.
        topBannerAdapter = new SellTicketTopBannerAdapter(mContext, mList);
        // A single banner turns off infinite looping so it does not wrap around to itself. Zero or
        // several banners loop.
        if(topBannerAdapter.getCount()==1) {
            scTopBannerViewPager.setInfiniteLoop(false);
        } else {
            scTopBannerViewPager.setInfiniteLoop(true);
        }
        scTopBannerViewPager.setAdapter(topBannerAdapter);
        //设置缓存数
        scTopBannerViewPager.setOffscreenPageLimit(1);
        topBannerAdapter.notifyDataSetChanged();

        // 设置ViewPager滑动监听
        scTopBannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //记录用户拖动页面的下标
                userScrollPagePosition = i;
                mHandler.removeMessages(messageWhat);
            }

            @Override
            public void onPageSelected(int i) {

                // currentPosition starts at 0, so selecting page 0 queues nothing here. A drag
                // released on the same page is handled by the idle branch below.
                if (currentPosition != i) {
                    //当页面滑动出来后
                    mHandler.removeMessages(messageWhat);
                    mHandler.sendEmptyMessageDelayed(messageWhat, 5000);
                    currentPosition = i;
                }

            }

            // Example: on page 3 the user drags slightly and lets go. No new page is selected and
            // onPageScrolled has cancelled the advance, but at idle both positions are 3, so the
            // 5000 ms advance is queued again.
            @Override
            public void onPageScrollStateChanged(int i) {
                //i==0   页面滑动静止状态
                if(i == 0){
                    //停止时仍在当前页
                    if(currentPosition == userScrollPagePosition){
                        //移除所有
                        mHandler.removeMessages(messageWhat);
                        //5000 ms 后切换页面
                        mHandler.sendEmptyMessageDelayed(messageWhat, 5000);
                    }
                }
            }
        });

        // The indicator attaches to the inner ViewPager only when the banner is visible and has
        // pages.
        if(scTopBannerViewPager.getVisibility()==VISIBLE&&topBannerAdapter.getCount()>0){
            scTopIndicator.attachToViewPager(scTopBannerViewPager.getViewPager());
        }

        // fristScrollFlag makes the 6000 ms first advance happen once per view instance, even if
        // setTopViewData runs again.
        if(fristScrollFlag){
            //第一次进来6000 ms 后 切换到第二页，以后的切换拿回调去做,主要怕正好在6000ms时切换到了第二页
            mHandler.sendEmptyMessageDelayed(messageFistWhat, 6000);
            fristScrollFlag = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, auto-advance restarts only when data was set and nothing is queued,
        // so a second advance does not pile up.
        if (topBannerAdapter != null && !mHandler.hasMessages(messageFistWhat)
                && !mHandler.hasMessages(messageWhat)) {
            mHandler.sendEmptyMessageDelayed(messageWhat, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both message kinds are dropped. A pending first advance is not sent again later because
        // fristScrollFlag is already false, and reattaching queues the 5000 ms advance instead.
        mHandler.removeMessages(messageWhat);
        mHandler.removeMessages(messageFistWhat);
        super.onDetachedFromWindow();
    }
}
