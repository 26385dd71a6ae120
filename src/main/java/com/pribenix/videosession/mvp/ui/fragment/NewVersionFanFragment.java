/*
 * Shows a pull-to-refresh feed of home sections and, for rows on screen, starts cover GIFs and
 * auto-plays video. A refresh resets paging and asks the presenter for home data, which
 * getFanHomeData puts into the list shared with FanHomeAdapter. Each load-more asks for the next
 * recommendation page, which getRecommendData appends to the last section. One SVideoView and its
 * FanHomeController are created once and handed to the adapter. setGifAndAutoPlay picks the
 * playing item when scrolling stops, when data arrives and on resume; pausing or hiding releases
 * the player. selectPos and drawAdapter carry the chosen recommendation item between these calls.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseui.view.poplayer.PopCommonController;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.player2.video_fan_home.FanHomeController;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.newfan.ItemFanBean;
import com.pribenix.videosession.bean.newfan.ItemFanListBean;
import com.pribenix.videosession.bean.newfan.NewHomeFanBean;
import com.pribenix.videosession.di.component.DaggerNewVersionFanComponent;
import com.pribenix.videosession.mvp.contract.NewVersionFanContract;
import com.pribenix.videosession.mvp.presenter.NewVersionFanPresenter;
import com.pribenix.videosession.mvp.ui.adapter.FanHomeAdapter;
import com.pribenix.videosession.mvp.ui.adapter.InMovieDrawAdapter;
import com.pribenix.videosession.mvp.ui.adapter.MovieRecommendDrawAdapter;
import com.pribenix.videosession.mvp.ui.adapter.TodayHotDrawAdapter;
import com.pribenix.videosession.utils.DensityUtil;
import com.pribenix.videosession.view.FanVideoTopBanner;
import com.pribenix.videosession.view.MovieFansFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Receives presenter results through the contract's View callbacks, and receives refresh and
 * load-more gestures from the SmartRefreshLayout through OnRefreshLoadMoreListener.
 */
public class NewVersionFanFragment extends BaseFragment<NewVersionFanPresenter> implements NewVersionFanContract.View, OnRefreshLoadMoreListener {
    private static final String TAG = "NewVersionFanFragment";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MovieFansFooter fansFooter;
    private StateLayout stateLayout;

    private FanHomeAdapter homeAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list for homeAdapter; it is cleared only when a refresh result arrives, and it grows
     * by appending each result's draw list.
     */
    private ArrayList<NewHomeFanBean> fanBeanArrayList;
    private NewHomeFanBean fanBean;

    private Dialog loadingDialog;
    /**
     * Reused buffer for getLocationInWindow in setGifAndAutoPlay; index 1 receives the window y of
     * the first recommendation item.
     */
    private int[] screenPoint = new int[2];

    /**
     * Takes no arguments; all state is built in initView and initData.
     */
    public static NewVersionFanFragment newInstance() {
        NewVersionFanFragment fragment = new NewVersionFanFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects this
        // fragment, which sets mPresenter.
        DaggerNewVersionFanComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views; initData uses every field set here, so it must run after this
        // method.
        View view = inflater.inflate(R.layout.fragment_new_version_fan, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        fansFooter = (MovieFansFooter) view.findViewById(R.id.refresh_footer);
        stateLayout = (StateLayout) view.findViewById(R.id.state_layout);
        titleTv = (TextView) view.findViewById(R.id.home_title_tv);
        homeTopIv = (ImageView) view.findViewById(R.id.iv_top_icon);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers this screen as the popup host under the key movieFan; onHiddenChanged clears
        // it and registers it again.
        PopCommonController.getInstance().setCurrentHost(getActivity(),"movieFan");
        fanBeanArrayList = new ArrayList<>();
        // screenHeight is later compared with the window position of a recommendation item to
        // decide whether half of that item is visible.
        screenHeight = DensityUtil.getInstance().getScreenHeight(getActivity());

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // Content touches are blocked while a refresh or a load-more is running.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Posted so it runs after layout. recyclerHeight receives the list's top y in the window,
        // not its height, and stays 0 until this runs.
        recyclerView.post(() ->{
            int[] location = new int[2];
            recyclerView.getLocationInWindow(location);
            recyclerHeight = location[1];
        });

        // The player and controller are made once per fragment instance, and the same controller
        // is passed to FanHomeAdapter so the rows and this class drive one player.
        if (mVideoView == null) {
            mVideoView = new SVideoView(getContext());
            controller = new FanHomeController();
            mVideoView.setContoller(controller);

            controller.setControllerListener(new FanHomeController.ControllerListener() {
                @Override
                public void onGetPlayInfoFail(int code, String msg) {

                }

                @Override
                public void onPlayComplete() {
                    // Releases the player, then blocks the calling thread for two seconds before
                    // the next item may start.
                    controller.releaseVideoView();
                    SystemClock.sleep(2 * 1000);
                    if (NetUtils.isWifi(Objects.requireNonNull(getActivity()))) {
                       // Advancing continues only while a recommendation item is selected, and
                       // stops after the last one. The index is re-read from the adapter because
                       // the selection may have changed since auto-play picked it.
                       if (drawAdapter != null && selectPos != -1) {
                           selectPos = drawAdapter.getSelectPos();
                           int lenth = drawAdapter.getData().size();
                           if (selectPos < lenth - 1) {
                               selectPos++;
                               drawAdapter.playSelectVideo(selectPos, false);
                           }
                       }
                    }
                }

                @Override
                public void onPlayError(int whatError, int extra) {

                }

                @Override
                public void onPlayStateUpdate(SplayState playState) {

                }
            });
        }

        // The adapter is given the shared list and the controller created above.
        homeAdapter = new FanHomeAdapter(fanBeanArrayList, controller);
        recyclerView.setAdapter(homeAdapter);
        // Binding lets homeAdapter.getViewByPosition return row views, which setGifAndAutoPlay and
        // getRecommendData rely on.
        homeAdapter.bindToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.e("onScrollStateChanged", refreshLayout.getState().isOpening + "----》" + refreshLayout.getState().isDragging);
                // While the user drags the refresh header, nothing is started or stopped.
                if (refreshLayout.getState().isDragging) {
                    return;
                }

                // 0 is RecyclerView.SCROLL_STATE_IDLE. When scrolling stops, GIFs start and
                // autoplay picks a target with position checking. Any other state passes
                // isAutoPlay false, which only affects GIFs and leaves the video alone.
                if (newState == 0) {
                    LogUtils.e("onScrollStateChanged", "SCROLL_STATE_IDLE");
                    setGifAndAutoPlay(true,true);
                } else {
                    LogUtils.e("onScrollStateChanged", "SCROLL_STATE_SETTLING");
                    setGifAndAutoPlay(false,true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.e("onScrollStateChanged", "SCROLL_STATE_IDLE--->" + dy);
            }
        });

        // Starts the first load by triggering onRefresh, which resets paging and calls loadData.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and replaces the stored reference; hideLoading closes the
        // one stored last.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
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
    public void killMyself() {

    }

    @Override
    public void getFanHomeData(NewHomeFanBean fanBeans) {
        // The loading dialog closes first even when the response is null. A null response leaves
        // the list, the footer and the refresh state unchanged.
        hideLoading();
        if (fanBeans != null) {
            fanBean = fanBeans;
            // Old sections are dropped only for a refresh result, right before the new sections
            // are added.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                fanBeanArrayList.clear();
                refreshLayout.finishRefresh();
            }

            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }

            ArrayList<NewHomeFanBean> drawLists = fanBeans.getDrawList();
            // An empty draw list shows the empty state without a retry button, and the adapter is
            // not given new data.
            if (drawLists.size() == 0) {
                setEmptyView(false , false);
            } else {
                // State 0 is the state this class uses for normal content.
                stateLayout.setViewState(0);
                fanBeanArrayList.addAll(drawLists);
                homeAdapter.setNewData(fanBeanArrayList);

                // An isEnd of 0 means more pages exist: the footer gets a grey arrow and
                // onLoadMore will request the next page. Any other value shows the rotating face
                // drawable and marks no more data.
                isLoadMore = fanBeans.getIsEnd() == 0;
                if (isLoadMore) {
                    ArrowDrawable arrowDrawable = new ArrowDrawable();
                    arrowDrawable.setColor(0xff666666);
                    fansFooter.setArrowDrawable(arrowDrawable);
                    refreshLayout.finishLoadMore();
                } else {
                    fansFooter.setArrowResource(R.drawable.default_footer_face_roate);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // Two seconds after new data, GIFs start and autoplay picks a target with
                // isCheckPos false.
                recyclerView.postDelayed(() -> setGifAndAutoPlay(true,false),2 * 1000);
            }
        }
    }

    @Override
    public void getRecommendData(ItemFanListBean historyBean) {
        if (historyBean != null) {
            isLoadMore = historyBean.getShowMore() == 0;
            if (isLoadMore) {
                ArrowDrawable arrowDrawable = new ArrowDrawable();
                arrowDrawable.setColor(0xff666666);
                fansFooter.setArrowDrawable(arrowDrawable);
                refreshLayout.finishLoadMore();
            } else {
                fansFooter.setArrowResource(R.drawable.default_footer_face_roate);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            ArrayList<ItemFanBean> itemFanBeans = historyBean.getList();
            if (itemFanBeans != null && itemFanBeans.size() > 0) {
                if (fanBeanArrayList != null && fanBeanArrayList.size() > 0) {
                   int size = fanBeanArrayList.size();
                   NewHomeFanBean fanBean = fanBeanArrayList.get(size - 1);
                   ArrayList<ItemFanBean> data = fanBean.getDrawData();
                   if (data != null) {
                       data.addAll(itemFanBeans);
                       // Only the adapter that autoplay remembered is notified; drawAdapter is
                       // null until setGifAndAutoPlay selects an item.
                       if (drawAdapter != null) {
                           drawAdapter.notifyDataSetChanged();
                           // The rows are rebound here, so a playing video is detached from its
                           // old parent and added to the rl_video_view container the adapter now
                           // returns for selectPos. If that container is not found, the view stays
                           // detached.
                           if (mVideoView.getPlayState() == SplayState.PLAYING && selectPos != -1) {
                               LogUtils.e(TAG, "555-->" + selectPos);
                               if (mVideoView.getParent() != null) {
                                   LogUtils.e(TAG, "666-->@@@" + selectPos);
                                   ((ViewGroup)mVideoView.getParent()).removeView(mVideoView);
                                   RelativeLayout relativeLayout = (RelativeLayout) drawAdapter.getViewByPosition(selectPos , R.id.rl_video_view);
                                   if (relativeLayout != null) {
                                       relativeLayout.addView(mVideoView);
                                   }
                               }
                           }
                       }
                   }
                }
            }
        }
    }

    @Override
    public void onError(String s) {
        // Any request failure shows the empty state without a retry button and closes both the
        // refresh header and the footer.
        setEmptyView(false,true);
        hideLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Recommendation page counter: it is 1 after a refresh or a retry, so the first load-more asks
     * for page 2.
     */
    private int currentPage = 1;
    /**
     * Set from the server's end flags; onLoadMore reads it, and onRefresh resets it to true.
     */
    private boolean isLoadMore = true;
    private TextView titleTv;
    private ImageView homeTopIv;

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is incremented before the request, and onError does not roll it back.
        if (isLoadMore) {
            currentPage++;
            mPresenter.getRecommendData(currentPage);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only resets paging; clearing the list waits until getFanHomeData sees the Refreshing
        // state.
        currentPage = 1;
        isLoadMore = true;
        loadData();
    }

    private void loadData() {
        // Without network and with nothing shown, the error state with a retry button appears and
        // any open header or footer is closed. If content already exists, it is kept and only a
        // toast is shown. With network, the home data is requested whatever currentPage holds.
        if (!NetUtils.isAvailable(getActivity())) {
            if (homeAdapter == null || fanBeanArrayList.size() <= 0) {
                setErrorView(true,0);
                hideLoading();

                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }

                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
            } else {
                ToastUtil.showToast(getActivity(), R.string.no_available_net);
            }
        } else {
            mPresenter.getHomeData();

        }
    }

    /**
     * The single player used by all rows; initData creates it, and getRecommendData may move it
     * between containers.
     */
    private SVideoView mVideoView;

    private void setErrorView(boolean isShow , int error) {
        // An error of 0 falls back to the default text; for example, setErrorView(true, 0) shows
        // R.string.data_net_error.
        int errorContent = error != 0 ? error : R.string.data_net_error;

        // Fast repeated clicks are ignored. A retry shows the loading dialog, resets to page 1 and
        // reloads; isLoadMore is left as it was.
        stateLayout.setErrorTvContent(errorContent).setErrorButtonIsShow(isShow).setErrorButtonClick(v -> {
            if (DoubleClickUtils.isFastClick()) {
                return;
            }
            showLoading();

            currentPage = 1;
            loadData();
        });

        // State 2 is the state this class uses for the error view.
        stateLayout.setViewState(2);
    }

    private void setEmptyView(boolean isShow , boolean isError) {
        // isShow controls the retry button, and the text is the network-error string whatever the
        // arguments are.
        stateLayout.setEmptyButtonIsShow(isShow)
                .setEmptyTvContent(R.string.data_net_error)
                .setEmptyButtonContent(R.string.data_net_refresh)
                .setEmptyButtonClick(view -> {
                    if (DoubleClickUtils.isFastClick()) {
                        return;
                    }
                    showLoading();

                    currentPage = 1;
                    loadData();
                });

        // State 1 is the state this class uses for the empty view.
        stateLayout.setViewState(1);

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * drawAdapter and selectPos record the recommendation item that autoplay chose. A selectPos of
     * -1 with a null drawAdapter means none is chosen; both are cleared when the top banner plays
     * or when autoplay finds nothing.
     */
    private MovieRecommendDrawAdapter drawAdapter;
    private static RelativeLayout oldRelativeLayout;
    private int screenHeight;
    private int selectPos = -1;
    private FanHomeController controller;
    /**
     * Walks the visible rows in order. With isAutoPlay true it starts GIFs, and the first eligible
     * row gets the video; with false it only stops running GIFs. isCheckPos is passed on to
     * playSelectVideo. The method returns early, keeping the current video, when the fragment is
     * detached, hidden or finishing, or when no row is visible.
     */
    private void setGifAndAutoPlay(boolean isAutoPlay, boolean isCheckPos) {

        if (getActivity() == null ||isHidden() || getActivity().isFinishing()) return;

        int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPos = linearLayoutManager.findLastVisibleItemPosition();

        if (firstPos == -1 || lastPos == -1) {
            return;
        }

        for (int i = firstPos; i < lastPos + 1; i++) {
            int type = homeAdapter.getItemViewType(i);
            // Type 0 rows hold neither GIFs nor video and are skipped.
            if (type == 0) {
                continue;
            }

            LogUtils.e(TAG, "0000--->" + i);
            // For type 2 rows whose nested list uses InMovieDrawAdapter or TodayHotDrawAdapter,
            // the visible cover GIFs are started or stopped; other nested adapters are left to the
            // autoplay step.
            if (type == 2) {
                RecyclerView recyclerView = (RecyclerView) homeAdapter.getViewByPosition(i , R.id.rv_item);
                if (recyclerView != null) {
                    RecyclerView.Adapter gifAdapter = recyclerView.getAdapter();
                    if (gifAdapter instanceof InMovieDrawAdapter || gifAdapter instanceof TodayHotDrawAdapter) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null){
                            int lastItem = layoutManager.findLastVisibleItemPosition();
                            int firstItem = layoutManager.findFirstVisibleItemPosition();
                            if (firstItem != -1 && lastItem != -1) {
                                for (int j = firstItem; j < lastItem + 1; j++) {
                                    View riv = ((BaseQuickAdapter) gifAdapter).getViewByPosition(j,R.id.rl_main);
                                    if (riv != null) {
                                        ImageView iv = riv.findViewById(R.id.iv_cover);
                                        if (iv != null) {
                                            Drawable drawable = iv.getDrawable();
                                            // Covers that are not GIFs are not touched.
                                            if (drawable instanceof GifDrawable) {
                                                // while scrolling, running gifs are paused
                                                if (!isAutoPlay && ((GifDrawable)drawable).isRunning()) {
                                                    ((GifDrawable)drawable).stop();
                                                    continue;
                                                }
                                                ((GifDrawable)drawable).start();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Video autoplay needs isAutoPlay and Wi-Fi, and the first row that starts something
            // ends the whole method.
            if (isAutoPlay && NetUtils.isWifi(Objects.requireNonNull(getActivity()))) {
                if (type == 1) {
                    LogUtils.e(TAG, "1111--->" + i);
                    FanVideoTopBanner topBanner = (FanVideoTopBanner) homeAdapter.getViewByPosition(i, R.id.top_banner);
                    // A true result from checkAutoPlay(-1) gives the banner priority: the
                    // recommendation selection is cleared and no further rows are checked.
                    boolean isPlaying = topBanner.checkAutoPlay(-1);
                    if (isPlaying) {
                        selectPos = -1;
                        drawAdapter = null;
                        return;
                    }
                }

                if (type == 2) {
                    LogUtils.e(TAG, "2222--->" + i);
                    RecyclerView hotVideoRv = (RecyclerView) homeAdapter.getViewByPosition(i , R.id.rv_item);
                    if (hotVideoRv != null) {
                        RecyclerView.Adapter hotAdapter = hotVideoRv.getAdapter();
                        if (hotAdapter != null && hotAdapter instanceof MovieRecommendDrawAdapter) {
                            LogUtils.e(TAG, "3333--->" + i);
                            LinearLayoutManager layoutManager = (LinearLayoutManager) hotVideoRv.getLayoutManager();
                            // getChildAt(0) is the first laid-out child of the nested list, and
                            // its height is used as every item's height.
                            View child = layoutManager.getChildAt(0);
                            if (child != null) {
                                int height = child.getMeasuredHeight();
                                child.getLocationInWindow(screenPoint);

                                int y = screenPoint[1];

                                // realHeight is the part of the screen below that child's top.
                                int realHeight = screenHeight - y;

                                // less than half of the first item is on screen
                                if (realHeight < (height / 2)) {
                                    return;
                                }

                                // If the child's top is on screen, item 0 is chosen. If it is
                                // above the window, recyclerHeight plus the offset is divided by
                                // the item height and rounded up when the remainder passes half.
                                // Example: height 400, recyclerHeight 200 and y -500 give 700; 700
                                // / 400 is 1 with 300 left, which is above 200, so pos is 2.
                                int pos = 0;
                                if (y < 0) {
                                    y = recyclerHeight + Math.abs(y);
                                    int pos1 = y / height;
                                    if (y % height > (height / 2)) {
                                        pos = pos1 + 1;
                                    } else {
                                        pos = pos1;
                                    }
                                }
                                drawAdapter = (MovieRecommendDrawAdapter)hotAdapter;
                                selectPos = pos;
                                LogUtils.e(TAG, "4444--selectPos->" + selectPos);
                                // The adapter and index are kept so onPlayComplete and
                                // getRecommendData can find the playing item.
                                drawAdapter.playSelectVideo(selectPos, isCheckPos);
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when no row started anything: an autoplay pass releases the player and
        // clears the selection, while a scroll pass leaves them as they are.
        if (isAutoPlay) {
            controller.releaseVideoView();
            selectPos = -1;
            drawAdapter = null;
        }
    }

    /**
     * Window y of the list's top, set once after layout in initData.
     */
    private int recyclerHeight;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("onHiddenChanged", "--->" + hidden);
        if (hidden) {
            controller.releaseVideoView();
            PopCommonController.getInstance().clear();
        } else {
            PopCommonController.getInstance().setCurrentHost(getActivity(),"movieFan");
            onResumeAndShow();
        }
    }

    @Override
    public void onPause() {
        // The player is released on every pause, and onResume runs autoplay again.
        super.onPause();
        LogUtils.e("onHiddenChanged", "--->" + "onPause");
        controller.releaseVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onHiddenChanged", "--->" + "onResume");
        onResumeAndShow();
        // The header is filled after 500 ms, unless the fragment has left its activity by then.
        // Logged-out users see the app name. A userFlag of 0 uses the config title and top_icon;
        // other values use the cdp_ preferences.
        titleTv.postDelayed(() -> {
            if (!isAdded()) return;
            String topTitle = ""; String topImgPath = "";
            boolean isLogin = LoginUtil.haveUser();
            if (!isLogin) {
                topTitle = getResources().getString(R.string.app_name);
            } else {
                UserInfoBean userInfoBean = LoginUtil.getUser();
                if (userInfoBean != null) {
                    topTitle = userInfoBean.userFlag == 0 ? ConfigUtil.getTopTitle() : BaseSharePreferenceUtill.getStringData(getContext(), "cdp_title", "");
                    topImgPath = userInfoBean.userFlag == 0 ? BaseSharePreferenceUtill.getStringData(getContext(), "top_icon", "") : BaseSharePreferenceUtill.getStringData(getContext(), "cdp_icon", "");
                }
            }
            titleTv.setText(topTitle);
            ImageLoadProxy.into(getActivity(), topImgPath, getResources().getDrawable(R.drawable.home_logo_title), homeTopIv);
        }, 500);

        // Tracks an enter event on every resume, with an empty property map passed through
        // ArmsUtils.warpMap.
        PribenixAgent.montiorSensors().track("ym_ymsy_enter", ArmsUtils.warpMap(new HashMap<>()));
    }

    /**
     * Shared by onResume and onHiddenChanged; a hidden fragment is skipped so it starts no GIFs or
     * video.
     */
    private void onResumeAndShow() {
        if (!isHidden()) {
            setGifAndAutoPlay(true,false);
        }
    }
}
