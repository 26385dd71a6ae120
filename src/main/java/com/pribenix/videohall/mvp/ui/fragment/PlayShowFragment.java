/*
 * Shows the user's on-demand video hall list in a fragment. Login state decides whether the list
 * or a login prompt is shown. Loading, paging, downloads and playback bookkeeping are handed to
 * the injected VideoHallPresenter, which calls back through the PlayShowContract.View methods
 * here. Pull-to-refresh, load-more, resume and several EventBus events all go through
 * refreshShowList, which resets or keeps the page index and, for a full refresh while offline,
 * falls back to the local database. Each loaded page is searched for an anchor (the item last
 * clicked, or a film named by a sticky event); on a match the list scrolls to it, otherwise the
 * next page is requested until the last page. A connectivity receiver reports network type changes
 * to the presenter; it and the EventBus subscription are registered in initData and released in
 * onDestroyView.
 */
package com.pribenix.videohall.mvp.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.module_videosession.service.ModuleVideoSessionService;
import com.pribenix.videohall.R;
import com.pribenix.videohall.di.component.DaggerPlayShowComponent;
import com.pribenix.videohall.download.PlayShowDownloadTaskManager;
import com.pribenix.videohall.mvp.contract.PlayShowContract;
import com.pribenix.videohall.mvp.model.PlayShowModule;
import com.pribenix.videohall.mvp.presenter.VideoHallPresenter;
import com.pribenix.videohall.mvp.ui.adapter.VideoHallAdapter;
import com.pribenix.videohall.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点播影厅
 *
 */

public class PlayShowFragment extends BaseFragment<VideoHallPresenter> implements PlayShowContract.View, View.OnClickListener, OnLoadMoreListener {

    /**
     * Host activity, set in onAttach. It is the Context for the receiver, dialogs, layout manager
     * and network checks.
     */
    private BaseActivity baseActivity;
    private LinearLayout unloginView;
    private LinearLayout vhHeadLogLl;
    private TextView tvToLogin;
    private RecyclerView showRecyclerview;
    private LinearLayout llTempFootview;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    private MyAppPermissIonUtils myAppPermissIonUtils;
    private Dialog loadingDialog;

    // 刷新消息的标记
    public static boolean isMsgRefresh = false;
    /**
     * Resolved through ARouter in initView, and resolved again in roomFromScreenExit if it is
     * still null.
     */
    private ModuleVideoSessionService mSceneInfoService;

    //  网络状态判断
    private String tempNetWorkType = "";
    /**
     * Registered in initNetWorkReceiver. onDestroyView unregisters it only when both this
     * reference and the host activity are set.
     */
    private BroadcastReceiverNetWork broadcastReceiverNetWork;
    /**
     * startTime is set by onHiddenChanged only when the fragment is shown before it has ever been
     * hidden. stopTime records the last moment the fragment became hidden.
     */
    private long startTime;
    private long stopTime;

    /**
     * True between onResume and onPause, and read through isForgroud.
     */
    private boolean isForground;

    @Override
    public boolean isForgroud() {
        return isForground;
    }

    /**
     * Because of the cast, the host must be a BaseActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    public static PlayShowFragment newInstance() {
        return new PlayShowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds the Dagger component with a module bound to this view, then injects mPresenter. Every
     * later presenter call depends on this having run.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerPlayShowComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .playShowModule(new PlayShowModule(this))
                .build()
                .inject(this);
    }

    /**
     * Only looks up views. Listeners and data are set in initData, which needs these fields to be
     * non-null.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_show, container, false);
        showRecyclerview = view.findViewById(R.id.show_recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        tvToLogin = view.findViewById(R.id.tv_to_login);
        unloginView = view.findViewById(R.id.unlogin_view);
        stateLayout = view.findViewById(R.id.state_layout);
        llTempFootview = view.findViewById(R.id.ll_temp_footview);
        vhHeadLogLl = view.findViewById(R.id.vh_head_log_ll);

        mSceneInfoService = ARouter.getInstance().navigation(ModuleVideoSessionService.class);

        return view;
    }

    /**
     * The network type is read before the receiver is registered, so a broadcast that reports the
     * same type as at start triggers no presenter call. The EventBus registration here is paired
     * with the unregister in onDestroyView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        tempNetWorkType = NetUtils.getNetWorkTypeName(baseActivity);
        initNetWorkReceiver();
        EventBus.getDefault().register(this);
        tvToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeated tap is tracked and then dropped, so one gesture cannot open the
                // login page twice.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Picks the phone-auth route or the login route from CommentUtils.isOpenPhoneAuth,
                // and passes an int extra fromWhere of 2 either way.
                ARouter.getInstance().build(CommentUtils.isOpenPhoneAuth(getActivity()) ? "/passport/PhoneAuthActivity" : "/passport/LoginActivity").withInt("fromWhere", 2).navigation(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Logged out: hide the list and temporary footer and show the login prompt. Logged in:
        // show the list and give the presenter the numeric user id, which is skipped when the id
        // string is empty.
        if (!BaseLoginUtil.haveUser()) {// 没有用户信息，需要登录
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setVisibility(View.GONE);
            llTempFootview.setVisibility(View.GONE);
            unloginView.setVisibility(View.VISIBLE);

        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setVisibility(View.VISIBLE);
            unloginView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                // Long.valueOf throws if the stored id is not numeric, and nothing in initData
                // catches it.
                mPresenter.setUserId(Long.valueOf(BaseLoginUtil.getUserId()));
            }

        }
        // Runs for both login states, so the adapter and list listeners are set up even while the
        // login prompt is showing.
        initVisitData();

    }

    /**
     * Prepares the presenter's local database helper before its adapter, then wires
     * pull-to-refresh, load-more and the state layout buttons. Each part is guarded against a
     * missing view.
     */
    private void initVisitData() {
        mPresenter.initDBHelper(baseActivity);

        mPresenter.initAdapter(showRecyclerview);

        if (refreshLayout != null) {
            //下拉刷新
            refreshLayout.setEnableRefresh(true);
            // The listener's parameter shadows the field of the same name. A pull re-enables
            // load-more, which hasMoreData may have turned off on the last page, then reloads from
            // page 1.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {// 下拉刷新
                    refreshLayout.setEnableLoadMore(true);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_BUBBLE_SHOW_DISMISS, ""));
                    refreshShowList(true);
                }
            });
            //上拉加载
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.setEnableLoadMore(true);
        }

        // Sets up the empty state's image, text and button. The error button retries a full
        // refresh, the header opens the ticket log, and the empty button posts two main-page
        // events.
        if (stateLayout != null) {
            stateLayout.setEmptyButtonIsShow(true)
                    .setEmptyIvRes(R.drawable.img_cinemablank)
                    .setHeaderViewIsShow(true)
                    .setEmptyTvContent(R.string.play_show_empty_text)
                    .setEmptyButtonContent(R.string.to_buy_ticket)
                    .setErrorButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same fast-tap guard as the login button: the tap is tracked, then
                            // ignored.
                            if (DoubleClickUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                return;
                            }
                            refreshShowList(true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).setLlHeaderMovieLogClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                return;
                            }
                            ARouter.getInstance().build("/videohall/TicketLogActivity").navigation();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).setEmptyButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                return;
                            }
                            // Scroll-to-top is posted before the buy-page event; both carry null
                            // arguments.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOWING_FRAGMENT_SCROLLTO_TOP, null, null));
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        }
                    });

        }

    }

    /**
     * Receives the presenter's adapter. The header added here takes adapter position 0, so list
     * index i is shown at position i + 1; both anchor searches depend on that offset.
     */
    @Override
    public void setAdapter(VideoHallAdapter adapter) {
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false);
        showRecyclerview.setLayoutManager(manager);
        //修改notifyItemChanged 闪动的问题
        ((SimpleItemAnimator) showRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

        View headview = View.inflate(baseActivity, R.layout.header_play_show, null);
        headview.findViewById(R.id.vh_head_log_ll).setOnClickListener(this);
        adapter.addHeaderView(headview);
        // The footer is attached but starts hidden.
        View footview = View.inflate(baseActivity, R.layout.footer_play_show, null);
        adapter.addFooterView(footview);
        adapter.getFooterLayout().setVisibility(View.GONE);
        adapter.setHeaderFooterEmpty(false, false);
        footview.findViewById(R.id.iv_btn_2my_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    return;
                }
                // When checkNetState returns true, the click ends here without navigating, though
                // it is still tracked.
                if (mPresenter.checkNetState()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ARouter.getInstance().build("/ticket/TicketFolderActivity").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        showRecyclerview.setAdapter(adapter);
    }

    /**
     * Runs on the main thread. The whole dispatch is inside try/catch, so a bad argument, such as
     * a non-numeric arg1 in the progress case, only prints a stack trace.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        try {
            switch (event.code) {
                case MessageEvent.PLAY_MOVIE_FINISH: {
                    // Passes arg2 with false, while the PLAY_FINISH case passes arg1 with true.
                    mPresenter.onPlayFinish(event.arg2, false);
                    break;
                }
                // Passes arg1, parsed as an Integer, and arg2 unchanged to the presenter's local
                // progress update.
                case 114: {
                    // 修改本地进度
                    mPresenter.updateDbProgress(Integer.valueOf(event.arg1), event.arg2);
                    break;
                }
                case MessageEvent.PLAY_FINISH: {
                    //点播播放完成
                    final String fromFileName = event.arg1;
                    final String localFileKey = event.arg2;
                    mPresenter.onPlayFinish(fromFileName, true);
                    break;
                }
                // These events only set the static flag. The list is reloaded later by msgRefresh,
                // when onHiddenChanged shows the fragment again. Being static, the flag is shared
                // by every instance of this fragment.
                case MessageEvent.PAY_SUCCESS:
                case MessageEvent.TAKE_TICKET_RED_POINT:
                case MessageEvent.EVENT_1V1_BIND_CHANGE:
                case MessageEvent.EVENT_PRIVATE_USER_COMING:
                case MessageEvent.EVENT_DISMISS_FROM_PRIVATE_DETAIL:
                    // 用户收到票，下次显示时刷新
                    LogUtils.e("用户收到票=======");
                    isMsgRefresh = true;
                    break;
                case MessageEvent.COUNT_DOWN_TIME_CHANG_LIST: {
                    refreshShowList(true);
                    break;
                }
                // Forwards arg1 to the presenter to start a download requested from the play page.
                case MessageEvent.PLAY_CACHE: { //下载
                    mPresenter.fromPlayPageDownload(event.arg1);
                    break;
                }
                // Shows the list and hides the login prompt, then reloads from page 1. Unlike
                // LOGIN_SUCCESS, it neither re-enables pull-to-refresh nor updates the user id.
                case MessageEvent.GIVE_TICKET_SUCCESS: //登录
                case MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA: //登录
                    refreshLayout.setVisibility(View.VISIBLE);
                    unloginView.setVisibility(View.GONE);
                    refreshShowList(true);
                    break;
                // Clears the presenter's user state and sets the user id to 0. Any running
                // downloads are paused so none keep going after logout. Then the list is hidden
                // and the login prompt shown.
                case MessageEvent.LOGOUT_SUCCESS: { //登出
                    mPresenter.logout();
                    mPresenter.setUserId(0L);
                    if (PlayShowDownloadTaskManager.getImpl().isDownloading) {
                        PlayShowDownloadTaskManager.getImpl().pauseAll();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    llTempFootview.setVisibility(View.GONE);
                    unloginView.setVisibility(View.VISIBLE);
                    break;
                }
                // Repeats the logged-in branch of initData, also hides the temporary footer, then
                // reloads from page 1.
                case MessageEvent.LOGIN_SUCCESS: { //注册
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setVisibility(View.VISIBLE);
                    unloginView.setVisibility(View.GONE);
                    llTempFootview.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                        mPresenter.setUserId(Long.valueOf(BaseLoginUtil.getUserId()));
                    }
                    refreshShowList(true);
                    break;
                }

                default: {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 外部锚点：记录需要定位的影片
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageStickyEvent(MessageEvent messageEvent) {
        // Because the subscription is sticky, an event posted before the EventBus registration in
        // initData is still delivered on registration. It stores the external anchor that
        // findMoveToPosition reads when the next page arrives. arg2 must be a numeric string;
        // Long.valueOf throws otherwise, and this handler has no catch.
        switch (messageEvent.code) {
            case MessageEvent.VIDEO_TO_PLAY_SCROLL: {
                moveToFileName = messageEvent.arg1;
                moveToSkuID = Long.valueOf(messageEvent.arg2);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Listens for the connectivity-change action; onDestroyView unregisters this receiver.
     */
    private void initNetWorkReceiver() {
        broadcastReceiverNetWork = new BroadcastReceiverNetWork();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        baseActivity.registerReceiver(broadcastReceiverNetWork, filter);
    }

    /**
     * Returns early while a loading dialog is already showing, so overlapping loads share one
     * dialog instead of stacking several.
     */
    @Override
    public void showLoading() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(baseActivity, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }


    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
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
     * Releases what setup acquired: the presenter, the network receiver, any loading dialog, and
     * the EventBus registration from initData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroy();
        if (broadcastReceiverNetWork != null && baseActivity != null) {
            baseActivity.unregisterReceiver(broadcastReceiverNetWork);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ends both the refresh and load-more spinners. refreshShowList calls it when an offline
     * load-more has nothing to fetch.
     */
    @Override
    public void onRefreshFinish() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * An inner class, so it can reach mPresenter and tempNetWorkType directly.
     */
    public class BroadcastReceiverNetWork extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String currentNetWorkType = NetUtils.getNetWorkTypeName(context);
            // 3G and 4G both call onChangeTo4G. A call happens only when the type changes: after
            // WIFI, a 4G broadcast calls onChangeTo4G once, and a second 4G broadcast calls
            // nothing. Any other type name calls nothing, but still becomes the last-seen type.
            switch (currentNetWorkType) {
                case "NETWORK_4G":
                    if (!"NETWORK_4G".equals(tempNetWorkType)) {
                        mPresenter.onChangeTo4G();
                        LogUtils.d("缓存时网络发生变化,当前切换到:  NETWORK_4G");
                    }
                    break;
                case "NETWORK_3G":
                    if (!"NETWORK_3G".equals(tempNetWorkType)) {
                        mPresenter.onChangeTo4G();
                        LogUtils.d("缓存时网络发生变化,当前切换到:  NETWORK_3G");
                    }
                    break;
                case "NETWORK_WIFI":
                    if (!"NETWORK_WIFI".equals(tempNetWorkType)) {
                        mPresenter.onChangeToWiFi();
                        LogUtils.d("缓存时网络发生变化,当前切换到:  NETWORK_WIFI");
                    }
                    break;
                case "NETWORK_NO":
                    if (!"NETWORK_NO".equals(tempNetWorkType)) {
                        mPresenter.onNetworkNo();
                    }
                    break;
            }
            // Saved after the switch, so the next broadcast is compared against this one.
            tempNetWorkType = currentNetWorkType;
        }
    }

    /**
     * Requests both storage permissions. On grant, the clicked item goes back to the presenter;
     * both denial callbacks are empty, so the action is dropped.
     */
    @Override
    public void requestPermission(PlayShowListItemEntity clickItem) {
        String[] permissions;
        permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        myAppPermissIonUtils = new MyAppPermissIonUtils();
        myAppPermissIonUtils.requestUserPermission(baseActivity, permissions, new MyAppPermissIonUtils.userPermissionListener() {
            @Override
            public void permissionScuess() {
                mPresenter.onRequestPermissionSuccess(clickItem);
            }

            @Override
            public void permissionFailure() {
            }

            @Override
            public void permissionFailureWithAskNeverAgain() {
            }
        });

    }

    @Override
    public void showErrorView() {
        stateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView(boolean isShowFooterView) {
        stateLayout.setViewState(1);
    }

    @Override
    public void showLoadingView() {
        stateLayout.setViewState(3);
    }

    @Override
    public void showSuccessView() {
        stateLayout.setViewState(0);
    }

    @Override
    public void isShowTempFootView(boolean isShow) {
        llTempFootview.setVisibility(View.GONE);
    }

    /**
     * Touching outside cannot dismiss this dialog, so the user has to pick one of its buttons.
     */
    @Override
    public void showDialog(String content, String leftContent, String rightContent, boolean onlyOneButton, AlertDialog.ClickListener listener) {
        AlertDialog mAlertDialog = new AlertDialog(baseActivity, content, leftContent, rightContent, onlyOneButton, listener);
        mAlertDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(baseActivity, mAlertDialog);
    }

    /**
     * Same navigation as the footer's ticket button, but without click tracking.
     */
    public void onViewClicked() {
        if (mPresenter.checkNetState()) {
            return;
        }
        ARouter.getInstance().build("/ticket/TicketFolderActivity").navigation();
    }

    /**
     * Handles the header's ticket-log entry registered in setAdapter. Fast repeat taps are tracked
     * and dropped.
     */
    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            return;
        }
        if (v.getId() == R.id.vh_head_log_ll) {
            ARouter.getInstance().build("/videohall/TicketLogActivity").navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 判断上次点击了哪一个点播，并且定位到该位置
     */
    private PlayShowListItemEntity clickItem;
    /**
     * Next page number to request, starting at 1. Every full refresh resets it to 1, and
     * hasMoreData(true) advances it.
     */
    private int offsetIndex = 1;
    /**
     * 点播列表数据
     */
    private List<PlayShowListItemEntity> mList = new ArrayList<>();
    /**
     * External anchor from the sticky event. A moveToSkuID of 0 means matching by film name;
     * clearMovieTo resets both fields when a match is found or on pause.
     */
    private String moveToFileName;
    private long moveToSkuID;
    /**
     * Set from isEnd in getShowListSuccess. It stops both anchor searches from requesting pages
     * past the last one.
     */
    private boolean hasMorePages = true;


    // 查找锚点
    private void findClickItem(List<PlayShowListItemEntity> list) {
        // An item matches on both roomId and ticket number. On a match, clickItem is cleared so
        // later pages are not searched again, and the list scrolls past the header: the third item
        // (i = 2) goes to adapter position 3. A null list does nothing, not even a next-page
        // request.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PlayShowListItemEntity entity = list.get(i);
                if (entity.roomId == clickItem.roomId && entity.ticketNo.equals(clickItem.getTicketNo())) {
                    clickItem = null;
                    showRecyclerview.scrollToPosition(i + 1);
                    LogUtils.i(TAG, "内部锚点查找到目标点：" + i);
                    return;
                }
            }
            // Not on this page, so request the next page if there is one. getShowListSuccess
            // searches again on each page it receives, and the search ends when the item is found
            // or hasMoreData is false.
            LogUtils.i(TAG, "内部锚点没有查找到目标点，继续分页查找: " + offsetIndex);
            if (hasMorePages) {
                refreshShowList(false);
            }
        }
    }

    /**
     * Returns without searching or paging when there is no name anchor, the view or list is
     * missing, or the list is empty. The guard checks moveToFileName, so a skuId anchor with an
     * empty name is never searched.
     */
    private void findMoveToPosition() {
        if (TextUtils.isEmpty(moveToFileName)) {
            return;
        }
        if (showRecyclerview == null) {
            return;
        }
        if (mList == null) {
            return;
        }
        if (mList.size() == 0) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            String filmName = mList.get(i).filmName;
            long skuID = mList.get(i).skuId;
            // For example, moveToSkuID 42 matches only the row with skuId 42, whatever its name;
            // with 0, the first row whose filmName equals moveToFileName wins.
            if (0 != moveToSkuID) {
                // 有 skuID 时通过 skuID 去定位
                if (skuID == moveToSkuID) {
                    showRecyclerview.scrollToPosition(i + 1);
                    clearMovieTo();
                    LogUtils.i(TAG, "外部锚点查找到目标点：" + i);
                    return;// 查到了就不需要往下走了
                }
            } else {
                // 否则通过 filmName 去定位
                if (filmName.equals(moveToFileName)) {
                    showRecyclerview.scrollToPosition(i + 1);
                    clearMovieTo();
                    LogUtils.i(TAG, "外部锚点查找到目标点：" + i);
                    return;// 查到了就不需要往下走了
                }
            }
        }

        // Reached only when no row matched; the anchor is kept so the next page is searched too.
        LogUtils.i(TAG, "外部锚点没有查找到目标点，继续分页查找: " + offsetIndex);
        if (hasMorePages) {
            refreshShowList(false); // 在点播列表中找不到目标影片，继续分页找
        }
    }

    /**
     * Returns to the no-anchor state, where findMoveToPosition exits at its first check.
     */
    private void clearMovieTo() {
        moveToSkuID = 0;
        moveToFileName = "";
    }


    /**
     * 刷新点播列表
     */
    @Override
    public void refreshShowList(boolean isRefresh) {
        // Returns silently before the presenter is injected or before attach. A full refresh
        // restarts at page 1, while load-more keeps offsetIndex. Offline, a toast is shown; a full
        // refresh then reads the local database, and a load-more just stops the spinners.
        if (mPresenter == null || baseActivity == null) {
            return;
        }
        if (isRefresh) {
            offsetIndex = 1;
        }
        if (!NetUtils.isNetworkAvailable(baseActivity)) {
            ToastUtil.showToast(getActivity(), R.string.video_hall_network_error);
            if (isRefresh) {
                mPresenter.getDataFromDB();
            } else {
                onRefreshFinish();
            }
            return;
        }

        mPresenter.getShowList(offsetIndex, isRefresh);
    }

    @Override
    public void onLoadMoreComplete() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    /**
     * Stores the item as the internal anchor for the next list load; onPause clears it.
     */
    @Override
    public void onClickItem(PlayShowListItemEntity entity) {
        //保存一下点击目标
        clickItem = entity;
    }

    /**
     * Resolves the service again if initView has not set it, so this call does not depend on view
     * creation order.
     */
    @Override
    public void roomFromScreenExit(String trusteeshipRoomID) {
        if (mSceneInfoService == null) {
            mSceneInfoService = ARouter.getInstance().navigation(ModuleVideoSessionService.class);
        }
        mSceneInfoService.roomFromScreenExit(trusteeshipRoomID);
    }

    /**
     * Replaces the stored list with the presenter's list, so the anchor indexes found below refer
     * to this list.
     */
    @Override
    public void getShowListSuccess(List<PlayShowListItemEntity> mList, boolean isEnd) {
        LogUtils.i(TAG, "获取成功: " + offsetIndex);
        this.mList = mList;
        // The internal anchor set by onClickItem is handled first. The external sticky-event
        // anchor is looked at only when there is no clicked item.
        // The presenter passes isEnd == 1, so the flag is true on the last page.
        hasMorePages = !isEnd;
        if (clickItem != null) {// 说明是从点播点进来的
            findClickItem(mList);
            // Clears the anchor on the last page whether or not it was found, so an item that is
            // never found does not affect later loads.
            if (isEnd) {// 如果没有更多数据了，就清掉目标点
                clickItem = null;
            }
            return;
        } else {
            // On the last page, this page is searched but no further page is requested.
            findMoveToPosition();
        }
    }

    /**
     * Only toggles load-more; unlike hasMoreData, it never changes offsetIndex.
     */
    @Override
    public void hasMoreDataDB(boolean hasMoreData) {
        if (hasMoreData) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * For example, after page 1 reports more data, offsetIndex becomes 2, so the next load-more or
     * anchor search requests page 2.
     */
    @Override
    public void hasMoreData(boolean hasMoreData) {
        if (hasMoreData) {
            offsetIndex++;
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshShowList(false);

    }

    @Override
    public void onIsLoadMoreData() {
    }

    @Override
    public void onNoLoadMoreData() {
    }

    @Override
    public void premiereSuccess() {
    }

    /**
     * Clears both anchors, so a search started before leaving cannot move the list after the user
     * returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        clickItem = null;
        clearMovieTo();
        isForground = false;
    }

    /**
     * Every resume reloads the list from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        isForground = true;
        refreshShowList(true);
    }

    /**
     * When hidden, records stopTime. When shown, sets startTime only if the fragment has never
     * been hidden (stopTime still 0), then reloads if an event left the pending flag set.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null || hidden) {
            stopTime = System.currentTimeMillis();

        } else {
            if (stopTime == 0) {
                startTime = System.currentTimeMillis();
            }
            msgRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the static flag before reloading, so one batch of events leads to a single full
     * reload.
     */
    private void msgRefresh() {
        if (isMsgRefresh) {
            isMsgRefresh = false;
            refreshShowList(true);
        }
    }

    @Override
    public void setData(Object data) {

    }

}
