/*
 * Shows a paged list of films with pull-to-refresh, load-more, a header banner and inline video
 * autoplay. The Dagger-injected presenter fetches pages by currentPage and reports back through
 * the view callbacks: setTicketRecyclerTypeAdapter wires the list, showTopViewData fills the
 * header and mute flag, getFilmListFinish stores the adapter, and onRefreshComplete and
 * onLoadMoreComplete close the refresh layout. setAutoPlay runs on resume, when scrolling goes
 * idle, when the tab is shown again and after a list load. It releases a playing video that has
 * moved out of bounds, and on Wi-Fi only it starts the first video row inside the screen window.
 * The public static flags are shared by every instance, and EventBus messages reload the list or
 * scroll it to the top.
 */
package com.pribenix.mainticket.mvp.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.jess.arms.utils.visibilityitem.calculator.DefaultSingleItemCalculatorCallback;
import com.jess.arms.utils.visibilityitem.calculator.ListItemsVisibilityCalculator;
import com.jess.arms.utils.visibilityitem.calculator.SingleListViewItemActiveCalculator;
import com.jess.arms.utils.visibilityitem.scroll_utils.ItemsPositionGetter;
import com.jess.arms.utils.visibilityitem.scroll_utils.RecyclerViewItemPositionGetter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.poplayer.PopCommonController;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.di.component.DaggerSellTicketComponent;
import com.pribenix.mainticket.di.module.SellTicketModule;
import com.pribenix.mainticket.mvp.contract.SellTicketContract;
import com.pribenix.mainticket.mvp.presenter.SellTicketPresenter;
import com.pribenix.mainticket.mvp.ui.adapter.TicketRecyclerTypeAdapter;
import com.pribenix.mainticket.view.FilmBuyComponent;
import com.pribenix.mainticket.view.SellTicketTopBannerView;
import com.pribenix.mainticket.view.WatchFilmDialog;
import com.pribenix.mainticket.view.recyclingpageradapter.WrapContentLinearLayoutManager;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.player2.video_fan_home.FanHomeController;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待售票页面
 */
public class SellTicketFragment extends BaseFragment<SellTicketPresenter> implements SellTicketContract.View {

    private StateLayout stateLayout;
    private SmartRefreshLayout smartLayout;
    private RecyclerView showingRecyclerview;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private FanHomeController fanHomeController;   //视频播放控制器
    private BaseActivity baseActivity;
    /**
     * startTime is stamped when the tab is shown while stopTime is 0, and onHiddenChanged resets
     * both to 0 when the tab is hidden.
     */
    private long startTime, stopTime;
    private Dialog loadingDialog;
    private SVideoView videoView;
    /**
     * Built in setTicketRecyclerTypeAdapter over the adapter's data list, together with
     * mItemsPositionGetter below.
     */
    private ListItemsVisibilityCalculator mListItemVisibilityCalculator = null;
    private ItemsPositionGetter mItemsPositionGetter;
    /**
     * Static, so every instance and other classes share it; it is also forced to true in onResume.
     */
    public static boolean isVisible = false;   //tab可见时
    /**
     * True between onResume and onPause; getFilmListFinish reads it to decide whether to schedule
     * autoplay.
     */
    public static boolean isActiviy = false;   //Activity 在运行时
    private TicketRecyclerTypeAdapter ticketHotAdapter;
    private SellTicketTopBannerView sellTopview;
    private View topView;
    /**
     * Set in initData, then refreshed by each connectivity broadcast before being passed to the
     * presenter.
     */
    String tempNetWorkType;
    private BroadcastReceiverNetWork broadcastReceiverNetWork;
    private ClassicsFooter loadMoreFotter;

    /**
     * Set by onLoadMoreComplete; while true, a load-more gesture requests nothing and just closes
     * the footer.
     */
    private boolean isEndType = false;
    /**
     * One-based page index: reset to 1 on refresh, retry and reload events, and raised by one on
     * each load-more.
     */
    private int currentPage = 1;
    /**
     * -1 until the presenter reports a prevue row, then one more than the reported position. This
     * is the same one-row offset that setAutoPlay removes with i - 1 when it indexes the data
     * list.
     */
    private int prevuePosition = -1;    //视频列表位置
    /**
     * Mirrors the last value passed to onHiddenChanged.
     */
    private boolean currentHiddenFlag = true;
    /**
     * Static and shared; showTopViewData overwrites it, and muteSet 0 means muted.
     */
    public static boolean isMute = true; //视频是否静音 第一次设置静音
    //记录上次滑动Y值 两个position相同区域移动滚动距离，向上为正，向下为负
    private int scrollYUp = 0;
    private TextView homeTitleTv;
    private ImageView ivTopLogo;



    /**
     * Creates the fragment with no argument bundle.
     */
    public static SellTicketFragment newInstance() {
        SellTicketFragment fragment = new SellTicketFragment();
        return fragment;
    }


    /**
     * Casts the host to BaseActivity, so any other host throws ClassCastException. The stored
     * activity is later used for receivers, dialogs, inflation and the layout manager.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.baseActivity = (BaseActivity) context;
    }

    /**
     * Injection supplies mPresenter, which initData and the event handlers use; the module
     * receives this fragment as the contract view.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerSellTicketComponent
                .builder()
                .appComponent(appComponent)
                .sellTicketModule(new SellTicketModule(this))
                .build()
                .inject(this);

    }

    /**
     * Registration is guarded because EventBus rejects a second register of the same subscriber. A
     * recreated view re-enters here while still registered, since unregistering only happens in
     * onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The static flag only follows the hint while the fragment is attached to a context.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getContext() != null) {
            isVisible = isVisibleToUser;
        }

    }

    /**
     * The sellTopview found here is replaced by initTopViewData with the one inside the header
     * layout, so header data goes to that instance.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sell_ticket,
                container, false);
        stateLayout = rootView.findViewById(R.id.state_layout);
        smartLayout = rootView.findViewById(R.id.smartLayout);
        showingRecyclerview = rootView.findViewById(R.id.showing_recyclerview);
        sellTopview = rootView.findViewById(R.id.sell_topview);
        loadMoreFotter = rootView.findViewById(R.id.showing_load_more);
        homeTitleTv = rootView.findViewById(R.id.home_title_tv);
        ivTopLogo = rootView.findViewById(R.id.iv_logo);
        return rootView;
    }

    /**
     * Order matters: the header must exist before the adapter adds it, and the video controller
     * must exist before getFilmListFinish hands it to the adapter. Only after that is the first
     * page requested.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        tempNetWorkType = NetUtils.getNetWorkTypeName(getContext());
        initNetWorkReceiver();
        initTopViewData();
        initVideoView();
        mPresenter.initAdapter(baseActivity, showingRecyclerview);
        mPresenter.getFilmList(currentPage);
        stateLayout.setEmptyButtonIsShow(false);
        stateLayout.setEmptyTvContent(R.string.empty_ticket_showing);
        // On the error state, a retry button reloads from page 1.
        stateLayout.setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeated click is still tracked for analytics, but it returns without
                // reloading.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                currentPage = 1;
                mPresenter.getFilmList(currentPage);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Pull-to-refresh logs an analytics event marked "spt" and then reloads from page 1.
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "spt");
                map.put("start", "spt");
                map.put("event", "1");
                map.put("end", "spt");
                PribenixAgent.montiorYT().onEvent(map);

                currentPage = 1;
                mPresenter.getFilmList(currentPage);
            }
        });
        smartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isEndType blocks further page requests once the presenter has reported the last
                // page.
                if (!isEndType) {
                    currentPage++;
                    mPresenter.getFilmList(currentPage);
                } else {
                    smartLayout.finishLoadMore();
                }
            }
        });

        // Same analytics event as on refresh, but with start "0" to mark the first load.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "spt");
        map.put("start", "0");
        map.put("event", "1");
        map.put("end", "spt");
        PribenixAgent.montiorYT().onEvent(map);
    }

    /**
     * The receiver is registered on the activity rather than the fragment, so onDestroy
     * unregisters it from the same activity.
     */
    private void initNetWorkReceiver() {
        broadcastReceiverNetWork = new BroadcastReceiverNetWork();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        baseActivity.registerReceiver(broadcastReceiverNetWork, intentFilter);
    }


    @Override
    public void onResume() {
        super.onResume();
        isActiviy = true;
        isVisible = true;
        LogUtils.i("sellticket_video", "onResume");
        if (ticketHotAdapter != null && !isHidden()) {
            setAutoPlay(ticketHotAdapter);
        }

        // Runs 500 ms after resume, unless the fragment has left its activity by then. Without a
        // user, the app name is used and the logo URL is empty. A user with userFlag 0 reads the
        // config title and "top_icon"; any other value reads the "cdp_" keys. If getUser returns
        // null, both stay empty.
        homeTitleTv.postDelayed(() -> {
            if (!isAdded()) return;
            String Homepage = "";
            String loginType = "";

            boolean havaUser = LoginUtil.haveUser();
            if (!havaUser) {
                Homepage = getResources().getString(R.string.app_name);
                String mainLogoRes = "";
                loginType = mainLogoRes;
            } else {
                UserInfoBean userInfoBean = LoginUtil.getUser();
                if (userInfoBean != null) {
                    if (userInfoBean.userFlag == 0) {
                        Homepage = ConfigUtil.getTopTitle();
                        loginType = BaseSharePreferenceUtill.getStringData(getContext(), "top_icon", "");

                    } else {
                        Homepage = BaseSharePreferenceUtill.getStringData(getContext(), "cdp_title", "");
                        loginType = BaseSharePreferenceUtill.getStringData(getContext(), "cdp_icon", "");
                    }
                }
            }

            LogUtils.i("config---show", "---->" + Homepage + "---->" + loginType);
            homeTitleTv.setText(Homepage);
            // loginType may be empty from the branches above; home_logo_title is the drawable
            // passed alongside it.
            ImageLoadProxy.into(getActivity(), loginType, getResources().getDrawable(R.drawable.home_logo_title), ivTopLogo);

        }, 500L);

    }

    @Override
    public void onPause() {
        super.onPause();
        isActiviy = false;
        LogUtils.i("sellticket_video", "onPause");
        pauseReleaseVideoView(false);
    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(baseActivity, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    /**
     * Inflated with no parent and kept in topView until setTicketRecyclerTypeAdapter adds it as
     * the list header.
     */
    private void initTopViewData() {
        topView = LayoutInflater.from(baseActivity).inflate(R.layout.sell_ticket_topview, null);
        sellTopview = topView.findViewById(R.id.sell_topview);
    }


    @Override
    public void setTicketRecyclerTypeAdapter(TicketRecyclerTypeAdapter ticketHotAdapter) {
        ticketHotAdapter.addHeaderView(topView);
        linearLayoutManager = new WrapContentLinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
        showingRecyclerview.setLayoutManager(linearLayoutManager);
        showingRecyclerview.setAdapter(ticketHotAdapter);
        ticketHotAdapter.bindToRecyclerView(showingRecyclerview);
        ticketHotAdapter.notifyDataSetChanged();

        mListItemVisibilityCalculator = new SingleListViewItemActiveCalculator(new DefaultSingleItemCalculatorCallback(), ticketHotAdapter.getData());
        showingRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is re-evaluated only once scrolling settles and the list has data.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ticketHotAdapter.getData().isEmpty()) {
                    setAutoPlay(ticketHotAdapter);
                }
                LogUtils.i("sellticket_video", "onScrollStateChanged");

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No prevue row has been reported yet, so the title effect is skipped.
                if (prevuePosition == -1) {
                    return;
                }
                // The title slide only applies while the prevue row is the last visible item.
                int currentPosition = linearLayoutManager.findLastVisibleItemPosition();//当前屏幕
                int scrollY = ScreentUtils.dip2px(getActivity(), 40f);
                if (currentPosition == prevuePosition) {
                    View view = linearLayoutManager.findViewByPosition(prevuePosition);
                    // Only RelativeLayout rows that contain fl_film_name get the title slide;
                    // others are left alone.
                    if (view instanceof RelativeLayout) {
                        RelativeLayout rl = (RelativeLayout) ((RelativeLayout) view).findViewById(R.id.fl_film_name);
                        if (rl == null) {
                            return;
                        }

                        //向上的条件是，之前记录的滚动值是大于0小于最大值，如果在计数中，大于总值，则使用剩余值滚动
                        if (dy > 0 && scrollYUp >= 0 && scrollYUp <= scrollY) {
                            if (scrollYUp + dy > scrollY) {
                                dy = scrollY - scrollYUp;
                            }
                            rl.scrollBy(0, dy);
                            scrollYUp = scrollYUp + dy;
                        }
                        // Scrolling down moves the title back, but never past its start. Example:
                        // with scrollYUp 30 and dy -50, dy becomes -30 and scrollYUp returns to 0.
                        if (dy < 0 && scrollYUp > 0) {
                            if (dy < -scrollYUp) {
                                dy = -scrollYUp;
                            }
                            rl.scrollBy(0, dy);
                            scrollYUp = scrollYUp + dy;


                        }
                        LogUtils.i("SellTicketFragement onScrolled ");
                    }
                }
            }
        });

        mItemsPositionGetter = new RecyclerViewItemPositionGetter(linearLayoutManager, showingRecyclerview);
    }

    @Override
    public void showTopViewData(TicketShowBean ticketShowBean) {
        sellTopview.setTopViewData(ticketShowBean);
        isMute = ticketShowBean.muteSet == 0;
        if (fanHomeController != null) {
            fanHomeController.setMuted(isMute);
        }
    }

    /**
     * 展示SKU
     *
     * @param skuInfoBean
     */
    @Override
    public void setSKUInfo(SkuInfoBean skuInfoBean) {
        FilmBuyComponent.getInstance().createSKUWindow(getActivity(), skuInfoBean);
    }

    @Override
    public void showPrevueItemPosition(int position) {
        prevuePosition = position + 1;
    }

    @Override
    public void getFilmListFinish(TicketRecyclerTypeAdapter ticketHotAdapter) {
        if (ticketHotAdapter != null) {
            this.ticketHotAdapter = ticketHotAdapter;
            if (isActiviy && !isHidden()) {
                smartLayout.postDelayed(() -> {
                    LogUtils.i("sellticket_video", "postDelayed---111play");
                    setAutoPlay(ticketHotAdapter);
                }, 1500);
            }
            ticketHotAdapter.setFanHomeController(fanHomeController);
        }
    }

    @Override
    public void onRefreshComplete(boolean type) {
        if (smartLayout != null) {
            smartLayout.finishRefresh(type);
        }
    }

    @Override
    public void onLoadMoreComplete(boolean endType) {
        isEndType = endType;
        if (smartLayout != null) {
            if (endType) {
                smartLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartLayout.finishLoadMore();
            }
        }
    }

    @Override
    public String getNetWorkType() {
        return null;
    }

    @Override
    public void showViteStatus(int type) {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (broadcastReceiverNetWork != null) {
            baseActivity.unregisterReceiver(broadcastReceiverNetWork);
            broadcastReceiverNetWork = null;
        }

        pauseReleaseVideoView(false);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // The page resets only for the events below that reload the list.
        if (MessageEvent.PAY_SUCCESS == event.code || MessageEvent.LOGIN_SUCCESS == event.code || MessageEvent.LOGOUT_SUCCESS == event.code) {
            currentPage = 1;
            mPresenter.getFilmList(currentPage);
        } else if (MessageEvent.SHOWING_FRAGMENT_SCROLLTO_TOP == event.code) {
            if (showingRecyclerview != null) {
                showingRecyclerview.scrollToPosition(0);
            }
        } else if (MessageEvent.FILM_EXCHANGE_SUCCESS == event.code) {
            currentPage = 1;
            mPresenter.getFilmList(currentPage);
            if (event.arg instanceof HashMap) {
                HashMap map = (HashMap) event.arg;
                if (SellTicketFragment.class.getName().equals(map.get("couponFlag"))) {
                    DialogUtils.showDialog(baseActivity, new WatchFilmDialog(baseActivity, 0, getString(R.string.coupon_exchange_success_tip), (String) map.get("ticketNo"), (String) map.get("skuId"), (String) map.get("spuId"), null));
                }
            }
        } else if (MessageEvent.TO_FESTIVAL_IMAGE_CLICK == event.code) {
            mPresenter.festivalImgIntent();
        } else if (MessageEvent.EVENT_FILM_DETIAL_LIKE == event.code) {
            mPresenter.videoDetailLikeSelectShow(event.arg1, event.arg2);
        }
    }

    /**
     * A non-static inner class, so it can reach mPresenter; each connectivity change re-reads the
     * network type and reports it.
     */
    public class BroadcastReceiverNetWork extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            tempNetWorkType = NetUtils.getNetWorkTypeName(context);
            mPresenter.changeNetState(tempNetWorkType);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.currentHiddenFlag = hidden;
        LogUtils.i("topBanner", "hidden====" + hidden);

        if (!hidden) {
            PopCommonController.getInstance().setCurrentHost(getActivity(), "main");
            if (stopTime == 0) {//第一次进入
                startTime = System.currentTimeMillis();
            }
            if (ticketHotAdapter != null) {
                LogUtils.i("sellticket_video", "onHiddenChanged---111play");
                setAutoPlay(ticketHotAdapter);
            }

        } else {

            pauseReleaseVideoView(false);
            LogUtils.i("sellticket_video", "onHiddenChanged-->true");

            PopCommonController.getInstance().clear();

            stopTime = 0;
            startTime = 0;
        }
    }

    private void setAutoPlay(TicketRecyclerTypeAdapter ticketHotAdapter) {
        // Needs linearLayoutManager from setTicketRecyclerTypeAdapter; before that, this call
        // would throw.
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        int screenH = ScreentUtils.getScreenHeight(getContext());
        int rlPotion[] = new int[2];
        //在播放后去滚动掉后，放开页面里播放的视频
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.getLocationInWindow(rlPotion);
                int top = rlPotion[1];
                LogUtils.i("AutoPlayPosition", screenH + "--->" + top);
                //Y坐标轴，是当前这个视图在屏幕中的位置
                if (top < -200 || top == 0 || top > screenH - 300) {
                    pauseReleaseVideoView(false);
                }
            }
        }

        //非wifi状态，直接返回 不去找播放视图了
        if (!NetUtils.isWifi(getContext())) {
            return;
        }

        //滚动停止后，将界面滚动视图能接收的视频进行播放
        if (!isHidden() && firstVisibleItem >= 0 && lastVisibleItem >= 0) {
            LogUtils.e("onScrollStateChanged", "--->" + firstVisibleItem + "-->" + lastVisibleItem);
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                int viewType = ticketHotAdapter.getItemViewType(i);
                // Types 202 and 204 share the rl_cover view, so both can host the player.
                if (viewType == 202 || viewType == 204) {//视频控件同一个
                    RelativeLayout tempView = (RelativeLayout) ticketHotAdapter.getViewByPosition(i, R.id.rl_cover);
                    if (tempView != null) {
                        tempView.getLocationInWindow(rlPotion);
                        int top = rlPotion[1];
                        //Y坐标轴，是当前这个视图在屏幕中的位置
                        if (top > -200 && top < screenH - 300 && top != 0) {
                            // i - 1 turns a layout position into a data index, so position 3 reads
                            // data item 2; only the first entry of that item's list is used.
                            TicketShowBean.IndexBean itemBean = ticketHotAdapter.getData().get(i - 1).list.get(0);
                            if (itemBean != null) {
                                String videoUrl = itemBean.videoUrl;
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    LogUtils.i("testwifi", "00000");
                                    fanHomeController.playVideo(tempView, videoUrl, true, false);
                                    // Returns after the first playable row, so at most one video
                                    // starts per call.
                                    return;
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    private void pauseReleaseVideoView(boolean isPause) {
        // Does nothing unless a video is playing. Every call in this class passes false, which
        // releases the player through the controller instead of pausing it.
        if (videoView != null && videoView.isPlaying()) {
            if (isPause) {
                videoView.pause();
            } else {
                LogUtils.i("sellticket_video", "pauseReleaseVideoView");
                fanHomeController.releaseVideoView();
            }
        }
    }


    /**
     * Creates one video view and controller pair that the whole list reuses. When a video
     * finishes, the same view is asked to reGetPlayInfo; the other callbacks are ignored.
     */
    private void initVideoView() {
        videoView = new SVideoView(getActivity());
        fanHomeController = new FanHomeController(false);
        videoView.setContoller(fanHomeController);
        fanHomeController.setControllerListener(new FanHomeController.ControllerListener() {
            @Override
            public void onPlayComplete() {
                if (videoView != null) {
                    LogUtils.i("sellticket_video", "onPlayComplete---111play");
                    videoView.reGetPlayInfo();
                }
            }

            @Override
            public void onPlayStateUpdate(SplayState splayState) {

            }

            @Override
            public void onGetPlayInfoFail(int code, String msg) {

            }

            @Override
            public void onPlayError(int what, int extra) {

            }

        });
    }
}
