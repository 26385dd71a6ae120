/*
 * Shows the logged-in user's play-show items in a pull-to-refresh RecyclerView, and hands loading,
 * paging, database fallback and download handling to the injected presenter. Resume, pull,
 * load-more, EventBus messages and state-layout buttons all lead into refreshShowList, which
 * resets the page counter on refresh and picks network or database. The presenter reports back
 * through view methods such as getShowListSuccess, hasMoreData and the state-view setters, and
 * hasMoreData advances offsetIndex for the next page. Two scroll anchors are kept: clickItem,
 * saved on an item click, and the moveToSkuID/moveToFileName pair, and onPause clears both.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerSpecialTicketComponent;
import cn.melvono.mingzhi.motv.mvp.contract.SpecialTicketContract;
import cn.melvono.mingzhi.motv.mvp.presenter.SpecialTicketPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.activity.TicketFolderNewActivity;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.SpecialTicketAdapter;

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
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.module_videosession.service.ModuleVideoSessionService;
import com.pribenix.videohall.download.PlayShowDownloadTaskManager;
import com.pribenix.videohall.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialTicketFragment extends BaseFragment<SpecialTicketPresenter> implements SpecialTicketContract.View, View.OnClickListener, OnLoadMoreListener {
    /**
     * Looked up through ARouter in initView; roomFromScreenExit repeats the lookup if the field is
     * still null.
     */
    private ModuleVideoSessionService mSceneInfoService;
    private RecyclerView showRecyclerview;
    private SmartRefreshLayout refreshLayout;
    /**
     * Replaced, not appended, by each getShowListSuccess call, so findMoveToPosition only searches
     * the most recently delivered list.
     */
    private List<PlayShowListItemEntity> mList = new ArrayList<>();
    /**
     * One-based page number passed to getShowList. It is reset to 1 on every refresh and
     * incremented only by hasMoreData(true).
     */
    private int offsetIndex = 1;
    /**
     * Set in onAttach; the cast throws ClassCastException if the host is not a BaseActivity. It
     * serves as the context for dialogs, database setup and the network check.
     */
    private BaseActivity baseActivity;
    private boolean isForground; //是否在前台
    private MyAppPermissIonUtils myAppPermissIonUtils;
    private Dialog loadingDialog;
    /**
     * Set by onClickItem. findClickItem clears it once it finds a match, getShowListSuccess drops
     * it when more pages remain, and onPause clears it.
     */
    private PlayShowListItemEntity clickItem;// 当前被点击的模型
    private StateLayout stateLayout;
    /**
     * Static, so a flag set while handling a message is kept across fragment instances until
     * msgRefresh consumes it.
     */
    public static boolean isMsgRefresh = false;

    /**
     * Together with moveToSkuID this forms the external anchor. findMoveToPosition returns at once
     * while this name is empty, even if a skuId is set.
     */
    private String moveToFileName;//锚点需要锚到的模型名称
    private long moveToSkuID;//锚点需要锚到的模型skuId

    public static SpecialTicketFragment newInstance() {
        return new SpecialTicketFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the view and injects it, which fills
        // mPresenter; initData and the listeners dereference it.
        DaggerSpecialTicketComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_ticket, container, false);
        showRecyclerview = view.findViewById(R.id.show_recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        stateLayout = view.findViewById(R.id.state_layout);
        mSceneInfoService = ARouter.getInstance().navigation(ModuleVideoSessionService.class);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so onEvent only receives messages
        // while the view exists.
        EventBus.getDefault().register(this);
        // Without a user, the list is hidden and pull-to-refresh is disabled; a LOGIN_SUCCESS
        // event later reverses this.
        if (!BaseLoginUtil.haveUser()) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setVisibility(View.VISIBLE);
            // The id is parsed only when it is non-empty, since Long.valueOf("") throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                mPresenter.setUserId(Long.valueOf(BaseLoginUtil.getUserId()));
            }
        }
        // initVisitData calls setEnableRefresh(true) in every case, but for a logged-out user the
        // layout stays GONE.
        initVisitData();
        showLoading();
    }

    /**
     * 初始化看房小票相关信息
     * 加载列表布局等
     */
    private void initVisitData() {
        mPresenter.initDBHelper(baseActivity);
        mPresenter.initAdapter(showRecyclerview);

        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            // A pull re-enables load-more, which hasMoreData may have switched off, posts
            // MessageEvent code 139 to other subscribers, and then reloads from page 1.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    refreshLayout.setEnableLoadMore(true);
                    EventBus.getDefault().post(new MessageEvent(139, ""));
                    refreshShowList(true);
                }
            });
            // Load-more goes through onLoadMore, which calls refreshShowList(false) and so keeps
            // the current offsetIndex.
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.setEnableLoadMore(true);
        }

        if (stateLayout != null) {
            stateLayout.setEmptyButtonIsShow(true)
                    .setEmptyIvRes(R.drawable.img_cinemablank)
                    .setHeaderViewIsShow(false)//无返回键
                    .setEmptyTvContent(R.string.play_show_empty_text)
                    .setEmptyButtonContent("去购票")
                    .setErrorButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fast repeat clicks are dropped, but each click, dropped or not, is
                            // still reported to the analytics helper once before returning.
                            if (DoubleClickUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            refreshShowList(true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .setLlHeaderMovieLogClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            ARouter.getInstance().build("/videohall/TicketLogActivity").navigation();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .setEmptyButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.isFastClick()) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // Opens the main activity with host_type "main" and index 0, then
                            // finishes the host; the cast needs the host to be a
                            // TicketFolderNewActivity, otherwise it throws ClassCastException.
                            ARouter.getInstance().build("/app/MainActivity").withString("host_type", "main").withInt("index", 0).navigation(getActivity());
                            ((TicketFolderNewActivity) getActivity()).finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setAdapter(SpecialTicketAdapter adapter) {
        // Vertical, non-reversed layout. Change animations are switched off so that item change
        // notifications redraw in place, without the default crossfade.
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false);
        showRecyclerview.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) showRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        showRecyclerview.setAdapter(adapter);
    }

    /**
     * Runs on the main thread. Any exception from a branch, such as a NumberFormatException from a
     * non-numeric arg1 under code 114, is caught and printed, so one bad event does not end the
     * handler with a crash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        try {
            switch (event.code) {
                // Repeats the logged-in branch of initData, then reloads page 1.
                case MessageEvent.LOGIN_SUCCESS:

                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(BaseLoginUtil.getUserId())) {
                        mPresenter.setUserId(Long.valueOf(BaseLoginUtil.getUserId()));
                    }
                    refreshShowList(true);
                    break;
                case MessageEvent.PLAY_MOVIE_FINISH:
                    // Both finish events reach onPlayFinish: PLAY_MOVIE_FINISH passes arg2 with
                    // false, and PLAY_FINISH passes arg1 with true.
                    mPresenter.onPlayFinish(event.arg2, false);
                    break;
                case MessageEvent.PLAY_FINISH:
                    String sourceCode = event.arg1;
                    mPresenter.onPlayFinish(sourceCode, true);
                    break;
                case MessageEvent.GIVE_TICKET_SUCCESS:
                case MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA:
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshShowList(true);
                    break;
                case MessageEvent.PLAY_CACHE:
                    //从播放页面下载
                    mPresenter.fromPlayPageDownload(event.arg1);
                    break;
                // Code 114 carries an integer progress in arg1 and a url in arg2 for the
                // presenter's database update.
                case 114:
                    int progress = Integer.valueOf(event.arg1);
                    String url = event.arg2;
                    mPresenter.updateDbProgress(progress, url);
                    break;

                // These codes only set the static flag; the reload waits until onHiddenChanged
                // shows the fragment and msgRefresh runs.
                case 108:
                case MessageEvent.TAKE_TICKET_RED_POINT:
                case MessageEvent.EVENT_1V1_BIND_CHANGE:
                case MessageEvent.EVENT_PRIVATE_USER_COMING:
                case MessageEvent.EVENT_DISMISS_FROM_PRIVATE_DETAIL:
                    LogUtils.e("用户收到票=======");
                    isMsgRefresh = true;
                    break;

                case MessageEvent.LOGOUT_SUCCESS:
                    mPresenter.logout();
                    mPresenter.setUserId(0L);
                    // Downloads are paused only when the manager reports one in progress; then the
                    // list is hidden and disabled, as in the logged-out branch of initData.
                    if (PlayShowDownloadTaskManager.getImpl().isDownloading) {
                        PlayShowDownloadTaskManager.getImpl().pauseAll();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    break;
                case MessageEvent.COUNT_DOWN_TIME_CHANG_LIST:
                    refreshShowList(true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // A second call while a dialog is showing does nothing; otherwise a new dialog is created
        // and replaces the held reference.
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
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestroy();
        // Dismisses any dialog still held, so that it does not outlive the view.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefreshFinish() {
        // Ends both the refresh and the load-more spinners; the offline load-more path in
        // refreshShowList relies on this.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showDialog(String msg, String messageLeft, String messageRight, boolean isRight, AlertDialog.ClickListener callback) {
        AlertDialog alertDialog = new AlertDialog(baseActivity, msg, messageLeft, messageRight, isRight, callback);
        alertDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(baseActivity, alertDialog);
    }

    public void onViewClicked() {
        // Opens the folder route only when checkNetState returns false.
        if (mPresenter.checkNetState()) {
            return;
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
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void requestPermission(PlayShowListItemEntity itemEntity) {
        // Both storage permissions are requested together. Only success moves the presenter on
        // with the item; the two denial callbacks do nothing.
        String[] mustPermissions =
                {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };
        myAppPermissIonUtils = new MyAppPermissIonUtils();
        myAppPermissIonUtils.requestUserPermission(baseActivity, mustPermissions, new MyAppPermissIonUtils.userPermissionListener() {
            @Override
            public void permissionScuess() {
                mPresenter.onRequestPermissionSuccess(itemEntity);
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
    public void showEmptyView(boolean isLogin) {
        stateLayout.setViewState(1);
    }

    @Override
    public void showSuccessView() {
        stateLayout.setViewState(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        isForground = true;
        // Every resume reloads from page 1, so the paging position is reset each time the fragment
        // returns to the foreground.
        refreshShowList(true);
    }

    /**
     * 锚点 -- 内部锚点
     *
     * @param list
     */
    private void findClickItem(List<PlayShowListItemEntity> list) {
        // Needs clickItem to be non-null; getShowListSuccess checks this before calling.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PlayShowListItemEntity item = list.get(i);
            // Both roomId and ticketNo must match. The first hit scrolls there and clears
            // clickItem, so the anchor is used once; for example, clickItem roomId 5 with "A1"
            // matching index 3 scrolls to 3. With no match, clickItem stays set.
            if (item.roomId == clickItem.roomId && item.ticketNo.equals(clickItem.getTicketNo())) {// 找到了
                clickItem = null;
                showRecyclerview.scrollToPosition(i);
                LogUtils.i(TAG, "内部锚点查找到目标点：" + i);
                return;
            }
        }
    }

    /**
     * 锚点 -- 外部锚点
     */
    private void findMoveToPosition() {
        // A non-empty name is required even when the search itself goes by skuId.
        if (TextUtils.isEmpty(moveToFileName) || showRecyclerview == null || mList == null) {
            return;
        }
        if (mList.size() == 0) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            String filmName = mList.get(i).filmName;
            long mSkuId = mList.get(i).skuId;
            //根据skuId找锚点
            if (moveToSkuID != 0) {
                if (mSkuId == moveToSkuID) {// 找到了
                    showRecyclerview.scrollToPosition(i);
                    // Clearing after the first hit makes the external anchor one-shot.
                    clearMovieTo();
                    LogUtils.i(TAG, "外部锚点查找到目标点：" + i);
                    return;
                }
            }
            //根据fileName找锚点
            else if (filmName.equals(moveToFileName)) {// 找到了
                showRecyclerview.scrollToPosition(i);
                clearMovieTo();
                LogUtils.i(TAG, "外部锚点查找到目标点：" + i);
                return;
            }
        }
    }

    /**
     * 清空外部锚点
     */
    private void clearMovieTo() {
        moveToSkuID = 0;
        moveToFileName = "";
    }

    /**
     * 刷新列表
     *
     * @param isRefresh
     */
    @Override
    public void refreshShowList(boolean isRefresh) {
        // Does nothing until the presenter is injected and the fragment is attached.
        if (mPresenter != null && baseActivity != null) {
            // A refresh restarts at page 1, while load-more keeps offsetIndex, which hasMoreData
            // has already advanced.
            if (isRefresh) {
                offsetIndex = 1;
            }
            // When offline, a refresh reads from the local database through the presenter, while
            // load-more only ends the spinners.
            if (!NetUtils.isNetworkAvailable(baseActivity)) {
                //无网络情况下从本地数据库获取
                ToastUtil.showToast(getActivity(), R.string.video_hall_network_error);
                if (isRefresh) {
                    mPresenter.getDataFromDB();
                } else {
                    // 分页加载
                    onRefreshFinish();
                }
            } else {
                // Requests page offsetIndex. For example, a refresh asks for page 1; after
                // hasMoreData(true) the next load-more asks for page 2, and after another
                // hasMoreData(true), page 3.
                mPresenter.getShowList(offsetIndex, isRefresh);
            }
        }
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
     * 保存点击前的item 作为锚点
     *
     * @param item
     */
    @Override
    public void onClickItem(PlayShowListItemEntity item) {
        // Only stores the item; the scroll happens in getShowListSuccess once a load reports no
        // more pages.
        clickItem = item;
    }


    /**
     * 查询列表成功
     *
     * @param lists
     * @param hasMore
     */
    @Override
    public void getShowListSuccess(List<PlayShowListItemEntity> lists, boolean hasMore) {
        // The internal anchor takes priority: while clickItem is set, the external search is
        // skipped for this callback. Anchors are searched only when hasMore is false. If more
        // pages remain, clickItem is dropped, while the external anchor is kept for a later load.
        LogUtils.i(TAG, "获取成功: " + offsetIndex);
        mList = lists;
        if (clickItem != null) {
            if (!hasMore) {
                findClickItem(lists);
            } else {
                clickItem = null;
            }
            return;
        }
        if (!hasMore) {
            findMoveToPosition();
        }
    }

    @Override
    public void roomFromScreenExit(String ticketNumber) {
        if (mSceneInfoService == null) {
            mSceneInfoService = ARouter.getInstance().navigation(ModuleVideoSessionService.class);
        }
        mSceneInfoService.roomFromScreenExit(ticketNumber);
    }

    @Override
    public void handleUpdate(String ticketNumber, long bytesRead, long contentLength) {
        // Like the handlers below, this forwards to the presenter only once it is injected; before
        // that, the call is ignored.
        if (mPresenter != null) {
            mPresenter.handleUpdate(ticketNumber, bytesRead, contentLength);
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
    public void handleOnInfo(int what, Object extra, boolean isRetry) {
        if (mPresenter != null) {
            mPresenter.handleOnInfo(what, extra, isRetry);
        }
    }

    @Override
    public void handleCacheErro(int code, String mid, String msg, Object extra, boolean isRetry) {
        if (mPresenter != null) {
            mPresenter.handleCacheErro(code, mid, msg, extra, isRetry);
        }
    }

    @Override
    public void handleComplete(String ticketNumber, int cacheStatus) {
        if (mPresenter != null) {
            mPresenter.handleComplete(ticketNumber, cacheStatus);
        }
    }

    @Override
    public void handleOnPause(String ticketNumber, long current, long total) {
        if (mPresenter != null) {
            mPresenter.handleOnPause(ticketNumber, current, total);
        }
    }

    public void setRoomType(int values) {

    }

    @Override
    public void hasMoreDataDB(boolean hasMore) {
        // The database path only switches load-more on or off; unlike hasMoreData, it leaves
        // offsetIndex unchanged.
        if (hasMore) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void hasMoreData(boolean hasMore) {
        if (hasMore) {
            // The page counter moves only when a result reports more data, so after the last page
            // load-more is disabled instead of requesting a page past the end.
            offsetIndex++;
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshShowList(false);
    }

    @Override
    public void onPause() {
        // Leaving the screen drops both anchors, so an old anchor cannot scroll the list on the
        // next load.
        super.onPause();
        clickItem = null;
        clearMovieTo();
        isForground = false;
    }

    private void msgRefresh() {
        if (isMsgRefresh) {
            // The flag is cleared before the reload, so several messages received while hidden
            // lead to one refresh.
            isMsgRefresh = false;
            refreshShowList(true);
        }
    }

    private long startTime;
    private long stopTime;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown, startTime is recorded only if stopTime is 0, and any
        // deferred message refresh then runs. When it is hidden or detached, both timestamps are
        // reset.
        if (getActivity() != null && !hidden) {
            // Fragment 可见
            long currentTimeMillis = System.currentTimeMillis();
            if (stopTime != 0) {

            } else {
                startTime = currentTimeMillis;
            }
            msgRefresh();
        } else {
            // Fragment 不可见
            stopTime = 0;
            startTime = 0;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
