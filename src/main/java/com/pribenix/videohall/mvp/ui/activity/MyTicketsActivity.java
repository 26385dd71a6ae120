/*
 * Shows the user's tickets as a paged, pull-to-refresh list and relays login, playback, download
 * and network signals to MyTicketsPresenter, which loads the data and calls back through the
 * MyTicketsContract.View methods here. Dagger injection fills mPresenter. initData then records
 * the network type and registers a connectivity receiver and the EventBus subscriber, both
 * released in onDestroy. initVisitData wires the database helper, adapter, refresh and
 * state-layout handlers. onResume and pull-to-refresh reload from page 1, while load-more requests
 * offsetIndex, which only hasMoreData advances; offline, a refresh falls back to the presenter's
 * database data.
 */
package com.pribenix.videohall.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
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
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.module_videosession.service.ModuleVideoSessionService;
import com.pribenix.videohall.R;
import com.pribenix.videohall.di.component.DaggerMyTicketsComponent;
import com.pribenix.videohall.di.module.MyTicketsModule;
import com.pribenix.videohall.download.PlayShowDownloadTaskManager;
import com.pribenix.videohall.mvp.contract.MyTicketsContract;
import com.pribenix.videohall.mvp.presenter.MyTicketsPresenter;
import com.pribenix.videohall.mvp.ui.adapter.MyTicketsAdapter;
import com.pribenix.videohall.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/videohall/MyTicketsActivity")
public class MyTicketsActivity extends BaseActivity<MyTicketsPresenter> implements MyTicketsContract.View, View.OnClickListener, OnLoadMoreListener {


    /**
     * Set true in onResume and false in onPause; the presenter reads it through isForgroud.
     */
    private boolean isForground;//是否在前台显示
    private RecyclerView showRecyclerview;
    private TopBarView topbar;
    private Dialog loadingDialog;
    private SmartRefreshLayout refreshLayout;
    private BroadcastReceiverNetWork broadcastReceiverNetWork;
    /**
     * Last network type name seen; the receiver compares each broadcast against it so presenter
     * callbacks fire only when the type changes.
     */
    private String tempNetWorkType = "";
    private List<PlayShowListItemEntity> mList = new ArrayList<>();
    /**
     * 1-based page index passed to getShowList: reset to 1 on every refresh and advanced only by
     * hasMoreData(true).
     */
    private int offsetIndex = 1;  //当前偏移量
    private StateLayout stateLayout;
    /**
     * Static, so it is shared by every instance of this activity; set true on PAY_SUCCESS or
     * TAKE_TICKET_RED_POINT.
     */
    public static boolean isMsgRefresh;//剧场消息


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // inject assigns mPresenter, which every later method here calls through, and
        // MyTicketsModule receives this activity as the view.
        DaggerMyTicketsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .myTicketsModule(new MyTicketsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_tickets;
    }

    private ModuleVideoSessionService mSceneInfoService;
    @Override
    public void initView(Bundle savedInstanceState) {

        topbar = findViewById(R.id.topbar);
        showRecyclerview = findViewById(R.id.show_recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
        stateLayout = findViewById(R.id.state_layout);
        // Looked up through ARouter here; roomFromScreenExit looks it up again if this result was
        // null.
        mSceneInfoService = ARouter.getInstance().navigation(ModuleVideoSessionService.class);

        topbar.initTopbar(0, getString(R.string.my_tickets), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before the receiver is registered, so a first broadcast reporting the same type
        // triggers no presenter callback.
        tempNetWorkType = NetUtils.getNetWorkTypeName(this);

        initNetWorkReceiver();
        EventBus.getDefault().register(this);
        // Logged-out users get a hidden, non-refreshable list; a later LOGIN_SUCCESS event
        // reverses this.
        if(!BaseLoginUtil.haveUser()){
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setVisibility(View.VISIBLE);
            // The id is parsed with Long.valueOf, so a non-numeric id throws NumberFormatException
            // here; an empty id leaves the presenter's user id unset.
            if(!TextUtils.isEmpty(BaseLoginUtil.getUserId())) mPresenter.setUserId(Long.valueOf(BaseLoginUtil.getUserId()));
        }
        initVisitData();
    }

    private void initVisitData() {
        // The database helper is set up ahead of the adapter and before any refresh can reach
        // getDataFromDB.
        mPresenter.initDBHelper(this);
        mPresenter.initAdapter(showRecyclerview);
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Re-enabled because hasMoreData(false) or hasMoreDataDB(false) may have
                    // turned load-more off during the previous round of pages.
                    refreshlayout.setEnableLoadMore(true);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_BUBBLE_SHOW_DISMISS, ""));
                    refreshShowList(true);
                }
            });
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.setEnableLoadMore(true);
        }

        if (stateLayout != null) {
            stateLayout.setEmptyButtonIsShow(true)
                    .setEmptyIvRes(R.drawable.img_cinemablank)
                    .setEmptyTvContent(R.string.play_show_empty_text)
                    .setEmptyButtonContent(R.string.to_buy_ticket)
                    .setErrorButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A fast repeat click is still reported to the analytics tracker but
                            // does nothing else; the same guard protects the other two buttons and
                            // onClick.
                            if (DoubleClickUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            refreshShowList(true);

                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .setLlHeaderMovieLogClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DoubleClickUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            ARouter.getInstance().build("/videohall/TicketLogActivity").navigation();

                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .setEmptyButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (DoubleClickUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            // Both requests go out as EventBus broadcasts, so this activity needs
                            // no reference to the screens that scroll to top and switch to buying.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOWING_FRAGMENT_SCROLLTO_TOP, null, null));
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));

                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
        }
    }

    @Override
    public void setAdapter(MyTicketsAdapter adapterNew) {

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        showRecyclerview.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) showRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        showRecyclerview.setAdapter(adapterNew);
    }

    private MyAppPermissIonUtils myAppPermissIonUtils;

    // 接受eventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // An exception thrown while handling any message, for example a non-numeric arg1 in the
        // progress case, is caught and only printed.
        try {

            switch (event.code) {
                case MessageEvent.LOGIN_SUCCESS: {//登陆成功
                    // Mirrors the logged-in branch of initData, then reloads page 1 for the new
                    // user.
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(BaseLoginUtil.getUserId())) mPresenter.setUserId(Long.valueOf(BaseLoginUtil.getUserId()));
                    refreshShowList(true);
                    break;

                }
                case MessageEvent.LOGOUT_SUCCESS: {//退出登录
                    mPresenter.logout();
                    mPresenter.setUserId(0L);
                    // Running downloads are paused on logout; the list is then hidden and refresh
                    // disabled.
                    if (PlayShowDownloadTaskManager.getImpl().isDownloading) {
                        PlayShowDownloadTaskManager.getImpl().pauseAll();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                // A given ticket and a bought ticket are handled the same way: show the list and
                // reload from page 1.
                case MessageEvent.GIVE_TICKET_SUCCESS:
                case MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA://购票成功刷新
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshShowList(true);
                    break;
                case MessageEvent.PAY_SUCCESS:
                case MessageEvent.TAKE_TICKET_RED_POINT:
                    LogUtils.e("用户收到票=======");
                    // Only the static flag is set; this handler does not reload the list.
                    isMsgRefresh = true;
                    break;
                case MessageEvent.PLAY_FINISH: { //从播放页退出
                    String finishId = event.arg1;
                    String videoId = event.arg2;
                    // The finished id comes from arg1 and is passed with true; PLAY_MOVIE_FINISH
                    // below passes arg2 with false instead.
                    mPresenter.onPlayFinish(finishId, true);
                    break;
                }
                case MessageEvent.PLAY_CACHE: { //下载一场下一场

                    mPresenter.fromPlayPageDownload(event.arg1);
                    break;
                }
                case 114: { //更新进度
                    // arg1 is parsed with Integer.valueOf and passed with arg2 to the presenter's
                    // database progress update; a non-numeric arg1 lands in the catch below.
                    mPresenter.updateDbProgress(Integer.valueOf(event.arg1), event.arg2);
                    break;
                }
                case MessageEvent.PLAY_MOVIE_FINISH: {//缓存完成
                    mPresenter.onPlayFinish(event.arg2, false);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化网络变化广播
     */
    private void initNetWorkReceiver() {
        // Unregistered in onDestroy; as an inner class the receiver holds a reference to this
        // activity.
        broadcastReceiverNetWork = new BroadcastReceiverNetWork();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(broadcastReceiverNetWork, filter);
    }

    public class BroadcastReceiverNetWork extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String netWorkType = NetUtils.getNetWorkTypeName(context);
            // Example: the last type is NETWORK_WIFI and a broadcast reports NETWORK_4G, so
            // onChangeTo4G runs once; a second 4G broadcast then does nothing. NETWORK_3G also
            // calls onChangeTo4G.
            switch (netWorkType) {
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
                default:
                    break;
            }
            // Updated after every broadcast, including unmatched type names, so the next change is
            // measured from this one.
            tempNetWorkType = netWorkType;
        }

    }

    @Override
    public void showLoading() {
        // Returns early so repeated calls never stack a second dialog over one already showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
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
    protected void onDestroy() {
        // Undoes the setup in initData: the receiver and the EventBus subscription are removed,
        // and any loading dialog is dismissed.
        super.onDestroy();
        if (broadcastReceiverNetWork != null) {
            unregisterReceiver(broadcastReceiverNetWork);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefreshFinish() {
        // Ends both indicators, since the caller may be finishing either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showDialog(final String title, String leftName, String rightName, boolean delete, final AlertDialog.ClickListener dialogListener) {
        AlertDialog dialog = new AlertDialog(this, title, leftName, rightName, delete, dialogListener);
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(this, dialog);
    }

    public void onViewClicked() {
        // A true result from checkNetState stops navigation to the ticket folder.
        if (this.mPresenter.checkNetState()) {
            return;
        }
        ARouter.getInstance().build("/ticket/TicketFolderActivity").navigation();
    }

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

    @Override
    public void showErrorView() {

        // StateLayout states used in this class: 0 success, 1 empty, 2 error, 3 loading.
        stateLayout.setViewState(2);
    }

    @Override
    public void onClickItem(PlayShowListItemEntity data) {
    }

    @Override
    public void requestPermission(PlayShowListItemEntity data) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        myAppPermissIonUtils = new MyAppPermissIonUtils();
        // Only a granted request reaches the presenter; a denial or never-ask-again answer makes
        // no call.
        myAppPermissIonUtils.requestUserPermission(this, permissions, new MyAppPermissIonUtils.userPermissionListener() {
            @Override
            public void permissionScuess() {
                mPresenter.onRequestPermissionSuccess(data);
            }

            @Override
            public void permissionFailureWithAskNeverAgain() {
            }

            @Override
            public void permissionFailure() {

            }
        });
    }

    @Override
    public void showEmptyView(boolean isCenter) {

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
    public void onResume() {
        super.onResume();
        isForground = true;
        // Runs on every resume, including the first one after initData, so the list is reloaded
        // from page 1 each time the activity comes to the foreground.
        refreshShowList(true);
    }

    @Override
    public void refreshShowList(boolean isRefresh) {
        // Returns without loading when no presenter has been injected.
        if (this.mPresenter == null) return;
        if (isRefresh) {
            offsetIndex = 1;
        }
        // Offline example: a refresh resets offsetIndex to 1 and loads from the database, while a
        // load-more keeps its index and only stops the indicators.
        if (!NetUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.video_hall_network_error);
            if (isRefresh) {
                mPresenter.getDataFromDB();
            } else {
                onRefreshFinish();
            }
        } else {
            // Online trace: a refresh calls getShowList(1, true); if hasMoreData(true) follows,
            // offsetIndex becomes 2, and the next load-more calls getShowList(2, false).
            mPresenter.getShowList(offsetIndex, isRefresh);
        }
    }

    @Override
    public void onLoadMoreComplete() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void isShowTempFootView(boolean isShow) {

    }

    @Override
    public void onIsLoadMoreData() {

    }

    @Override
    public void onNoLoadMoreData() {
    }

    @Override
    public void onRefreshComplete() {

        refreshLayout.finishRefresh();
    }

    @Override
    public boolean isForgroud() {
        return isForground;
    }

    @Override
    public void getShowListSuccess(List<PlayShowListItemEntity> data, boolean isLoadMore) {
        LogUtils.i(TAG, "获取成功: " + offsetIndex);
        // Stores the presenter's list reference itself; offsetIndex is only logged.
        mList = data;
    }

    @Override
    public void roomFromScreenExit(String finishId) {
        // Looked up again in case the lookup in initView returned null.
        if (mSceneInfoService == null)
            mSceneInfoService = ARouter.getInstance().navigation(ModuleVideoSessionService.class);
        mSceneInfoService.roomFromScreenExit(finishId);
    }

    @Override
    public void hasMoreDataDB(boolean hasMore) {
        // Toggles load-more for database-backed pages without advancing offsetIndex.
        if (hasMore) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void hasMoreData(boolean hasMore) {
        if (hasMore) {
            // The only place the page index advances, so the next load-more asks for the following
            // page.
            offsetIndex++;
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // false keeps offsetIndex, so the page chosen by the last hasMoreData(true) is requested.
        refreshShowList(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so isForgroud reports false while the activity is paused.
        isForground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void killMyself() {
    }
}
