/*
 * Builds the header of a ticket screen from a TicketShowBean: a looping banner pager, a fan entry
 * with an online count, a list of rooms, and a scrolling star strip, each shown or hidden by an
 * on/off flag in the bean. initView inflates the layout once, and setData can run many times: the
 * banner adapter is built only once, the layout and page-change listeners are guarded by flags,
 * and the room rows are rebuilt each time. Banner auto-advance runs through mHandler, where any
 * delayed message moves the pager to currentPagePosition + 1. Adapter callbacks record the current
 * position and then start or cancel those messages. Callers resume with sendMessageToScroll and
 * pause with stopScrollViewPager.
 */
package com.pribenix.mainticket.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ScreentUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketRoomData;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.ui.adapter.EasyViewPager;
import com.pribenix.mainticket.mvp.ui.adapter.SwitchTopBannerAdapter;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.module_videosession.service.ModuleVideoSessionService;

import java.util.ArrayList;
import java.util.List;

public class TicketTopSwitchView extends LinearLayout {

    private RelativeLayout switchTopBgRl;
    private LinearLayout switchContentBgLl;
    private ImageView switchBottomBgLl;
    private ImageView switchNowTitle;
    private ImageView switchAllTitle;
    private LinearLayout switchContentLl;
    private LinearLayout switchFriendLl;
    private RelativeLayout switchFanbRl;
    private TextView switchFanNum;
    private EasyViewPager switchTopViewpager;

    /**
     * Built on the first setData call that has banners and reused after that, even when later
     * calls bring different banners.
     */
    private SwitchTopBannerAdapter ticketTopPagerAdapter;
    /**
     * setData clears and refills this same list object on each call instead of replacing it, so
     * the adapter built with it keeps the same reference.
     */
    private List<TicketShowBean.IndexBean> pagerList = new ArrayList<>();

    /**
     * Both room lists are emptied and refilled from the bean on every setData call before the room
     * rows are rebuilt.
     */
    private List<TicketRoomData.RoomDataSecondBean> currentRoomList = new ArrayList<>();
    private List<TicketRoomData.RoomDataSecondBean> fullRoomList = new ArrayList<>();

    private LinearLayout switchAllAbout;

    private TicketTopScrollStarView switchScrollStar;

    /**
     * Last page index reported by an adapter callback; the handler targets this value plus one,
     * and the handler itself never updates it.
     */
    private int currentPagePosition = 0;
    /**
     * These flags stop repeated setData calls from stacking duplicate listeners on the pager.
     */
    private boolean layoutListenerAdded = false;
    private boolean pageChangeListenerAdded = false;
    /**
     * Both message codes lead to the same page advance in handleMessage; they differ only in the
     * delays used to send them and in which calls cancel them.
     */
    private int msgWhat1 = 1111;
    private int msgWhat2 = 2222;

    public TicketTopSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public TicketTopSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TicketTopSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Looked up through ARouter in initView; the fan-entry click uses it for the login, guide and
     * user-id checks.
     */
    private ModulePassportService loginUtil;

    private void initView(Context context) {
        loginUtil = ARouter.getInstance().navigation(ModulePassportService.class);
        // With a null parent the layout root's own layout_ attributes are ignored, and addView
        // below attaches it with this LinearLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.main_ticket_top_switch_view, null);

        switchTopBgRl = (RelativeLayout) view.findViewById(R.id.switch_top_bg_rl);
        switchContentBgLl = (LinearLayout) view.findViewById(R.id.switch_content_bg_ll);
        switchBottomBgLl = (ImageView) view.findViewById(R.id.switch_bottom_bg_ll);
        switchNowTitle = (ImageView) view.findViewById(R.id.switch_now_title);
        switchAllTitle = (ImageView) view.findViewById(R.id.switch_all_title);

        switchContentLl = (LinearLayout) view.findViewById(R.id.switch_content_ll);

        switchFriendLl = (LinearLayout) view.findViewById(R.id.switch_friend_ll);
        switchFanbRl = (RelativeLayout) view.findViewById(R.id.switch_fan_rl);
        switchFanNum = (TextView) view.findViewById(R.id.switch_fan_num);
        switchTopViewpager = (EasyViewPager) view.findViewById(R.id.switch_top_viewpager);
        switchAllAbout = (LinearLayout) view.findViewById(R.id.switch_all_about);
        switchScrollStar = (TicketTopScrollStarView) view.findViewById(R.id.switch_scroll_star);

        this.addView(view);
    }

    /**
     * True only when some part of the pager is locally visible and its screen top is neither
     * exactly 0 nor at or above 400 px off the top. For example, a top at y = -350 passes, while
     * -450 or 0 fails.
     */
    public boolean getTopViewPagerVisible() {
        int[] locations = new int[2];
        switchTopViewpager.getLocationOnScreen(locations);
        LogUtils.i("getLocationOnScreen", locations[1] + "");
        return switchTopViewpager.getLocalVisibleRect(new Rect()) && locations[1] != 0 && locations[1] > -400;
    }

    /**
     * Cancels both pending advances; nothing restarts the timer until sendMessageToScroll or an
     * adapter callback queues a message again.
     */
    public void stopScrollViewPager() {
        mHandler.removeMessages(msgWhat1);
        mHandler.removeMessages(msgWhat2);
    }

    public void sendMessageToScroll() {
        // Pending messages are removed first so that repeated calls leave a single advance queued,
        // which fires 5000 ms later.
        mHandler.removeMessages(msgWhat1);
        mHandler.removeMessages(msgWhat2);
        LogUtils.i("topBanner", "sendMessageToScroll");
        mHandler.sendEmptyMessageDelayed(msgWhat1, 5000);
    }

    /**
     * Does nothing until the adapter exists, that is, before any setData call has carried banners.
     */
    public void releaseVideoPlayer(boolean isSellTopRecyclerScroll) {
        if (ticketTopPagerAdapter != null) {
            ticketTopPagerAdapter.currentVideoRelease(isSellTopRecyclerScroll);
        }
    }

    public void setData(final Context context, TicketShowBean ticketShowBean) {
        if (ticketShowBean == null) return;

        pagerList.clear();
        if (ticketShowBean != null && ticketShowBean.banners != null) {
            pagerList.addAll(ticketShowBean.banners);
        }

        // The pager is shown only when adOnOff is 1 and at least one banner was copied.
        if (1 == ticketShowBean.adOnOff && pagerList.size() > 0) {//广告开关，代表是否有banner数据
            switchTopViewpager.setVisibility(View.VISIBLE);
        } else {
            switchTopViewpager.setVisibility(View.GONE);
        }

        // With the fan section shown, the room block's top margin is 0; otherwise it becomes 30
        // dp. The cast requires switchTopBgRl's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        if (1 == ticketShowBean.fansOnOff) {
            switchAllAbout.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) switchTopBgRl.getLayoutParams();
            rl.setMargins(rl.leftMargin, 0, rl.rightMargin, rl.bottomMargin);
            switchTopBgRl.setLayoutParams(rl);
        } else {
            switchAllAbout.setVisibility(GONE);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) switchTopBgRl.getLayoutParams();
            rl.setMargins(rl.leftMargin, ScreentUtils.dip2px(context, 30), rl.rightMargin, rl.bottomMargin);
            switchTopBgRl.setLayoutParams(rl);
        }

        if (ticketTopPagerAdapter == null && pagerList.size() > 0) {
            ticketTopPagerAdapter = new SwitchTopBannerAdapter(switchTopViewpager, pagerList, new SwitchTopBannerAdapter.AutoScrollListener() {
                // Records the position and cancels every pending advance without scheduling a new
                // one, so auto-scroll stays paused until another callback or sendMessageToScroll.
                @Override
                public void removeMessageWhat(int position) {
                    LogUtils.i("topBanner", position + "===removeMessageWhat<<<>>>currentPagePosition===" + currentPagePosition);
                    currentPagePosition = position;
                    mHandler.removeMessages(msgWhat1);
                    mHandler.removeMessages(msgWhat2);
                }

                // For an image page, restarts the 5-second timer from the reported position.
                @Override
                public void isImgToScroll(int position) {
                    LogUtils.i("topBanner", position + "===isImgToScroll<<<>>>currentPagePosition===" + currentPagePosition);
                    currentPagePosition = position;
                    mHandler.removeMessages(msgWhat1);
                    mHandler.removeMessages(msgWhat2);
                    mHandler.sendEmptyMessageDelayed(msgWhat1, 5000);
                }

                // Leaves currentPagePosition and any queued messages alone, so the advance fired
                // 500 ms later targets the last recorded position, and an earlier queued message
                // can still fire as well.
                @Override
                public void isVideoToScroll() {
                    LogUtils.i("topBanner", "===isVideoToScroll<<<>>>currentPagePosition===" + currentPagePosition);
                    mHandler.sendEmptyMessageDelayed(msgWhat2, 500);
                }

                // Same effect as removeMessageWhat: stores the position and stops all pending
                // advances.
                @Override
                public void getVideoPosition(int position) {
                    LogUtils.i("topBanner", position + "===getVideoPosition<<<>>>currentPagePosition===" + currentPagePosition);
                    currentPagePosition = position;
                    mHandler.removeMessages(msgWhat1);
                    mHandler.removeMessages(msgWhat2);
                }

                // Stores the position and queues an advance after 5 s without clearing messages
                // already pending.
                @Override
                public void isVideoNoWifi(int position) {
                    LogUtils.i("topBanner", position + "===isVideoNoWifi<<<>>>currentPagePosition===" + currentPagePosition);
                    currentPagePosition = position;
                    mHandler.sendEmptyMessageDelayed(msgWhat2, 5000);
                }
            });
        }

        // Looping is switched off only when the adapter holds exactly one page; with no adapter at
        // all, it stays enabled.
        if (ticketTopPagerAdapter != null && ticketTopPagerAdapter.getCount() == 1) {
            switchTopViewpager.setEnableLoop(false);
        } else {
            switchTopViewpager.setEnableLoop(true);
        }

        // Each layout pass re-checks pager visibility, so banner video shows only while the pager
        // is on screen. The listener is registered only once.
        if (!layoutListenerAdded) {
        layoutListenerAdded = true;
        switchTopViewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is registered even when no banners exist yet, so it must tolerate a
                // null adapter on every layout pass.
                if (ticketTopPagerAdapter == null) return;
                if (getTopViewPagerVisible()) {
                    ticketTopPagerAdapter.showVideoView(true);
                } else {
                    ticketTopPagerAdapter.showVideoView(false);
                }
            }
        });
        }
        // setAdapter runs on every call, passing null when no banner has ever arrived.
        switchTopViewpager.setAdapter(ticketTopPagerAdapter);
        switchTopViewpager.setPageMargin(30);
        switchTopViewpager.setOffscreenPageLimit(3);
        if (pagerList.size() > 0) {
            // count is the largest multiple of the banner count that is not above 50000. With 3
            // banners, 50000 % 3 = 2 gives 49998; with 1 banner it gives 50000. The pager jumps
            // back to this item on every setData call.
            int count = 50000 - 50000 % pagerList.size();//将实际的广告数量与50000进行求余，得出结果为int，用其与需要加载的广告数量相减,目的是为了使
            switchTopViewpager.setCurrentItem(count);//刚进来时指向中间位置，这样初次就可以向前或者向后移动，
        }
        if (!pageChangeListenerAdded) {
        pageChangeListenerAdded = true;
        switchTopViewpager.addOnViewPageChangeListener(new EasyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        }

        // When the count is missing, the text from an earlier call stays in place.
        if (ticketShowBean.meet != null && ticketShowBean.meet.fansOnlineNumber != null) {//粉丝数
            switchFanNum.setText(ticketShowBean.meet.fansOnlineNumber);
        }
        // Click listeners are replaced on every setData call. Each exit path, including the
        // fast-click return, still reports the click to tracking.
        switchFriendLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!BaseLoginUtil.haveUser()) {
                    if (CommentUtils.isOpenPhoneAuth(getContext())) {
                        ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere",2).navigation(getContext());
                    } else {
                        Nav.toLogin(getContext(), 2);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The cast needs the Context passed to setData to be an Activity; otherwise the
                // click throws ClassCastException.
                ARouter.getInstance().navigation(ModuleVideoSessionService.class).createRoom((Activity) context, 2, 0, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        switchFanbRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The guide page opens only for a logged-in user who needs the guide and has no
                // stored flag under the key userId + "skip". Every other case opens the fan list.
                if (loginUtil.haveUser() && loginUtil.isNeedGuide() && !BaseSharePreferenceUtill.getBooleanData(context, loginUtil.getUserId() + "skip", false)) {
                    ARouter.getInstance().build("/passport/PersonGuideActivity").withString("skip","smartcinema://movieFanMain").navigation();
                } else {
                    ARouter.getInstance().build("/videosession/MovieFanListActivity").navigation();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        currentRoomList.clear();
        fullRoomList.clear();
        if (ticketShowBean.roomData != null && ticketShowBean.roomData.currentRoomData != null && ticketShowBean.roomData.currentRoomData.size() > 0) {
            currentRoomList.addAll(ticketShowBean.roomData.currentRoomData);
        }
        if (ticketShowBean.roomData != null && ticketShowBean.roomData.fullRoomData != null && ticketShowBean.roomData.fullRoomData.size() > 0) {
            fullRoomList.addAll(ticketShowBean.roomData.fullRoomData);
        }
        // The whole room block, meaning its top, content and bottom backgrounds, is shown when
        // roomOnOff is 1 and at least one of the two room lists is non-empty.
        if (1 == ticketShowBean.roomOnOff && (currentRoomList.size() > 0 || fullRoomList.size() > 0)) {
            switchTopBgRl.setVisibility(View.VISIBLE);
            switchContentBgLl.setVisibility(View.VISIBLE);
            switchBottomBgLl.setVisibility(View.VISIBLE);
        } else {
            switchTopBgRl.setVisibility(View.GONE);
            switchContentBgLl.setVisibility(View.GONE);
            switchBottomBgLl.setVisibility(View.GONE);
        }

        /***
         * 点击元素
         */
        switchAllTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ARouter.getInstance().build("/sellticket/AllRoomTimesActivity").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Rows are rebuilt from scratch. The last current-room row gets the extra true argument
        // only when there are no full rooms, because it is then the final row; otherwise one
        // TicketTopLastItemView holding all full rooms ends the list. For example, with 3 current
        // rooms and 0 full rooms, row 2 gets true; with 3 current and 2 full, no row does and one
        // last view is appended.
        switchContentLl.removeAllViews();
        for (int i = 0; i < currentRoomList.size(); i++) {
            TicketTopItemView ticketTopItemView = new TicketTopItemView(context);
            if (i == (currentRoomList.size() - 1) && fullRoomList.size() < 1) {
                ticketTopItemView.setData(context, currentRoomList.get(i), true, i);
            } else {
                ticketTopItemView.setData(context, currentRoomList.get(i), i);
            }
            switchContentLl.addView(ticketTopItemView);
        }
        if (fullRoomList.size() > 0) {
            TicketTopLastItemView ticketTopLastItemView = new TicketTopLastItemView(context);
            ticketTopLastItemView.setData(context, fullRoomList);
            switchContentLl.addView(ticketTopLastItemView);
        }
        //强势明星
        if (1 == ticketShowBean.squareShotOnOff) {
            // The star strip is visible only when its flag is 1 and its data is non-empty; either
            // failing check hides it.
            if (ticketShowBean.squareShotData != null && ticketShowBean.squareShotData.size() > 0) {
                switchScrollStar.setVisibility(VISIBLE);
                switchScrollStar.setData(context, ticketShowBean.squareShotData);
            } else {
                switchScrollStar.setVisibility(GONE);
            }
        } else {
            switchScrollStar.setVisibility(GONE);
        }
    }

    // Advances the banner by one page whenever a scroll message arrives
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message code is not checked, so either code gives the same one-page move.
            switchTopViewpager.setCurrentItem(currentPagePosition + 1);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Starts the star scroll only when that view reports VISIBLE, so a hidden strip stays idle;
     * stopScrollView below stops it whatever its visibility.
     */
    public void startScrollView() {
        if (switchScrollStar.getVisibilityFlag() == View.VISIBLE) {
            switchScrollStar.startScrollView();
        }
    }

    public void stopScrollView() {
        switchScrollStar.stopScrollView();
    }

}
