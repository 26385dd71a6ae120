/*
 * Shows the user's ticket list in a refreshable, pageable recycler view and hands nearly all data
 * work to the injected presenter, which reports back through the contract view methods. A refresh
 * resets the page counter to 1 and then either asks the presenter for that page online or reads
 * the local database copy offline. hasMoreData advances the counter, so the next load-more fetches
 * the following page. EventBus messages about login, logout, tickets and playback are handled on
 * the main thread while the fragment is registered between initData and onDestroyView. Each
 * onResume triggers a fresh refresh.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerCommonTicketComponent;
import cn.melvono.mingzhi.motv.mvp.contract.CommonTicketContract;
import cn.melvono.mingzhi.motv.mvp.presenter.CommonTicketPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.activity.TicketFolderNewActivity;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.module_videosession.service.ModuleVideoSessionService;
import com.pribenix.videohall.download.PlayShowDownloadTaskManager;
import com.pribenix.videohall.mvp.ui.adapter.MyTicketsAdapter;
import com.pribenix.videohall.widget.WrapContentLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the load-more listener itself, so the refresh layout's load-more gesture lands in
 * onLoadMore at the bottom of the class.
 */
public class CommonTicketFragment extends BaseFragment<CommonTicketPresenter> implements CommonTicketContract.View, View.OnClickListener, OnLoadMoreListener {

    private RecyclerView showRecyclerview;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    /**
     * Page number for the next online request. It starts at 1, is reset to 1 on each refresh, and
     * rises by one only when hasMoreData(true) arrives, so a load-more requests whatever page the
     * counter holds at that moment.
     */
    private int offsetIndex = 1;
    /**
     * Static flag, so every instance shares it; onEvent sets it to true when a ticket-received
     * event arrives.
     */
    public  static boolean isMsgRefresh;

    /**
     * Fetched through ARouter in onViewCreated, and looked up again in roomFromScreenExit if it is
     * still null there.
     */
    private ModuleVideoSessionService mSceneInfoService;
    /**
     * Kept in a field and replaced by a new helper on each requestPermission call.
     */
    private MyAppPermissIonUtils myAppPermissIonUtils;

    public static CommonTicketFragment newInstance() {
        return new CommonTicketFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the contract view, then injects it,
        // which fills mPresenter.
        DaggerCommonTicketComponent
                .builder()
                .appComponent(appComponent)
                .view(this).build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_common_ticket, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These three views are used later without null checks in several places, so they must be
        // found here before initData or the view callbacks run.
        showRecyclerview = view.findViewById(R.id.show_recyclerview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        stateLayout = view.findViewById(R.id.state_layout);

        // Resolves the session service by its interface through ARouter.
        mSceneInfoService = ARouter.getInstance()
                .navigation(ModuleVideoSessionService.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must stay paired with the unregister in onDestroyView, so that one registration matches
        // one view lifetime.
        EventBus.getDefault().register(this);
        // When logged out, the refresh layout is hidden and disabled. When logged in, it is shown
        // and the numeric user id goes to the presenter. An empty id skips setUserId, and a
        // non-numeric id would make Long.valueOf throw NumberFormatException.
        if (!BaseLoginUtil.haveUser()) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setVisibility(View.GONE);
        }else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                mPresenter.setUserId(Long.valueOf(BaseLoginUtil.getUserId()));
            }
        }

        // Runs in both branches, so the adapter and listeners are set up even while logged out. It
        // re-enables refresh unconditionally, but the layout stays GONE until a login.
        initVisitData();
    }

    private void initVisitData() {
        mPresenter.initDBHelper(getActivity());
        // Adapter creation is left to the presenter; setAdapter below is the view-side method that
        // installs a MyTicketsAdapter on this recycler.
        mPresenter.initAdapter(showRecyclerview);
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Pull-to-refresh turns load-more back on, because an earlier
                    // hasMoreData(false) may have disabled it. It then posts event 139 and reloads
                    // from page 1.
                    refreshLayout.setEnableLoadMore(true);
                    EventBus.getDefault().post(new MessageEvent(139, ""));
                    //刷新票夹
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
                public void onClick(View v) {
                    // A click caught by the fast-click guard is still reported to the analytics
                    // helper but otherwise ignored. Every click listener in this class follows the
                    // same pattern.
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The error button retries from page 1.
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
                    ARouter.getInstance()
                            .build("/videohall/TicketLogActivity")
                            .navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }).setEmptyButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Posts the go-to-buy event and closes the host. The cast assumes the host is
                    // TicketFolderNewActivity; any other host throws ClassCastException.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));
                    ((TicketFolderNewActivity) getActivity()).finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void setAdapter(MyTicketsAdapter adapter) {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Installs a vertical, non-reversed layout manager, then turns off change animations so
        // rows updated in place redraw without a cross-fade. That cast needs the recycler's item
        // animator to be a SimpleItemAnimator, which the default one is.
        showRecyclerview.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) showRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        showRecyclerview.setAdapter(adapter);
    }

    /**
     * ThreadMode.MAIN lets the handler touch views directly. Any exception inside a case is caught
     * and only printed, which leaves the list as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        try {
            switch (event.code) {
                // A given-away ticket or a refresh request shows the list again and reloads page
                // 1.
                case MessageEvent.GIVE_TICKET_SUCCESS:
                case MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA:
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshShowList(true);
                    break;
                // Repeats initData's logged-in branch, including the numeric parse of the user id,
                // then reloads.
                case MessageEvent.LOGIN_SUCCESS:
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                        mPresenter.setUserId(Long.valueOf(BaseLoginUtil.getUserId()));
                    }
                    refreshShowList(true);
                    break;
                case MessageEvent.LOGOUT_SUCCESS:
                    // On logout the presenter's state is cleared, the user id is reset to 0,
                    // running downloads are paused and the list is hidden.
                    mPresenter.logout();
                    mPresenter.setUserId(0L);
                    if (PlayShowDownloadTaskManager.getImpl().isDownloading) {
                        PlayShowDownloadTaskManager.getImpl().pauseAll();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    break;
                // Code 108 and the red-point event only set the static flag; no reload happens
                // here.
                case 108:
                case MessageEvent.TAKE_TICKET_RED_POINT:
                    LogUtils.e("用户收到票=======");
                    isMsgRefresh = true;
                    break;
                case MessageEvent.PLAY_FINISH:
                    String videoEpisodeNumber = event.arg1;
                    String playEndBack = event.arg2;
                    // For an episode, arg1 carries the episode number and the flag is true. A
                    // movie finish passes arg2 with false instead.
                    mPresenter.onPlayFinish(videoEpisodeNumber, true);
                    break;
                case MessageEvent.PLAY_MOVIE_FINISH:
                    mPresenter.onPlayFinish(event.arg2,false);
                    break;
                case MessageEvent.PLAY_CACHE:
                    mPresenter.fromPlayPageDownload(event.arg1);
                    break;
                case 114:
                    // arg1 must parse as an integer. Otherwise NumberFormatException falls to the
                    // catch and the progress update is skipped.
                    mPresenter.updateDbProgress(Integer.valueOf(event.arg1), event.arg2);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Allows one loading dialog at a time: showLoading returns early while the current one is
     * showing, and onDestroyView dismisses it.
     */
    private Dialog loadingDialog;

    @Override
    public void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) { return; }
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails fast here, before any snackbar call.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any leftover loading dialog so it does not outlive the view, then unregisters
        // to match the register in initData.
        if (loadingDialog != null) { loadingDialog.dismiss(); }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefreshFinish() {
        // Stops both the refresh and load-more spinners, so the caller need not know which gesture
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showDialog(String content, String leftContent, String rightContent, boolean onlyOneButton, AlertDialog.ClickListener clickListener) {
        AlertDialog alertDialog = new AlertDialog(getActivity(), content, leftContent, rightContent, onlyOneButton, clickListener);
        // Touching outside does not close the dialog, so the user has to answer through its
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(getActivity(), alertDialog);
    }

    @Override
    public void killMyself() {
    }

    public void onViewClicked() {
        // Stops if the presenter's network check returns true. With no presenter, it navigates
        // without any check.
        if (mPresenter != null) {
            if (mPresenter.checkNetState()) {
                return;
            }
        }
        ARouter.getInstance()
                .build("/ticket/TicketFolderActivity")
                .navigation();


    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // Only the header log area has a handler; clicks on other ids are just tracked.
        if (id == R.id.vh_head_log_ll) {
            ARouter.getInstance()
                    .build("/videohall/TicketLogActivity")
                    .navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onClickItem(PlayShowListItemEntity playShowListItemEntity) {
    }

    @Override
    public void isShowTempFootView(boolean showFootView) {

    }

    @Override
    public void requestPermission(final PlayShowListItemEntity playShowListItemEntity) {
        // Requests both storage permissions. On grant, the presenter continues with the same item.
        // Denial, including never-ask-again, does nothing.
        String[] permissions = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };

        myAppPermissIonUtils = new MyAppPermissIonUtils();
        myAppPermissIonUtils.requestUserPermission(getActivity(), permissions, new MyAppPermissIonUtils.userPermissionListener() {
            @Override
            public void permissionScuess() {
                if (mPresenter != null) {
                    mPresenter.onRequestPermissionSuccess(playShowListItemEntity);
                }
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

    private boolean isForground;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the refresh, so callbacks during this load see the fragment as
        // foreground. Each resume reloads page 1.
        isForground = true;
        refreshShowList(true);
    }

    @Override
    public void refreshShowList(boolean isRefresh) {
        // Without an injected presenter nothing happens, not even the offline toast.
        if (mPresenter == null) {
            return;
        }

        // A refresh restarts paging, while a load-more keeps the current counter.
        if (isRefresh) {
            offsetIndex = 1;
        }

        // Offline, a refresh shows the tickets stored in the local database, and a load-more just
        // ends the spinners.
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(getActivity(), R.string.video_hall_network_error);
            if (isRefresh) {
                mPresenter.getDataFromDB();

            } else {
                onRefreshFinish();
            }
        } else {
            // Online example: after a refresh, the presenter reports one more page, offsetIndex
            // becomes 2, and the next load-more requests page 2.
            mPresenter.getShowList(offsetIndex, isRefresh);
        }
    }

    @Override
    public void onIsLoadMoreData() {
    }

    @Override
    public void onNoLoadMoreData() {
    }

    @Override
    public void onLoadMoreComplete() {
        refreshLayout.finishLoadMore();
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
    public void getShowListSuccess(List<PlayShowListItemEntity> itemEntityList, boolean isEnd) {
        // Only logs the current page counter.
        LogUtils.i(TAG, "获取成功: " + offsetIndex);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        isForground = false;
    }

    @Override
    public void roomFromScreenExit(String displayPlayID) {
        // Lazily repeats the ARouter lookup in case onViewCreated got null.
        if (mSceneInfoService == null) {
            mSceneInfoService = ARouter.getInstance()
                    .navigation(ModuleVideoSessionService.class);
        }
        mSceneInfoService.roomFromScreenExit(displayPlayID);//  尝试房间退出
    }

    /**
     * The seven download callbacks from here to handleOnPause pass their arguments unchanged to
     * the presenter and are dropped when the presenter is null.
     */
    @Override
    public void handleUpdate(String ticketNumber, long progress, long totalLenth) {
        if (mPresenter != null) {
            mPresenter.handleUpdate(ticketNumber, progress, totalLenth);

        }
    }

    @Override
    public void handleConnect(String ticketNumber) {
        if (mPresenter != null) {
            mPresenter.handleConnect(ticketNumber);
        }
    }

    @Override
    public void handleOnStart(String ticketNumber) {
        if (mPresenter != null) {
            mPresenter.handleOnStart(ticketNumber);
        }
    }

    @Override
    public void handleOnInfo(int code, Object extraInfo, boolean isSilence) {
        if (mPresenter != null) {
            mPresenter.handleOnInfo(code, extraInfo, isSilence);

        }
    }

    @Override
    public void handleCacheErro(int cacheErroCode, String cacheErroDetail, String msg, Object obj, boolean isSilence) {
        if (mPresenter != null) {
            mPresenter.handleCacheErro(cacheErroCode, cacheErroDetail, msg, obj, isSilence);
        }

    }

    @Override
    public void handleComplete(String ticketNumber, int latestProgress) {
        if (mPresenter != null) {
            mPresenter.handleComplete(ticketNumber, latestProgress);

        }
    }

    @Override
    public void handleOnPause(String ticketNumber, long progress, long totalLength) {
        if (mPresenter != null) {
            mPresenter.handleOnPause(ticketNumber, progress, totalLength);
        }
    }

    @Override
    public void hasMoreDataDB(boolean hasMore) {
        // The database path only toggles load-more. It leaves offsetIndex alone, so offline paging
        // never moves the online counter.
        if (hasMore) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void hasMoreData(boolean hasMore) {
        // The counter advances here, not when the request is sent, so a request that never reports
        // more data leaves offsetIndex on the same page for the next try.
        if (hasMore) {
            offsetIndex++;
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshShowList(false);
    }
}
