/*
 * Shows a scrolling hall of rooms with one inline preview player, plus a floating countdown task
 * that runs while the user scrolls. The presenter delivers list pages to setHallNewRoomList and
 * setHallNewRoomListMore, which rebuild mRoomlist and redraw the adapter. When scrolling settles,
 * findPlayItem picks a room card near the top and asks the presenter for room access.
 * roomAccessSuccess then moves the single shared ItemHallVideo and its mute button into that card.
 * A main-thread Handler loop ticks the adapter's user and time rows and the own-room countdown,
 * while lifecycle, visibility and scroll callbacks pause, detach, cancel or reload these parts.
 */
package com.pribenix.videohall.mvp.ui.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.AdClient;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.interfaces.IMediaCallBack;
import com.pribenix.baseplayer.player.vr.GravityMode;
import com.pribenix.baseui.bean.MultipleItem;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.CacheEntity;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.passport.mvp.listener.CountdownListener;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.passport.scene.RoomCreateController;
import com.pribenix.videosession.utils.LiveUtils;
import com.pribenix.player2.video_live.LiveController;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.DowntimeTaskBean;
import com.pribenix.videohall.bean.LargeHallBean;
import com.pribenix.videohall.bean.StarRoom;
import com.pribenix.videohall.bean.TicketBean;
import com.pribenix.videohall.di.component.DaggerLargeHallComponent;
import com.pribenix.videohall.di.module.LargeHallModule;
import com.pribenix.videohall.mvp.contract.LargeHallContract;
import com.pribenix.videohall.mvp.presenter.LargeHallPresenter;
import com.pribenix.videohall.mvp.ui.adapter.HallNewRoomAdapter;
import com.pribenix.videohall.player.widget.FloatingDraggedView;
import com.pribenix.videohall.player.widget.ItemHallVideo;
import com.pribenix.videohall.utils.DowntimeTaskState;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MVP view for LargeHallPresenter, the pull-to-refresh and load-more listener, the
 * click handler for the voice, create and own-room views, a page that other code can bring to the
 * front or send behind, and the adapter's time-down callback.
 */
public class LargeFragment extends BaseFragment<LargeHallPresenter> implements LargeHallContract.View, OnRefreshLoadMoreListener, View.OnClickListener, IPage, HallNewRoomAdapter.TimeDownCallback {

    private StateLayout mStateLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CircleImageView mOwerImg;
    private View mOwerLayout;
    /**
     * The adapter is created once in initAdapter over mRoomlist, so every change to mRoomlist must
     * be followed by refreshAdapter.
     */
    private HallNewRoomAdapter mHallNewRoomAdapter;

    private ModulePassportService passportService;
    private CacheDaoUtils cacheDaoUtils;

    /**
     * Repeat interval in milliseconds for the RefreshUSER message, so the adapter's user rows are
     * refreshed about every 30 ms once the loop starts.
     */
    private int REFRESH_USER = 30;
    /**
     * Repeat interval in milliseconds for the RefreshTIME message: one tick a second drives the
     * adapter time rows and the own-room countdown, which counts in whole seconds.
     */
    private int REFRESH_TIME = 1000;

    /**
     * Set only when initAdapter installs a new LinearLayoutManager; findPlayItem, autoPlayVideo
     * and eventRoomLook read visible positions and item views from it.
     */
    private LinearLayoutManager mMayoutManager;

    /**
     * Rows shown by the adapter, by item type: 0 holds the ticket info, 1 the section title
     * string, 2 a room with card type 1 and 3 a room with card type 2. Only type 2 rows can
     * autoplay.
     */
    private List<MultipleItem> mRoomlist = new ArrayList<>();
    /**
     * The room whose access was last requested by playFilm; roomAccessSuccess only attaches the
     * player when the reply's room id matches it, and stopFilm or quiteRoom clear it.
     */
    private LargeHallBean.RoomBean mCurrentRoom;
    /**
     * One player instance, inflated without a parent and moved from card to card; it is removed
     * from its old parent before being added to a new one.
     */
    private ItemHallVideo mHallVideo;
    private ImageView mVoice;
    private View mCreate;
    /**
     * Item view of the room card chosen by autoPlayVideo; onScrolled measures it to decide when to
     * leave the room, and quiteRoom nulls it so those checks stop.
     */
    private View mItemView;
    /**
     * True while this tab's visibility hint is set; together with isActiviy it gates resuming the
     * player and onTimeCallback.
     */
    private boolean isVisible = false;
    /**
     * True between onResume and onPause.
     */
    private boolean isActiviy = false;
    /**
     * The user's own room from the last full list load; refreshOwerTime changes its seconds,
     * status and progress in place each second.
     */
    private LargeHallBean.Own mSelfRoom;
    /**
     * Endless-style rotation of the own-room cover image, created once by initOwerAnim and
     * cancelled in onDestroy.
     */
    private ValueAnimator mOwerAnim;


    private static final String TAG = "LargeTAG";
    private Dialog loadingDialog;
    //悬浮View
    private FloatingDraggedView mContentView;
    /**
     * Floating countdown view; getTaskDetail and getDownTimeTaskDetail show or hide it depending
     * on login and task data.
     */
    private View dragLayout;
    /**
     * Last task detail from the presenter; null until getDownTimeTaskDetail receives data. The
     * scroll listener and reportDownTimeTaskIsFinish read its done and total counts.
     */
    private  DowntimeTaskBean taskBean;

    /**
     * Creates a fragment with no arguments; all state is built in onCreate and initData.
     */
    public static LargeFragment newInstance() {
        LargeFragment fragment = new LargeFragment();
        return fragment;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the view passed to LargeHallModule, so
        // mPresenter is injected before the base class uses it.
        DaggerLargeHallComponent
                .builder()
                .appComponent(appComponent)
                .largeHallModule(new LargeHallModule(this))
                .build()
                .inject(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are inflated here, before super.onCreate, so mContentView already exists when
        // the base class asks for the view through initView or onCreateView.
        dragLayout = LayoutInflater.from(getContext()).inflate(R.layout.downtime_layout,null);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_large_hall,null);
        mContentView = new FloatingDraggedView(getContext(),dragLayout);
        mContentView.addView(contentView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        // FrameLayout draws children in the order they are added, so the drag layout added second
        // floats above the full-size hall content.
        mContentView.addView(dragLayout,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));

        // Inflated with a null parent so the player and mute button can later be added to
        // whichever card is playing.
        mHallVideo = (ItemHallVideo) LayoutInflater.from(getActivity()).inflate(R.layout.item_hall_video, null);
        mVoice = (ImageView) LayoutInflater.from((getActivity())).inflate(R.layout.item_hall_video_voice, null);
        mVoice.setOnClickListener(this);
        // Looked up through ARouter; playVideo only reads the user id from it after checking that
        // it is not null.
        passportService = ARouter.getInstance().navigation(ModulePassportService.class);
        super.onCreate(savedInstanceState);
        // When the preview plays to its end, the player is detached and paused in the same way as
        // when its card scrolls out of range.
        mHallVideo.getVideoComponent().addMediaCallBack(new IMediaCallBack() {
            @Override
            public void onAutoComplete() {
                quiteRoom();
            }

            @Override
            public void onProgressUpdate(long position, long duration) {

            }

            @Override
            public void onGravityModeChange(GravityMode mode) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the prebuilt wrapper instead of inflating, so the same view tree survives even
        // if the view is requested more than once.
        return mContentView;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The own-room bar starts in whatever visibility the layout gives it; setHallNewRoomList
        // shows or hides it once data arrives.
        mOwerLayout = view.findViewById(R.id.ower);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mCreate = view.findViewById(R.id.create);
        mStateLayout = (StateLayout) view.findViewById(R.id.state_layout);

        mOwerLayout.setOnClickListener(this);
        mCreate.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Autoplay and exposure tracking run only once the list has stopped and no refresh
                // or load-more is in progress, so a pull gesture does not start a video.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mRefreshLayout.getState() == RefreshState.None) {
                    findPlayItem();
                    eventRoomLook();
                }else if(LoginUtil.haveUser() && (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING)){
                    //用户滑动屏幕 启动 下次定时器 时间 和 次数
                    if( taskBean != null){

                        // A new countdown starts only while tasks remain, for example done 2 of
                        // total 5, and only when the timer is idle or finished, so repeated drags
                        // do not restart a running timer.
                        if (taskBean.getDoneNum() < taskBean.getTotalNum()  && (mContentView.taskState ==  DowntimeTaskState.STATE_IDLE || mContentView.taskState ==  DowntimeTaskState.STATE_FINISH)){
                            mContentView.startDownTimer(taskBean.getSlidingTime(),taskBean.getTaskName());
                        }
                      // This sliding event is tracked on every drag or settle state change while a
                      // task is known, even when no timer is started.
                      PribenixAgent.montiorSensors().track("fyt_sliding_screen" , new HashMap<>());


                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Nothing to measure until autoPlayVideo has picked a card, or after quiteRoom
                // cleared it.
                if (mItemView == null) {
                    return;
                }
                LogUtils.i(TAG, "onScrolled--->" + recyclerView.getScrollState() + "---->" + dx + "--->" + dy);
                int top = mItemView.getTop();
                int bottom = mItemView.getBottom();
                // Leaves the room once the playing card's top is above -400 px or its bottom below
                // 2000 px in the list's coordinates, for example a card scrolled to top -450.
                if (top < -400 || bottom > 2000) {
                    quiteRoom();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This callback can arrive before the fragment is attached, so the flag is only stored
        // when a context exists; setHallNewRoomList syncs it again later.
        super.setUserVisibleHint(isVisibleToUser);
        if (getContext() != null) {
            isVisible = isVisibleToUser;
        }

        LogUtils.i(TAG, "setUserVisibleHint--->" + isVisibleToUser);
        if (isVisibleToUser) {
            if (mPresenter != null) {
                // Loads the first page only when no rows are held yet, so returning to the tab
                // keeps the current list; task details are requested on every show.
                if(getContext() != null && CollectionsUtils.isEmpty(mRoomlist)) {
                    mPresenter.initContext(getContext());
                    mPresenter.getLargeHallList(true);
                }
                getTaskDetail();
            }

        }else {
            // Only a running countdown is cancelled on hide; the browse timer event is ended
            // either way, matching the start in onResume.
            if(mContentView !=null && mContentView.taskState ==  DowntimeTaskState.STATE_RUNNING){
                mContentView.cancelDowntimeTask();
            }
            PribenixAgent.montiorSensors().trackTimerEnd("fyt_dt_browse_duration",new HashMap());
        }


    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Paired with the unregister in onDestroy; onEvent receives the reload events.
        EventBus.getDefault().register(this);

        cacheDaoUtils = new CacheDaoUtils(getActivity());
        // initAdapter needs mRecyclerView, which onViewCreated has already found.
        initAdapter();

        if (mPresenter != null) {
            if(CollectionsUtils.isEmpty(mRoomlist)) {
                mPresenter.initContext(getContext());
                mPresenter.getLargeHallList(true);
            }
            // When the countdown reaches zero, the presenter is asked to report the finished task;
            // the result comes back through reportDownTimeTaskIsFinish.
            mContentView.setCountDownListener(new CountdownListener() {
                @Override
                public void timeOnFinish(String tv) {
                    //定时器执行完毕
                    mPresenter.reportDowntimeTask();
                }

                @Override
                public void getTimeListener(long timeMillirs) {

                }
            });
        }

        // Sets up the empty and error screens: retry reloads the list, the header opens the ticket
        // log and the empty button jumps to the buy page.
        if (mStateLayout != null) {
            mStateLayout.setEmptyButtonIsShow(true);
            mStateLayout.setEmptyIvRes(R.drawable.img_cinemablank);
            mStateLayout.setHeaderViewIsShow(true);
            mStateLayout.setEmptyTvContent(R.string.play_show_empty_text);
            mStateLayout.setEmptyButtonContent(R.string.to_buy_ticket);
            mStateLayout.setErrorButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap within the fast-click window is ignored, but the click is still
                    // recorded for analytics on every path.
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (mPresenter != null) {
                        mPresenter.getLargeHallList(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mStateLayout.setLlHeaderMovieLogClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ARouter.getInstance().build("/videohall/TicketLogActivity")
                            .navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mStateLayout.setEmptyButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Posts two events: one scrolls the showing list to the top and one asks the
                    // main page to switch to buying.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOWING_FRAGMENT_SCROLLTO_TOP, null, null));
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // A new dialog is created on each call and kept in loadingDialog, so hideLoading closes
        // the most recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-requests the task detail, because the countdown was cancelled in onPause,
        // and starts the browse timer event that onPause and hidden visibility end.
        isActiviy = true;
        LogUtils.i(TAG, "onResume--->");

        getTaskDetail();

        PribenixAgent.montiorSensors().trackTimerStart("fyt_dt_browse_duration");
    }

    @Override
    public void onPause() {
        super.onPause();
        isActiviy = false;
        if (mHallVideo != null) {
            // The player is paused, not released, so onFront or roomAccessSuccess can resume it
            // later.
            mHallVideo.pause();
        }

        LogUtils.i(TAG, "onPause--->");
        mContentView.cancelDowntimeTask();

        PribenixAgent.montiorSensors().trackTimerEnd("fyt_dt_browse_duration",new HashMap());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the repeating refresh messages and any pending findPlayItem posts, so none run
        // after the fragment is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mOwerAnim != null) {
            mOwerAnim.cancel();
        }
        if (mHallVideo != null) {
            // Releases the player here because the fragment owns it; it is never handed to another
            // owner.
            mHallVideo.release();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pauses preview playback while the list reloads; setHallNewRoomList later picks a card
        // again.
        if (mHallVideo != null) {
            mHallVideo.pause();
        }
        if (mPresenter != null) {
            // Passes false where the first load, retry and event reloads pass true.
            mPresenter.getLargeHallList(false);
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        if (mPresenter != null) {
            // The result arrives in setHallNewRoomListMore, which appends rows instead of clearing
            // them.
            mPresenter.getLargeHallListMore();
        }
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == mVoice) {
            // Flips the mute state first, then updates the icon from the player's new state.
            mHallVideo.toogleVoice();
            refreshVoice();
        } else if (v == mCreate) {
            createRoom();
        } else if (v == mOwerLayout) {
            // The own-room bar does nothing until a list load has supplied an own room.
            if (mSelfRoom == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Room entry goes through LivePlayerRequestCotroller with the room id as a string, the
            // same path used by the room cards.
            LivePlayerRequestCotroller controller = new LivePlayerRequestCotroller(getActivity(), String.valueOf(mSelfRoom.getRoomId()));
            controller.roomAccess();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFront() {
        // Resumes only when the fragment is both resumed and the visible tab, so a hidden tab
        // brought to the front stays silent.
        if (mHallVideo != null && isActiviy && isVisible) {
            mHallVideo.resume();
        }
    }

    @Override
    public void onBehid() {
        if (mHallVideo != null) {
            mHallVideo.pause();
        }
    }

    private void initAdapter() {

        // Keeps any layout manager already set; only a new one is stored in mMayoutManager, which
        // the position lookups rely on.
        if (mRecyclerView.getLayoutManager() == null) {
            mMayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mMayoutManager);
        }

        // Listeners are attached only on first creation; a second initAdapter call just re-sets
        // the same adapter.
        if (mHallNewRoomAdapter == null) {
            mHallNewRoomAdapter = new HallNewRoomAdapter(mRoomlist);
            mHallNewRoomAdapter.bindToRecyclerView(mRecyclerView);
            mHallNewRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (DoubleClickUtils.isFastClick()) {
                        return;
                    }
                    if (view.getId() == R.id.roomenter) {
                        // Room cards carry their RoomBean in the clicked view's tag; a view
                        // without one is ignored.
                        if (view.getTag() != null && view.getTag() instanceof LargeHallBean.RoomBean) {
                            LargeHallBean.RoomBean roombean = (LargeHallBean.RoomBean) view.getTag();
                            // A logged-out user is sent to login instead of entering the room, but
                            // the click is tracked with the room data either way.
                            if (checkLogin()) {
                                LivePlayerRequestCotroller controller = new LivePlayerRequestCotroller(getActivity(), String.valueOf(roombean.getRoomId()));
                                controller.roomAccess();
                            }

                            insertEntryRoomData(roombean,"fyt_dt_bc_click");

                        }
                    } else if (view.getId() == R.id.user_head_view) {
                        if (view.getTag() != null && view.getTag() instanceof LargeHallBean.RoomBean) {
                            LargeHallBean.RoomBean roombean = (LargeHallBean.RoomBean) view.getTag();
                            if (checkLogin()) {
                                // Opens the card owner's link in a web page, with an empty title,
                                // only for logged-in users.
                                Nav.geToWEB(getActivity(), "", roombean.getUserLink());
                            }
                        }
                    } else if (view.getId() == R.id.his) {
                        if (checkLogin()) {
                            ARouter.getInstance().build("/videosession/PrivateNewRoomHistoryActivity")
                                    .navigation();

                            PribenixAgent.montiorSensors().track("fyt_dt_bcls_click", ArmsUtils.warpMap(new HashMap<>()));
                        }
                    } else if (view.getId() == R.id.cons) {
                        if (checkLogin()) {
                            ARouter.getInstance().build("/videosession/NewPrivateRoomContactActivity")
                                    .navigation();

                            PribenixAgent.montiorSensors().track("fyt_dt_ymtxl_click", ArmsUtils.warpMap(new HashMap<>()));
                        }
                    }
                }
            });

            // The tickets row hands the chosen ticket to playVideo, which checks login, network
            // and ticket state before playing.
            mHallNewRoomAdapter.setMyTicketsItemClick(new HallNewRoomAdapter.TopMyTicketsClick() {
                @Override
                public void OnClick(TicketBean bean) {
                    playVideo(bean);
                }
            });
        }

        mRecyclerView.setAdapter(mHallNewRoomAdapter);
    }

    private void refreshAdapter() {
        if (mHallNewRoomAdapter != null) {
            mHallNewRoomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setHallNewRoomList(LargeHallBean bean) {
        // Ends the pull animation and shows the normal content state whether or not the reply
        // holds data.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        if (mStateLayout != null) {
            mStateLayout.setViewState(0);
        }

        // A reply without pack room info leaves the current rows, the handler loop and the player
        // untouched.
        if (bean != null && bean.getPackRoomInfo() != null) {

            if (mHallVideo != null) {
                mHallVideo.pause();
            }

            LargeHallBean.PackRoomInfo packRomInfo = bean.getPackRoomInfo();

            // The own-room bar is filled only when the user has a room; otherwise it is hidden but
            // mSelfRoom keeps its last value.
            if (packRomInfo.getOwn() != null) {
                mSelfRoom = packRomInfo.getOwn();
                mOwerLayout.setVisibility(View.VISIBLE);
                mOwerImg = (CircleImageView) mOwerLayout.findViewById(R.id.filmimg);
                TextView own_name = (TextView) mOwerLayout.findViewById(R.id.filmname);
                TextView own_time = (TextView) mOwerLayout.findViewById(R.id.filmtime);

                // Loads the film cover with a default drawable for when no image is available.
                ImageLoadProxy.into(getContext(), mSelfRoom.getFilmImg(), getResources().getDrawable(R.drawable.room_cover_def), mOwerImg);

                if (!TextUtils.isEmpty(mSelfRoom.getFilmName())) {
                    own_name.setText(mSelfRoom.getFilmName());
                }


                setTime(own_time, mSelfRoom);

                // The cover rotation is started once, on the first load that has an own room.
                if (mOwerAnim == null) {
                    initOwerAnim();
                }

            } else {
                mOwerLayout.setVisibility(View.GONE);
            }

            // Rows are rebuilt from scratch on every full load: the tickets row, then the title
            // row, then one row per room.
            mRoomlist.clear();

            if (bean.getMyTicketInfo() != null && !CollectionsUtils.isEmpty(bean.getMyTicketInfo().getList())) {
                mRoomlist.add(new MultipleItem(0, bean.getMyTicketInfo()));
            }

            if (packRomInfo.getRooms() != null && !CollectionsUtils.isEmpty(packRomInfo.getRooms().getList())) {

                // Load-more is enabled or disabled from the server's show-more flag; with no rooms
                // the previous setting stays.
                mRefreshLayout.setEnableLoadMore(packRomInfo.getRooms().getShowMore());

                mRoomlist.add(new MultipleItem(1, getResources().getString(R.string.recommand_newroom_title)));

                for (LargeHallBean.RoomBean roombean : packRomInfo.getRooms().getList()) {

                    // Rooms with card type 1 become type 2 rows and card type 2 become type 3
                    // rows; any other card type is skipped.
                    if (roombean.getCardType() == 1) {

                        mRoomlist.add(new MultipleItem(2, roombean));

                    } else if (roombean.getCardType() == 2) {

                        mRoomlist.add(new MultipleItem(3, roombean));

                    }

                }

            }


            refreshAdapter();

            // Synced with the tab's visibility hint here, so onFront and onTimeCallback treat the
            // list as shown only while this tab is the visible one.
            isVisible = getUserVisibleHint();

            // The recycler's tag marks that the refresh loop has started, so later loads do not
            // queue a second pair of repeating messages.
            if (mRecyclerView.getTag() == null) {
                mRecyclerView.setTag(1);
                // Starts both self-repeating messages; the user refresh first fires after 30 ms
                // and the time tick after 1000 ms.
                mHandler.sendEmptyMessageDelayed(RefreshUSER, REFRESH_USER);
                mHandler.sendEmptyMessageDelayed(RefreshTIME, REFRESH_TIME);
            }


            // Delays the autoplay check by 250 ms so the RecyclerView has laid out the new rows
            // before visible positions and views are read.
            mHandler.postDelayed(() -> findPlayItem(), 250);
        }
    }

    @Override
    public void setHallNewRoomListMore(LargeHallBean bean) {
        // Ends the load-more animation before the reply is checked, so an empty page still stops
        // the spinner.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
        if (bean != null && bean.getPackRoomInfo() != null) {
            LargeHallBean.PackRoomInfo packRomInfo = bean.getPackRoomInfo();

            if (packRomInfo.getRooms() != null && !CollectionsUtils.isEmpty(packRomInfo.getRooms().getList())) {
                mRefreshLayout.setEnableLoadMore(packRomInfo.getRooms().getShowMore());

                // Appends with the same card-type mapping as the full load; existing rows,
                // including any header rows, stay in place.
                for (LargeHallBean.RoomBean roombean : packRomInfo.getRooms().getList()) {
                    if (roombean.getCardType() == 1) {
                        mRoomlist.add(new MultipleItem(2, roombean));
                    } else if (roombean.getCardType() == 2) {
                        mRoomlist.add(new MultipleItem(3, roombean));
                    }

                }

            }
            refreshAdapter();
        }
    }

    @Override
    public void setHallNewRoomListFail() {

        // The toast is shown only when NetUtils reports the network as available.
        if (NetUtils.isAvailable(getContext())) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }

        if (mStateLayout != null) {
            // The error screen replaces the list only when no rows are held, so a failed refresh
            // keeps old content visible.
            if (CollectionsUtils.isEmpty(mRoomlist)) {
                mStateLayout.setViewState(2);
            }
        }

        if (mRefreshLayout != null) {
            // Both animations are finished because this callback serves both refresh and load-more
            // failures.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void roomAccessSuccess(RoomAccess data) {
        // Replies that arrive after the current room was cleared are ignored.
        if (data != null && mCurrentRoom != null) {
            Log.i(TAG, "roomAccessSuccess()::cur_roomId=" + mCurrentRoom.getRoomId() + ",data_roomId=" + data.getRoomId()+",access="+data.getAccess());
            // The reply must match the room last chosen by playFilm and grant access (value 1);
            // any other reply releases the player through stopFilm.
            if (mCurrentRoom.getRoomId() == data.getRoomId() && data.getAccess() == 1 ) {

                // Without a chosen card view there is nowhere to attach the player, so nothing
                // else happens.
                if (mItemView != null) {

                    RelativeLayout playLayout = (RelativeLayout) mItemView.findViewById(R.id.videolayout);

                    // An empty video slot means the player is not in this card yet: it is moved in
                    // and given a source. A slot that already has children only gets resumed, and
                    // only when the fragment is resumed and visible.
                    if (playLayout != null && playLayout.getChildCount() == 0) {
                        //初始化前需要移除
                        if (mHallVideo.getParent() != null) {
                            ((ViewGroup) mHallVideo.getParent()).removeAllViews();
                        }
                        // Pauses the old stream before the new source is set, so two sources never
                        // play in turn.
                        mHallVideo.pause();
                        playLayout.addView(mHallVideo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        // Status 0 with seconds still left plays the preview video URL; every
                        // other case plays the live stream using the ticket number, sku id and
                        // live id from the access reply.
                        if (mCurrentRoom.getStatus() == 0 && mCurrentRoom.getSeconds() > 0) {
                            //预告
                            mHallVideo.setVideoUrl(mCurrentRoom.getPreviewVideoUrl());
                        } else if (mCurrentRoom.getStatus() == 0 && mCurrentRoom.getSeconds() <= 0) {
                            //开播中
                            mHallVideo.setVideoLive(data.getTicketNo(), "" + data.getSkuId(), String.valueOf(data.getLiveId()));
                        } else {
                            //开播中
                            mHallVideo.setVideoLive(data.getTicketNo(), "" + data.getSkuId(), String.valueOf(data.getLiveId()));
                        }

                    }else if(isActiviy && isVisible){
                        mHallVideo.resume();
                    }

                    // The tag and state listener are set on each matching reply, whether the
                    // player was just attached or only resumed.
                    mHallVideo.setPlayTag(data);
                    mHallVideo.getLiveController().setControllerListener(new LiveController.ControllerListener() {
                        @Override
                        public void onPlayStateUpdate(SplayState splayState) {
                            // On IDLE the player returns to its default mute. When rendering
                            // starts or playing begins while the fragment is paused, playback is
                            // paused again, so a late start does not play in the background.
                            switch (splayState) {
                                case IDLE:
                                    mHallVideo.setDefaultMute();
                                    break;
                                case RENDERING_START:
                                case PLAYING:
                                    if (!isActiviy) {
                                        if (mHallVideo.getParent() != null && mHallVideo != null) {
                                            mHallVideo.pause();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                    RelativeLayout voiceLayout = (RelativeLayout) mItemView.findViewById(R.id.roomvoicelayout);
                    // The mute button follows the same move-if-empty rule as the player, and its
                    // icon is synced to the player's current mute state.
                    if (voiceLayout != null && voiceLayout.getChildCount() == 0) {
                        if (mVoice.getParent() != null) {
                            ((ViewGroup) mVoice.getParent()).removeAllViews();
                        }
                        voiceLayout.addView(mVoice, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        refreshVoice();
                    }

                }
            } else {
                stopFilm();

            }


        }
    }

    @Override
    public void onTimeCallback(int roomId) {


        Log.i(TAG, "onTimeCallback_isActiviy=" + isActiviy+",isVisible="+isVisible);
        // Only while resumed and visible: the player is detached from its card and findPlayItem
        // chooses again, for example when a preview countdown ends and the card should switch to
        // live.
        if (isActiviy && isVisible) {
            if (mHallVideo.getParent() != null) {
                ((ViewGroup) mHallVideo.getParent()).removeAllViews();
            }
            findPlayItem();
        }

    }

    private void createRoom() {

        // Logged-out users are sent to phone auth when it is turned on, otherwise to the login
        // page, both with fromWhere 2; no room is created.
        if (!LoginUtil.haveUser()) {
            if (CommentUtils.isOpenPhoneAuth(getContext())) {
                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2)
                        .navigation(getContext());
            } else {
                Nav.toLogin(getContext(), 2);
            }
            return;
        }


        // Room creation is handed to RoomCreateController; the two tracking events are sent after
        // the call returns.
        RoomCreateController roomCreateController = new RoomCreateController(getActivity(), 6);
        roomCreateController.createRoom(true);
        PribenixAgent.montiorSensors().track("baochang_creating_click", ArmsUtils.warpMap(new HashMap<>()));
        PribenixAgent.montiorSensors().track("cbc_click", ArmsUtils.warpMap(new HashMap<>()));
    }

    public void refreshVoice() {
        // The icon shows the player's actual mute state, so it stays correct after toggles and
        // after the IDLE reset to default mute.
        if (mHallVideo.isMute()) {
            mVoice.setImageDrawable(getResources().getDrawable(R.drawable.hall_item_voice_mute));
        } else {
            mVoice.setImageDrawable(getResources().getDrawable(R.drawable.hall_item_voice_open));
        }
    }


    private void refreshUser() {
        if (mHallNewRoomAdapter != null) {
            mHallNewRoomAdapter.refreshUserlist();
        }
    }

    private void refreshTime() {
        if (mHallNewRoomAdapter != null) {
            // Passes this fragment as the time-down callback, so the adapter can call
            // onTimeCallback during its time refresh.
            mHallNewRoomAdapter.refreshTime(this);
        }
    }

    private void refreshTimeView() {
        if (mHallNewRoomAdapter != null) {
            mHallNewRoomAdapter.refreshTimeView();
        }
    }

    /**
     * Message codes for the refresh loop, chosen to be distinct from each other.
     */
    private static final int RefreshUSER = 4097;
    private static final int RefreshTIME = 4098;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RefreshTIME:
                    // The time tick first advances the adapter's times and then redraws them, and
                    // does the same for the own room: refreshOwerTime changes the data and
                    // refreshOwerTimeView shows it.
                    refreshTime();
                    refreshTimeView();
                    refreshOwerTime();
                    refreshOwerTimeView();
                    mHandler.sendEmptyMessageDelayed(RefreshTIME, REFRESH_TIME);
                    break;
                case RefreshUSER:
                    refreshUser();
                    mHandler.sendEmptyMessageDelayed(RefreshUSER, REFRESH_USER);
                    break;
            }
        }
    };


    private void findPlayItem() {
        Log.i(TAG, "findPlayItem");
        // Both positions are -1 when nothing is laid out, so an empty or not-yet-laid-out list is
        // skipped.
        int first = mMayoutManager.findFirstVisibleItemPosition();
        int last = mMayoutManager.findLastVisibleItemPosition();
        if (first != -1 && last != -1) {
            if (!CollectionsUtils.isEmpty(mRoomlist)) {
                autoPlayVideo(first, last);
            }

        }
    }

    private void autoPlayVideo(int first, int last) {

        // Walks the visible rows from top to bottom and acts on the first type 2 room card that is
        // clearly in or out of range; only one card is handled per check.
        for (int i = first; i < last + 1; i++) {
            if (mRoomlist.size() > i) {
                MultipleItem item = mRoomlist.get(i);

                if (item.getItemType() == 2 && item.data instanceof LargeHallBean.RoomBean) {
                    LargeHallBean.RoomBean roomBean = (LargeHallBean.RoomBean) item.data;
                    View item_View = mMayoutManager.findViewByPosition(i);
                    mItemView = item_View;
                    // A card whose top is between 0 and 1000 px is played; for example, a top of
                    // 120 plays that room.
                    if (item_View.getTop() > 0 && item_View.getTop() < 1000) {
                        Log.i(TAG, "findPlayItem()::i=" + i);
                        playFilm(roomBean);
                        break;
                    } else if (item_View.getTop() > 1000 || item_View.getTop() < -800) {
                        stopFilm();
                        break;
                    }

                }

            }
        }

    }


    public void playFilm(LargeHallBean.RoomBean roomBean) {

        // Logged-out users get no preview playback, so cards stay static until login.
        if (!LoginUtil.haveUser()) {
            return;
        }


        if (roomBean == null) {
            return;
        }
        // Stored before the request so roomAccessSuccess can match the reply to this room.
        mCurrentRoom = roomBean;
        if (mPresenter != null) {
            mPresenter.roomAccess(roomBean.getRoomId(),roomBean.getLiveId());
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    public void stopFilm() {
        // Clears the room and releases the player, unlike quiteRoom which only pauses it;
        // mItemView is left as it was.
        mCurrentRoom = null;
        mHallVideo.release();
    }

    private void quiteRoom() {
        if (mHallVideo != null) {
            // Detaches the player from the playing card, pauses it and reports user status 0.
            // Clearing mCurrentRoom and mItemView makes late access replies and onScrolled checks
            // do nothing.
            if (mHallVideo.getParent() != null) {
                ((ViewGroup) mHallVideo.getParent()).removeAllViews();
            }
            mHallVideo.pause();

            LiveUtils.userStatue(getContext(), 0);
            mCurrentRoom = null;
            mItemView = null;
        }
    }


    /**
     * Resets text and icon first, because the same TextView is redrawn every second by
     * refreshOwerTimeView.
     */
    public void setTime(TextView timeDown, LargeHallBean.Own roombean) {
        timeDown.setText("");
        timeDown.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Status 0 shows the ready dot and a seconds countdown when the seconds are not negative.
        if (roombean.getStatus() == 0) {
            timeDown.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.room_state_dot_ready), null, null, null);
            if (roombean.getSeconds() >= 0) {
                timeDown.setText("倒计时 " + roombean.getSeconds() + "s");
            }
        } else if ((roombean.getStatus() == 1 && roombean.getPlayProgress() < roombean.getFilmLength()) || roombean.getStatus() == 2) {
            timeDown.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.room_state_dot_live), null, null, null);
            if (roombean.getPlayProgress() <= roombean.getFilmLength()) {
                timeDown.setText(getPlayProgressStr(roombean.getPlayProgress()));
            }
        } else if (roombean.getStatus() == 3) {
            timeDown.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.room_state_dot_close), null, null, null);
            timeDown.setText("结束放映");
        } else {
            timeDown.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.room_state_dot_close), null, null, null);
            timeDown.setText("结束放映");
        }
    }

    public String getPlayProgressStr(int playProgress) {
        // Splits seconds into zero-padded hours, minutes and seconds; for example, 3725 gives hour
        // 1, minute (3725 - 3600) / 60 = 2 and second 5, formatted as 01, 02 and 05.
        int hour = playProgress / 3600;
        int minute = (playProgress - hour * 3600) / 60;
        int second = playProgress - hour * 3600 - minute * 60;
        String temHour = String.format("%02d", hour);
        String temMinute = String.format("%02d", minute);
        String temSecond = String.format("%02d", second);
        String playStr = getString(R.string.fan_play_progress_time, temHour, temMinute, temSecond);
        return playStr;
    }


    public void refreshOwerTime() {
        if (mSelfRoom == null) {
            return;
        }

        // Status 0 counts the seconds down by one each tick; the tick that finds 0 switches the
        // room to status 1.
        if (mSelfRoom.getStatus() == 0) {
            if (mSelfRoom.getSeconds() > 0) {
                mSelfRoom.setSeconds(mSelfRoom.getSeconds() - 1);
            } else {
                mSelfRoom.setStatus(1);
            }

        }
        // Checked after the countdown, so the tick that switches to status 1 also advances
        // progress by one. For example, with seconds 0 and progress 0, the result is status 1 and
        // progress 1.
        if (mSelfRoom.getStatus() == 1) {
            // Progress grows by one per tick while under the film length; once it reaches the
            // length, the room becomes status 3.
            if (mSelfRoom.getPlayProgress() >= 0 && mSelfRoom.getPlayProgress() < mSelfRoom.getFilmLength()) {
                mSelfRoom.setPlayProgress(mSelfRoom.getPlayProgress() + 1);
            } else {
                mSelfRoom.setStatus(3);
            }

        }
    }


    public void refreshOwerTimeView() {
        if (mSelfRoom == null) {
            return;
        }
        // Looks the view up again on each tick instead of keeping a field; the own-room bar was
        // filled in setHallNewRoomList.
        TextView filmtime = (TextView) mOwerLayout.findViewById(R.id.filmtime);
        setTime(filmtime, mSelfRoom);
    }


    public void initOwerAnim() {
        if (mOwerAnim == null) {
            // Rotates the own-room cover from 0 to 360 degrees linearly every 8000 ms after a 1000
            // ms start delay, repeating 1000 times (1001 passes in all).
            mOwerAnim = ValueAnimator.ofInt(0, 360);
            mOwerAnim.setInterpolator(new LinearInterpolator());
            mOwerAnim.setStartDelay(1000);
            mOwerAnim.setDuration(8000);
            mOwerAnim.setRepeatCount(1000);
            mOwerAnim.setRepeatMode(ValueAnimator.RESTART);
            mOwerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is an Integer because the animator was built with ofInt.
                    int i = (int) animation.getAnimatedValue();
                    if (mOwerImg != null) {
                        mOwerImg.setRotation(i);
                    }
                }
            });
            mOwerAnim.start();

        }
    }

    public boolean checkLogin() {

        // Returns true for a logged-in user; otherwise opens phone auth or login with fromWhere 2
        // and returns false, so callers skip their action.
        if (LoginUtil.haveUser()) {
            return true;
        } else {
            if (CommentUtils.isOpenPhoneAuth(getContext())) {
                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2)
                        .navigation(getContext());
            } else {
                Nav.toLogin(getContext(), 2);
            }
            return false;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.i(TAG, "onHiddenChanged--->" + hidden);
    }

    private void playVideo(TicketBean bean) {
        if (LoginUtil.haveUser()) {
            // 检查当前网络是否可用
            if (!NetUtils.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast(getActivity(), R.string.no_available_net);
                return;
            }

            //有跳转地址和房间ID时直接跳转过去
            if (bean != null && !TextUtils.isEmpty(bean.jumpUrl) && bean.roomId > 0) {
                Nav.toUri(getActivity(), bean.jumpUrl);
                return;
            }


            // A true result means a dialog has been shown and nothing is played.
            if (checkHasAvailTicket(bean)) {
                return;
            }
            // The local cache check needs the user id; without one, the ticket tap does nothing
            // after the checks above.
            if (passportService != null && !TextUtils.isEmpty(passportService.getUserId())) {
                CacheEntity cacheEntity = cacheDaoUtils.queryEntityByQueryBuilderUnique(Long.valueOf(passportService.getUserId()), bean.ticketNo);
                // A cache record saying this ticket finished playing offline brings up a
                // used-ticket dialog. Its right button asks the presenter for the ticket progress
                // instead of opening the player.
                if (cacheEntity != null && cacheEntity.noneNetPlayCompleteTicketNo != null && cacheEntity.noneNetPlayCompleteTicketNo.equals(bean.ticketNo)) {
                    showDialog(ArmsUtils.getString(getActivity(), R.string.ticket_is_used), ArmsUtils.getString(getActivity(), R.string.clear_cache_alert_n), ArmsUtils.getString(getActivity(), R.string.clear_cache_alert_y), false, new AlertDialog.ClickListener() {
                        @Override
                        public void onRightClick() {
                            mPresenter.ticketProgress(bean, Long.valueOf(passportService.getUserId()));
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
                } else {
                    // Opens the detail player with an empty room id, the ticket's sku id as a
                    // string and its film id.
                    startTestActivity(bean.ticketNo, bean.skuInfo.skuId + "", "", bean.skuInfo.filmId);
                }
            }
        } else {
            if (CommentUtils.isOpenPhoneAuth(getActivity())) {
                //进入一键登录页面
                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2)
                        .navigation(getActivity());
            } else {
                Nav.toLogin(getActivity(), 2);
            }
        }

    }

    private void startTestActivity(String ticketNum, String skudId, String roomId, String filmId) {
        // All four values are passed as strings through ARouter extras.
        ARouter.getInstance().build("/player/VideoDetailActivity")
                .withString("ticketNum", ticketNum)
                .withString("skuId", skudId)
                .withString("roomId", roomId)
                .withString("filmId", filmId)
                .navigation();
    }

    private boolean checkHasAvailTicket(TicketBean bean) {
        if (bean == null) {
            return false;
        }
        // A ticket whose status is not 0, 1 or 5 and has no available count left brings up the buy
        // dialog; for example, status 3 with availableNum 0 returns true. Status 1 with
        // availableNum 0 moves on to the sku check.
        if (bean.status != 0 && bean.status != 1 && bean.status != 5 && bean.availableNum <= 0) {
            showDialog(ArmsUtils.getString(getActivity(), R.string.no_available_ticket), ArmsUtils.getString(getActivity(), R.string.clear_cache_alert_n), ArmsUtils.getString(getActivity(), R.string.go_buy), false, new AlertDialog.ClickListener() {
                @Override
                public void onRightClick() {
                    // The right button posts the same buy-page event as the empty-state button.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MAIN_PAGE_TO_BUY, null, null));
                }

                @Override
                public void onLeftClick() {
                }
            });
            return true;
        }
        // An sku with status 2 shows a single-button not-arrived dialog with no listener and
        // returns true.
        if (bean.skuInfo.status == 2) {
            showDialog(getResources().getString(R.string.not_arrive_time), getResources().getString(R.string.alert_ok), "", true, null);
            return true;
        }
        return false;
    }


    public void showDialog(String mContent, String mLeftStr, String mRightStr, boolean mIsCloseDialog, AlertDialog.ClickListener clickListener) {
        AlertDialog dialog = new AlertDialog(getActivity(), mContent, mLeftStr, mRightStr, mIsCloseDialog, clickListener);
        // Touching outside does not close the dialog, so the user must choose a button.
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(getActivity(), dialog);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        try {
            // Each listed event reloads the first page with the flag used by the first load; any
            // other event is ignored.
            switch (event.code) {
                case MessageEvent.LOGIN_SUCCESS:
                case MessageEvent.LOGOUT_SUCCESS:
                case MessageEvent.GIVE_TICKET_SUCCESS:
                case MessageEvent.PAY_SUCCESS:
                case MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA:
                case MessageEvent.PLAY_MOVIE_FINISH:
                case MessageEvent.TAKE_TICKET_RED_POINT:
                case MessageEvent.EVENT_DISMISS_FROM_PRIVATE_DETAIL:

                    if (mPresenter != null) {
                        mPresenter.getLargeHallList(true);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void eventRoomLook() {
        Log.i(TAG, "eventRoomLook");
        // Same visible-range lookup as findPlayItem, used to track card exposure after scrolling
        // settles.
        int first = mMayoutManager.findFirstVisibleItemPosition();
        int last = mMayoutManager.findLastVisibleItemPosition();
        if (first != -1 && last != -1) {
            if (!CollectionsUtils.isEmpty(mRoomlist)) {

                eventRoomLook(first, last);
            }

        }
    }

    public void eventRoomLook(int first, int last) {

        // Every visible RoomBean row, of either card type, is tracked once: the hasVisible flag on
        // the bean blocks repeats until a reload brings new beans.
        for (int i = first; i < last + 1; i++) {
            if (mRoomlist.size() > i) {
                MultipleItem item = mRoomlist.get(i);

                if (item.data instanceof LargeHallBean.RoomBean) {
                    if (!((LargeHallBean.RoomBean) item.data).isHasVisible()) {
                        eventRoomLook(((LargeHallBean.RoomBean) item.data));
                        ((LargeHallBean.RoomBean) item.data).setHasVisible(true);
                    }

                }

            }
        }

    }

    private void insertEntryRoomData(LargeHallBean.RoomBean roomBean,String event) {

        try {
            Map<String, String> data = new HashMap<>();

            // Builds the click event for a room card; the hall id and hall name are also sent as
            // the ad plan id and advertiser name.
            data.put("room_id", "" + roomBean.getRoomId());
            data.put("film_id", "" + roomBean.getFilmId());
            data.put("film_name", roomBean.getFilmName());
            data.put("spu_id", roomBean.getSpuId());
            data.put("hall_id", roomBean.getHallId()+"");
            data.put("hall_name", roomBean.getHallName());
            data.put("hall_gms", "1");
            data.put("hall_ad_plan_id",""+roomBean.getHallId());
            data.put("hall_advertiser_name",roomBean.getHallName());
            data.put("bc_user_id", roomBean.getUserId()+ "");
            data.put("user_name", roomBean.getUserName());
            // Card type 1 gets the film-card label and every other card type the user-card label.
            data.put("kp_type", roomBean.getCardType()==1?"影片卡片":"用户卡片");
            StringBuilder sb = new StringBuilder();
            final List<StarRoom.ActivityInfo> activities = roomBean.getActivities();
            if (activities != null && activities.size() >0) {
                // Activity titles are joined with no separator; no activities give an empty value.
                for (StarRoom.ActivityInfo activity : activities) {
                    sb.append(activity.getTitle());
                }
            }
            data.put("bp_type", sb.toString());
            // Any exception while building or sending the event is caught and printed, so tracking
            // never blocks entering the room.
            PribenixAgent.montiorSensors().track(event, ArmsUtils.warpMap(data));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void eventRoomLook(LargeHallBean.RoomBean roomBean) {
        try {
            Map<String, String> data = new HashMap<>();
            data.put("room_id", roomBean.getRoomId() + "");//(房间ID)
            data.put("film_id", roomBean.getFilmId() + "");
            data.put("film_name", roomBean.getFilmName());
            data.put("spu_id", roomBean.getSpuId());
            data.put("hall_id", String.valueOf(roomBean.getHallId()));
            data.put("hall_name", roomBean.getHallName());
            data.put("hall_gms", "1");

            // Unlike the click event, exposure sends the room's schedule id and ad owner name as
            // the ad fields, and the card type as a number.
            data.put("ad_plan_id", String.valueOf(roomBean.scheduleId));
            data.put("advertiser_name", roomBean.adOwnerName);


            data.put("bc_user_id", String.valueOf(roomBean.getUserId()));
            data.put("user_name", roomBean.getUserName());
            data.put("kp_type", String.valueOf(roomBean.getCardType()));


            //Activities标题的拼接（没有活动传空）
            if (!CollectionsUtils.isEmpty(roomBean.getActivities())) {
                StringBuilder sb = new StringBuilder();
                for (StarRoom.ActivityInfo activity : roomBean.getActivities()) {
                    sb.append(activity.getTitle() + ",");
                }
                data.put("bp_type", sb.toString());
            } else {
                data.put("bp_type", "");
            }

            data.put("module_type", String.valueOf(roomBean.getCardType()));

            // This second put replaces bp_type, so the value sent is the titles joined with no
            // separator, or empty when there are no activities.
            StringBuilder sb2 = new StringBuilder();
            final List<StarRoom.ActivityInfo> activities = roomBean.getActivities();
            if (activities != null && activities.size() > 0) {
                for (StarRoom.ActivityInfo activity : activities) {
                    sb2.append(activity.getTitle());
                }
            }
            data.put("bp_type", sb2.toString());



            PribenixAgent.montiorSensors().track("fyt_dt_bc_exposure", ArmsUtils.warpMap(data));
            // Every exposure is also sent to the ad client with the same event name.
            reportLogo(roomBean,"fyt_dt_bc_exposure");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void reportLogo(LargeHallBean.RoomBean roomBean,String eventName) {

        if (roomBean == null) { return; }

        // Values are the room's schedule, spu, film and room ids plus the film name; the film id
        // is stored as returned by its getter.
        Map map = new HashMap<>();
        map.put("eventName",eventName);
        map.put("scheduleId",String.valueOf(roomBean.scheduleId));
        map.put("spuId",roomBean.getSpuId());
        map.put("filmName",roomBean.getFilmName());
        map.put("filmId",roomBean.getFilmId());
        map.put("room_id",roomBean.getRoomId()+"");
        //上报数据
        AdClient.getInstance().trackBookLogoEvent(map);

    }

    public void getTaskDetail(){
        // The floating task view is shown while a logged-in user's task detail is requested; for
        // logged-out users it stays hidden and no countdown can start.
        if(LoginUtil.haveUser() && mPresenter != null){
            LogUtils.i(TAG,"getTaskDetail");
            mPresenter.getDowntimeTaskDetail();
            dragLayout.setVisibility(View.VISIBLE);
        }else{
            //不显示 定时器
            dragLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDownTimeTaskDetail(DowntimeTaskBean data) {
        if (data != null){
            taskBean = data;
            // A sliding time of 0 means there is no usable countdown, so the floating view is
            // hidden even though taskBean is kept.
            if(taskBean.getSlidingTime() ==0){
                dragLayout.setVisibility(View.GONE);
                return;
            }
            // The task text is filled with the sliding time and the progress bar with the done and
            // total counts.
            LogUtils.i(TAG,"getDownTimeTaskDetail--->"+taskBean.toString());
            // 设置 滑动实现 悬浮view
            mContentView.setTaskShowTv(String.format(getString(R.string.downtime_text), data.getSlidingTime()));
            //设置进度条
            mContentView.controlTaskCount(data.getDoneNum(),data.getTotalNum());
        }else{
            dragLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void reportDownTimeTaskIsFinish(boolean isSuccess) {
        // Counts one more done task locally instead of reloading; for example, done 2 of total 5
        // becomes 3 of 5. Once done reaches total, the scroll listener stops starting new timers.
        if (isSuccess){
            int doneNum = taskBean.getDoneNum() + 1;
            int totalNum  = taskBean.getTotalNum() ;
            LogUtils.i(TAG,"reportDownTimeTaskIsFinish--->"+doneNum+"--->"+totalNum);
            mContentView.controlTaskCount(doneNum,totalNum);
            taskBean.setDoneNum(doneNum);

            // The success toast and the task-end event are shown and sent only when the report
            // succeeded.
            ToastUtil.showToast(getContext(), "获取积分成功");

            Map<String,String> map = new HashMap<>();
            map.put("task_name",taskBean.getTaskName());
            PribenixAgent.montiorSensors().track("task_timing_end", ArmsUtils.warpMap(map));
        }
    }

    /**
     * Lets outside callers stop the countdown without reaching the floating view.
     */
    public void cancelDowntimer() {
        mContentView.cancelDowntimeTask();
    }
}
