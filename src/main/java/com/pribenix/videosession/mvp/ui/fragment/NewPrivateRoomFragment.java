/*
 * Runs a paged list of room cards and plays one room at a time inside the list, using a single
 * shared player view. Data flows from loadData through the presenter into getPrivateRoomList,
 * which fills roomBeans, restarts the one-second timers in MyHandler and schedules autoPlayVideo.
 * autoPlayVideo picks a visible card of type 1 and hands it to playFilm. playFilm asks the
 * presenter for access, and roomAccessSuccess then starts playback through setPlayInfo.
 * videoFanBean, itemView, rlVideo and videoView record which row owns the player; a null
 * videoFanBean means none does, and every teardown path pairs releaseVideo with removeVideo before
 * clearing these fields. IM events from EventBus, orientation changes and visibility changes move,
 * stop or restart that single player.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ConfigUtil;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.CircleImageView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.chatinput.ChatInputDialog;
import com.pribenix.chatinput.ChatInputView;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.NewFanBean;
import com.pribenix.videosession.bean.NewFanListItemBean;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.di.component.DaggerNewPrivateRoomComponent;
import com.pribenix.videosession.im.audio.AudioRecorderHelper;
import com.pribenix.videosession.im.model.ImConstans;
import com.pribenix.videosession.mvp.BaseLivePlayFragment;
import com.pribenix.videosession.mvp.contract.NewPrivateRoomContract;
import com.pribenix.videosession.mvp.presenter.NewPrivateRoomPresenter;
import com.pribenix.videosession.mvp.ui.activity.NewPrivateRoomContactActivity;
import com.pribenix.videosession.mvp.ui.activity.PrivateNewRoomHistoryActivity;
import com.pribenix.videosession.mvp.ui.adapter.NewPrivateRoomFanAdapter;
import com.pribenix.videosession.player.component.ParentViewComponent;
import com.pribenix.videosession.player.component.ParentViewFansPlayComponent;
import com.pribenix.videosession.player.view.LiveReportView;
import com.pribenix.videosession.scene.RoomCreateController;
import com.pribenix.videosession.utils.LiveChatLayerHelper;
import com.pribenix.videosession.utils.LiveUtils;
import com.pribenix.videosession.utils.SceneApiUtil;
import com.pribenix.videosession.view.verticalflip.AudioHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 包场大厅界面(已废弃)
 */
@Deprecated
public class NewPrivateRoomFragment extends BaseLivePlayFragment<NewPrivateRoomPresenter>
        implements NewPrivateRoomContract.View,
        View.OnClickListener,
        OnRefreshListener,
        OnRefreshLoadMoreListener,
        LiveReportView.OnReportClickListener,
        LiveChatLayerHelper.LayerCallback,
        AudioRecorderHelper.CheckExceptionCallback,
        AudioHelper.AudioCompleteListener,
        SceneApiUtil.SceneApiListener,
        ChatInputView.OnHotwordsListener,
        ChatInputView.OnInputListener,
        ChatInputView.OnEmojiListener {
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    private RecyclerView recyclerView;
    private RoomAccess roomAccessData;
    private NewPrivateRoomFanAdapter roomFanAdapter;
    /**
     * The one player view, inflated once and moved between a row's video container and
     * rlFullVideoView; getParentViewComponent returns it, so the base class works on the same
     * instance.
     */
    private ParentViewFansPlayComponent mVideoView;
    private Dialog loadingDialog;
    /**
     * Backing list for the adapter, which receives it in its constructor and in replaceData;
     * MyHandler mutates each card's seconds and play progress in place every second.
     */
    private List<NewFanBean> roomBeans;
    /**
     * Copied from the server's showMore flag; onLoadMore asks for another page only while it is
     * true.
     */
    private boolean isLoadMore = true;
    /**
     * One-based page number: onRefresh and the retry buttons reset it to 1, onLoadMore increments
     * it, and loadData takes the increment back when a load-more runs offline.
     */
    private int currentPage = 1;
    private boolean isFullScreen = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * A tolerance of 100dp: a row may stick out this far above the top or below the bottom of the
     * list and still count as visible, both for choosing what to play and for stopping it.
     */
    private int distanceHeight;
    /**
     * rlVideo is the video container of the row last examined by autoPlayVideo; onIdle attaches
     * the player to it and onResume checks whether it is visible.
     */
    private RelativeLayout rlVideo, rlFullVideoView;
    /**
     * The card that currently owns the player, or null when nothing is playing; playFilm uses
     * equals on it to skip repeat requests for the same card.
     */
    private NewFanBean videoFanBean;
    /**
     * Row view of the playing card, used for the scroll-off bounds check and for showing or hiding
     * its sound icon.
     */
    private View itemView;
    /**
     * Drives two self-reposting one-second ticks: what 0 updates the user's own room header and
     * what 1 ages every card in roomBeans.
     */
    private MyHandler mHandler;
    private ImageView topContactIv;

    /**
     * Container recorded by playFilm for the chosen card; the portrait branch of
     * onConfigurationChanged re-adds the player here, and the scroll listener removes it from
     * here.
     */
    private ViewGroup videoView;
    private ImageView topHistoryIv;
    private TextView tvCreate;
    private TextView topLeftView;
    private RelativeLayout rlTopLeft;
    private CircleImageView cvTopView;
    private TextView tvFilmName, tvFilmState;
    /**
     * The user's own room from the last list reply; the what-0 tick counts down its seconds and
     * play progress in place and sets its status to 3 when the film length is reached.
     */
    private NewFanBean own;
    private boolean boolVisibleRed;
    private ChatInputDialog mChatInputDialog;
    private LiveChatLayerHelper mChatLayerHelper;
    /**
     * Same list instance is passed to the chat input view, so hotWordsList refreshes it by
     * clearing and refilling rather than replacing it.
     */
    private List<String> mHotWords = new ArrayList<>();
    private boolean currentActivityVisble = true;//当前页面是否可见
    /**
     * Both values are in seconds; insertGlobalExit reports end minus start as the watch duration,
     * or -1 when that difference is zero or negative.
     */
    private long startPlayProgress;//开始播放位置
    private long endPlayProgress;//结束播放位置
    /**
     * Reset in setPlayInfo and cleared by the first onRender at stage 4, so the begin-watch event
     * fires once per started film.
     */
    private boolean isFirstWatch = true;//是否第一次观看
    /**
     * Reset when access is granted; the first userNum call afterwards sends the enter-room event
     * and clears it.
     */
    private boolean isFirstEnter = true;//是否首次进房
    private int currentViewers;//当前房间用户数量

    public static NewPrivateRoomFragment newInstance() {
        NewPrivateRoomFragment fragment = new NewPrivateRoomFragment();
        return fragment;
    }

    /**
     * Builds the Dagger component from the app component with this fragment as the view, then
     * injects this fragment's fields.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerNewPrivateRoomComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Inflated with no parent so it can later be added to whichever row container or
        // full-screen container needs it.
        mVideoView = (ParentViewFansPlayComponent) LayoutInflater.from(getActivity()).inflate(R.layout.fans_list_video_view, null);
        View view = inflater.inflate(R.layout.fragment_new_private_room, container, false);
        rlFullVideoView = view.findViewById(R.id.rl_full_video_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        stateLayout = view.findViewById(R.id.state_layout);
        refreshLayout = view.findViewById(R.id.smartLayout);
        topLeftView = view.findViewById(R.id.tv_title_private_room);
        topHistoryIv = view.findViewById(R.id.iv_top_history);
        topContactIv = view.findViewById(R.id.iv_top_contact);
        tvCreate = view.findViewById(R.id.tv_create_file);
        rlTopLeft = view.findViewById(R.id.rl_top_left);
        cvTopView = view.findViewById(R.id.iv_film_image);
        tvFilmName = view.findViewById(R.id.tv_film_name);
        tvFilmState = view.findViewById(R.id.tv_film_state);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVideoView.setComponentClickListener(this);
        getParentViewComponent().getLiveReportView().setOnReportClickListener(this);
        getParentViewComponent().getLiveReportView().hide();
        mChatLayerHelper = new LiveChatLayerHelper(getActivity(), mVideoView.getLiveChatView());
        mChatLayerHelper.setLayerCallback(this);
        mChatLayerHelper.setExceptionCallback(this);
        mChatLayerHelper.setLoadingCallback(new LiveChatLayerHelper.LoadingCallback() {
            @Override
            public void loadingShow() {
                NewPrivateRoomFragment.this.showLoading();
            }

            @Override
            public void loadingHide() {
                NewPrivateRoomFragment.this.hideLoading();
            }
        });

        if (mVideoView != null) {
            if (mVideoView.getRecorderTouch() != null)
                mVideoView.getRecorderTouch().setTimeParams(10, 10);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setSceneType(5);
        SceneApiUtil.getInstance().setSceneApiListener(this);
        distanceHeight = DensityUtil.dp2px(100);
        roomBeans = new ArrayList<>();
        tvCreate.setOnClickListener(this);
        topContactIv.setOnClickListener(this);
        topHistoryIv.setOnClickListener(this);
        rlTopLeft.setOnClickListener(this);
        topLeftView.setOnClickListener(this);
        mHandler = new MyHandler();
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created only when absent; it is then bound to the current RecyclerView on
        // every call.
        if (roomFanAdapter == null) {
            roomFanAdapter = new NewPrivateRoomFanAdapter(roomBeans);
        }
        roomFanAdapter.bindToRecyclerView(recyclerView);
        // Handles taps on a card's child views; the sound branch does not return, so the card at
        // position is still looked up for every tap.
        roomFanAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int i = view.getId();
            if (i == R.id.iv_control_sound) {
                mVideoView.updateVolume((ImageView) view);
            }
            NewFanBean newFanBean = roomBeans.get(position);
            if (i == R.id.tv_entry_room) {
                //判断网络进房间需要判断网络
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                // hasNetwork shows the network-error toast itself when it returns false.
                if (hasNetwork()) {
                    //是否有物理网络
                    if (newFanBean != null) {
                        // Passing the row position lets goToLivePrivateRoom remove or scroll to
                        // this row once the access reply arrives.
                        goToLivePrivateRoom(newFanBean.getRoomId() + "", position);
                        Map<String, Object> paramsMap = new HashMap<>();
                        // card_type gets one label when getCardType() is 1 and the other label for
                        // any other value.
                        paramsMap.put("card_type", newFanBean.getCardType() == 1 ? "影片" : "用户");
                        paramsMap.put("room_id", newFanBean.getRoomId() + "");
                        paramsMap.put("film_id", newFanBean.getFilmId());
                        paramsMap.put("film_name", newFanBean.getFilmName());
                        paramsMap.put("hall_id", newFanBean.getHallId() + "");
                        paramsMap.put("hall_name", newFanBean.getHallName());
                        PribenixAgent.montiorSensors().track("baochang_enterroom_click", ArmsUtils.warpMap(paramsMap));
                    }
                }
            }
            //头像
            if (i == R.id.iv_fan_square_head) {
                if (newFanBean != null) {
                    String userLink = newFanBean.getUserLink();
                    if (!TextUtils.isEmpty(userLink)) {
                        Nav.geToWEB(getActivity(), "", userLink);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The dialog shown here is closed by getPrivateRoomList, errorGetData or the offline path
        // of loadData.
        showLoading();
        loadData();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new card is chosen only once scrolling stops, so flings do not start rooms for
                // every row that passes by.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (videoFanBean == null) {
                    return;//没有播放直接返回
                }
                if (itemView == null) {
                    return;
                }
                // In landscape the player sits in rlFullVideoView, so list movement must not stop
                // it.
                if (!getParentViewComponent().isPort()) {//当前全屏直接返回
                    return;
                }
                // Example: a list height of 1600 px with distanceHeight 300 px gives viewHeight
                // 1900, so the player stops when the row's top goes below -300 or its bottom goes
                // past 1900.
                int viewHeight = recyclerView.getHeight() + distanceHeight;
                int itemViewTop = itemView.getTop();//item的top值
                int itemViewBottom = itemView.getBottom();//item的bottom值
                if (itemViewTop < -distanceHeight || itemViewBottom > viewHeight) {
                    // The player is detached and the tracking fields cleared before releaseVideo,
                    // so the next idle scroll can choose this or another row again.
                    videoView.removeView(mVideoView);
                    itemView.findViewById(R.id.iv_control_sound).setVisibility(View.GONE);
                    videoFanBean = null;
                    itemView = null;
                    releaseVideo(true);
                }
            }
        });//监听列表滚动
    }

    /**
     * Runs on the main thread. IM messages go to the presenter and the chat layer, private
     * messages go to the chat layer, then the event code is switched on; cases that return early
     * skip the final refreshUserlist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        if (event.arg != null && event.arg instanceof ScImMessage) {
            if (mPresenter != null)
                mPresenter.handlerMessage((ScImMessage) event.arg);
        }
        if (event.arg instanceof MessagePrivate) {
            mChatLayerHelper.handlerEvent(event);
        }

        if (event.arg instanceof ScImMessage) {
            mChatLayerHelper.handlerRoomMessageEvent(event);
        }
        switch (event.code) {
            case MessageEvent.EVENT_TAB_SWITCH:
                TextUtils.equals((String) event.arg, "tab4");
                break;
            //收到消息
            case MessageEvent.EVENT_MESSAGE_KICK_OUT:
                //是否本人被踢出去了，才出现提示框
                if (event.arg instanceof ScImMessage) {
                    final ScImMessage msg = (ScImMessage) event.arg;
                    if (msg.getExtend() == null) {
                        return;
                    }

                    // 踢出场主处理
                    if (msg.getExtend().getForUser() != null && msg.getExtend().getForUser().size() > 0) {
                        for (SessionUserBean item : msg.getExtend().getForUser()) {
                            if (LoginUtil.getUserId() != null && TextUtils.equals(LoginUtil.getUserId(), item.getUserId())) {
                                // Marking the card as kicked keeps onConfigurationChanged from
                                // re-attaching the player and keeps the what-1 tick from starting
                                // the film for it.
                                kickOutRoom(msg);
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RESET_PRIVATE_ROOM_INFO, ""));
                                if (videoFanBean != null) {
                                    videoFanBean.setKickOut(1);
                                }
                                return;
                            } else if (mChatLayerHelper != null && videoFanBean != null) {
                                mChatLayerHelper.getRoomUserlist(String.valueOf(videoFanBean.getRoomId()));
                            }
                        }
                    }
                }
                break;
            // Acts only when the dismissed room is the one playing; the dialog appears only when
            // the page is visible and not hidden, but playback stops either way, without a
            // room-exit call.
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM_NEW:
                if (event.arg instanceof ScImMessage) {
                    String roomId = ((ScImMessage) event.arg).getTargetId();

                    if (!TextUtils.isEmpty(roomId) && videoFanBean != null && roomId.equals(String.valueOf(videoFanBean.getRoomId()))) {
                        if (currentActivityVisble && !isHidden()) {
                            dismissRoom(((ScImMessage) event.arg).getContent());
                        }
                        videoFanBean.setKickOut(1);//标记被踢出去了
                        releaseVideo(false);
                        removeVideo();
                    }
                }
                break;
            // After the IM connection comes back, the playing room's chat room is joined again.
            case MessageEvent.EVENT_IM_RECONNECT_SUCCESS:
                if (mPresenter != null && videoFanBean != null) {
                    mPresenter.joinChatRoom(String.valueOf(videoFanBean.getRoomId()), "0");
                }
                break;
            // Clears tracking without releasing, so playFilm's equality check no longer blocks the
            // next autoPlayVideo from choosing a card.
            case MessageEvent.LOGIN_SUCCESS:
                videoFanBean = null;
                itemView = null;
                break;
            case MessageEvent.LOGOUT_SUCCESS:
                videoFanBean = null;
                itemView = null;
                releaseVideo(true);
                break;
            default:
                break;
        }

        // Runs for every event that did not return early above.
        refreshUserlist(event);
    }


    /**
     * Shows a one-button alert; its right button scrolls to the top and starts an auto refresh,
     * which lands in onRefresh.
     */
    private void dismissRoom(String msg) {
        final AlertDialog dialog = new AlertDialog(getActivity(), msg, "", "确定", false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        if (recyclerView != null && refreshLayout != null) {
                            recyclerView.scrollToPosition(0);
                            refreshLayout.autoRefresh();
                        }
                    }
                });
        DialogUtils.showDialog(getActivity(), dialog);
        // The left button is hidden after the dialog has been shown, leaving only the confirm
        // button.
        dialog.hideLeftText();
    }

    /**
     * In landscape a toast names the user from the message, or uses a default line when the user
     * or name is missing, and teardown waits 1000 ms; in portrait teardown is immediate. Neither
     * path makes a room-exit call.
     */
    private void kickOutRoom(ScImMessage msg) {
        if (!getParentViewComponent().isPort()) {
            if (msg == null || msg.getUser() == null || TextUtils.isEmpty(msg.getUser().getUserName())) {
                ToastUtil.showToast(getActivity(), "场主请你离场");
            } else {
                ToastUtil.showToast(getActivity(), msg.getUser().getUserName() + "请你离场");
            }
            recyclerView.postDelayed(() -> {
                releaseVideo(false);
                removeVideo();
            }, 1000);
        } else {
            releaseVideo(false);
            removeVideo();
        }
    }

    /**
     * For presence and private-message event codes, refetches the star and owner list of the
     * playing room; does nothing when no card is playing.
     */
    public void refreshUserlist(MessageEvent messageEvent) {
        switch (messageEvent.code) {
            case MessageEvent.EVENT_MESSAGE_WELCOME:
            case MessageEvent.EVENT_MESSAGE_QUIT:
            case MessageEvent.EVENT_MESSAGE_TEMP_QUIT:
            case MessageEvent.PRIVATE_MESSAGE.TEXT:
            case MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY:
            case MessageEvent.PRIVATE_MESSAGE.VOICE_TEXT:
            case MessageEvent.PRIVATE_MESSAGE.EVENT_AGREE_APPLY:
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_INVITE:
            case MessageEvent.PRIVATE_MESSAGE.RICHTEXT_APPLY:
            case MessageEvent.PRIVATE_MESSAGE.SYSTEM_TEXT:
                if (mPresenter != null && videoFanBean != null)
                    mPresenter.getStarAndOwnerList(String.valueOf(videoFanBean.getRoomId()));//更新直播间数据
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
        currentActivityVisble = false;
        mChatLayerHelper.clearChatAudioFlash();
        mVideoView.getVideoComponent().releaseMediaPlayer();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && videoFanBean != null && itemView != null) {
            releaseVideo(true);
            removeVideo();
            videoFanBean = null;
            itemView = null;
        } else
            autoPlayVideo();
        if (hidden) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // While shown, the window is marked secure and kept awake; both flags are cleared when
            // the fragment is hidden.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮状态
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentActivityVisble = true;
        if (!isHidden()) {
            if (rlVideo != null && rlVideo.getVisibility() == View.VISIBLE) {
                //界面可见
                if (videoFanBean == null) {
                    autoPlayVideo();
                } else if (videoFanBean.getCardType() == 1) {
                    if (hallStage == 4) {
                        //直播播放观影步骤回复
                        if (!TextUtils.isEmpty(ticketNo))
                            setData(hallStage, videoFanBean.getPreviewVideoUrl(), ticketNo, String.valueOf(skuId), sessionId, liveId);
                    } else {
                        //预告片播放步骤回复
                        if (!TextUtils.isEmpty(videoFanBean.getPreviewVideoUrl()))
                            setData(hallStage, videoFanBean.getPreviewVideoUrl(), ticketNo, String.valueOf(skuId), sessionId, liveId);
                    }
                } else {
                    autoPlayVideo();
                }
            } else {
                autoPlayVideo();
            }
            // Set by the create-room click, so the list is refreshed when the user comes back from
            // creating a room.
            if (isClickCreateRoom) {
                refreshLayout.autoRefresh();
            }
        }

        // The page-enter event is tracked on every resume, including while the fragment is hidden.
        PribenixAgent.montiorSensors().track("baochang_enter", ArmsUtils.warpMap(new HashMap<>()));
    }

    @Override
    public void onProgressUpdate(long position, long duration) {
        super.onProgressUpdate(position, duration);
    }

    @Override
    protected void onCompletion() {
        super.onCompletion();
        endPlayProgress = mVideoView.getVideoComponent().getCurrentPosition() / 1000;
        if (getParentViewComponent().isPort()) {
            releaseVideo(true);
            removeVideo();
        } else {
            mVideoView.getVideoComponent().releaseMediaPlayer();
            LiveUtils.userStatue(getActivity(), 0);
        }
        videoFanBean = null;
        itemView = null;
    }


    @Override
    public void showLoading() {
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
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        releaseVideo(true);
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void getPrivateRoomList(NewFanListItemBean newFanListItemBean) {
        hideLoading();
        // A page-1 reply clears the old rows. A load-more reply is appended to them below.
        if (currentPage == 1) {
            roomBeans.clear();
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }

        // A null reply shows the empty view; the page-1 rows were already cleared above.
        if (newFanListItemBean == null) {
            setEmptyView(false, false);
            return;
        }


        // getRooms() is read without a null check whenever the reply itself is non-null.
        List<NewFanBean> data = newFanListItemBean.getRooms().list;
        // Removes both pending ticks so each reply leaves at most one chain of each; the own-room
        // tick is restarted below only when that room is still active.
        mHandler.removeCallbacksAndMessages(null);

        if (data != null && data.size() != 0) {
            // 0 shows the filled list; setEmptyView uses 1 and setErrorView uses 2.
            stateLayout.setViewState(0);
            mHandler.sendEmptyMessageDelayed(1, 1000);
            roomBeans.addAll(data);
            // replaceData gets the same list the adapter already holds, which now has the new page
            // appended.
            roomFanAdapter.replaceData(roomBeans);
        } else {
            setEmptyView(false, false);
        }
        own = newFanListItemBean.getOwn();
        if (own != null) {
            int status = own.getStatus();
            // Status 3 or 4 hides the own-room entry and shows the plain title; the what-0 tick
            // also sets status 3 when the film ends.
            if (status == 3 || status == 4) {
                //房间状态已经改变 隐藏顶部房间入口
                rlTopLeft.setVisibility(View.GONE);
                topLeftView.setVisibility(View.VISIBLE);
            } else {
                rlTopLeft.setVisibility(View.VISIBLE);
                topLeftView.setVisibility(View.GONE);
                ImageLoadProxy.into(getContext(), own.getFilmImage(), getContext().getResources().getDrawable(R.drawable.own_film_default_img), cvTopView);
                // A linear interpolator gives the cover a constant rotation speed; MyHandler
                // cancels the animation when the film ends.
                Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.header_rotate_refresh);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                cvTopView.startAnimation(operatingAnim);
                if (!TextUtils.isEmpty(own.getFilmName())) {
                    tvFilmName.setText(String.format("《%s", own.getFilmName()));
                }
                //开始倒计时
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        } else {
            rlTopLeft.setVisibility(View.GONE);
            topLeftView.setVisibility(View.VISIBLE);
        }

        // Read from getRooms() again, so a reply with a null list still updates the load-more
        // gate.
        isLoadMore = newFanListItemBean.getRooms().showMore;
        // The 1000 ms delay gives the RecyclerView time to lay out the new rows before
        // autoPlayVideo reads visible positions and view tops.
        recyclerView.postDelayed(this::autoPlayVideo, 1000);
    }

    /**
     * isFinish sets whether the empty view's button shows; that button reloads from page 1 with
     * the loading dialog.
     */
    private void setEmptyView(boolean isFinish, boolean hasError) {
        stateLayout.setEmptyButtonIsShow(isFinish).setEmptyTvContent(R.string.empty_private_room_notice)
                .setEmptyButtonContent(R.string.data_net_refresh)
                .setEmptyButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        showLoading();
                        currentPage = 1;
                        loadData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        stateLayout.setViewState(1);
    }

    /**
     * An errorContent of 0 selects the default network-error text; hasData sets whether the retry
     * button shows, and the retry reloads from page 1.
     */
    private void setErrorView(boolean hasData, int errorContent) {
        if (errorContent == 0) {
            errorContent = R.string.data_net_error;
        }
        stateLayout.setErrorTvContent(errorContent)
                .setErrorButtonIsShow(hasData).setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showLoading();
                currentPage = 1;
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        stateLayout.setViewState(2);
    }

    @Override
    public void errorGetData(String msg) {
        setEmptyView(false, true);
        hideLoading();
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_top_contact) {
            // Contacts and history need a logged-in user; otherwise the phone-auth route is used
            // when it is enabled, else the login page, both with fromWhere 2.
            if (loginUtil.haveUser()) {
                Intent intent = new Intent(getContext(), NewPrivateRoomContactActivity.class);
                startActivity(intent);
            } else {
                if (CommentUtils.isOpenPhoneAuth(getContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getContext());
                } else {
                    Nav.toLogin(getContext(), 2);
                }
            }
        }
        if (i == R.id.iv_top_history) {
            if (loginUtil.haveUser()) {
                Intent intent = new Intent(getContext(), PrivateNewRoomHistoryActivity.class);
                startActivity(intent);
            } else {
                if (CommentUtils.isOpenPhoneAuth(getContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getContext());
                } else {
                    Nav.toLogin(getContext(), 2);
                }

            }
        }
        if (i == R.id.tv_create_file) {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getContext());
                } else {
                    Nav.toLogin(getContext(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Creating a room needs a logged-in user; the flag set below makes onResume refresh
            // the list on return.
            RoomCreateController controller = new RoomCreateController(getActivity(), 6);
            controller.createRoom(true);
            PribenixAgent.montiorSensors().track("baochang_creating_click", ArmsUtils.warpMap(new HashMap<>()));
            isClickCreateRoom = true;
        }
        if (i == R.id.rl_top_left) {
            if (own != null) {
                int status = own.getStatus();
                // The own room is entered only while its status is not 3 or 4 and its play
                // progress has not reached the film length; otherwise the list is refreshed.
                if (status != 3 && status != 4 && own.getPlayProgress() != own.getFilmLength()) {
                    goToLivePrivateRoom(own.getRoomId() + "", -1);
                } else {
                    //播放完了 刷新列表
                    onRefresh(refreshLayout);
                }
                PribenixAgent.montiorSensors().track("baochang_click_myroom", ArmsUtils.warpMap(new HashMap<>()));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 进房间
     */
    private void goToLivePrivateRoom(String roomId, final int position) {
        LivePlayerRequestCotroller cotroller = new LivePlayerRequestCotroller(getActivity(), roomId);
        cotroller.roomAccess((code, roomAccess) -> {
            if (code == -1 && roomAccess != null) {
                //0=不刷新；1=刷新当前页面；2=刷新上页
                if (2 == roomAccess.getRefresh()) {
                    if (-1 != position) {
                        //刷新上页 必须刷新
                        roomBeans.remove(position);
                        roomFanAdapter.notifyItemRemoved(position);
                    }
                } else if (roomAccess.getRefresh() != 0) {
                    if (-1 != position) {
                        recyclerView.scrollToPosition(0);
                        if (roomAccess.getRefresh() == 1)
                            refreshLayout.autoRefresh();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        isLoadMore = true;
        loadData();
        releaseVideo(true);
        if (mVideoView.getParent() != null)
            ((RelativeLayout) mVideoView.getParent()).removeView(mVideoView);
        if (isClickCreateRoom) {
            isClickCreateRoom = false;
        }
    }

    /**
     * 关闭房间
     *
     * @param isExit
     */
    private void releaseVideo(boolean isExit) {
        endPlayProgress = mVideoView.getVideoComponent().getCurrentPosition() / 1000;
        if (mVideoView.getData() != null && mVideoView.getData().getRoomId() != 0) {
            mVideoView.getVideoComponent().releaseMediaPlayer();
            if (isExit) {
                LiveUtils.userStatue(getActivity(), 0);
                SceneApiUtil.getInstance().roomExit(String.valueOf(mVideoView.getData().getRoomId()), 0);
                insertGlobalExit();
            }
        }
    }

    /**
     * 移除video
     */
    private void removeVideo() {
        if (mVideoView.getParent() != null)
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        if (itemView != null)
            itemView.findViewById(R.id.iv_control_sound).setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        if (isLoadMore) {
            currentPage += 1;
            loadData();
        } else {
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * Online, the presenter loads currentPage. Offline with rows already shown, a toast appears
     * and a load-more undoes its page increment (for example 3 back to 2). Offline with no rows,
     * the error view with retry is shown.
     */
    private void loadData() {
        if (NetUtils.isAvailable(getActivity())) {
            mPresenter.getFanHomeData(currentPage);
        } else {
            if (roomFanAdapter != null && roomBeans.size() > 0) {
                ToastUtil.showToast(getActivity(), R.string.no_available_net);
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    currentPage -= 1;
                    refreshLayout.finishLoadMore();
                }
                return;
            }
            setErrorView(true, 0);
            hideLoading();
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }

            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ticks repost themselves, so any pending messages are removed here.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    private boolean isClickCreateRoom = false;

    /**
     * 自动播放视频
     */
    private void autoPlayVideo() {
        int firstCompletePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastCompletePosition = linearLayoutManager.findLastVisibleItemPosition();
        if (firstCompletePosition == -1 || lastCompletePosition == -1) {
            return;
        }
        if (roomBeans.size() == 0) {
            return;
        }
        for (int i = firstCompletePosition; i < lastCompletePosition + 1; i++) {
            // Layout positions index roomBeans directly.
            NewFanBean item = roomBeans.get(i);
            if (item.getCardType() == 1) {
                View view = linearLayoutManager.findViewByPosition(i);
                rlVideo = (RelativeLayout) roomFanAdapter.getViewByPosition(i, R.id.rl_video);
                itemView = view;
                // Example: with distanceHeight 300, a first visible film row whose top is -350 is
                // skipped and the scan moves to the next row.
                if (i == firstCompletePosition) {
                    if (view.getTop() > -distanceHeight) {
                        playFilm(item, rlVideo);
                        break;
                    }
                } else if (i == lastCompletePosition) {
                    if (view.getBottom() < (recyclerView.getHeight() + distanceHeight)) {
                        playFilm(item, rlVideo);
                        break;
                    }
                } else {
                    playFilm(item, rlVideo);
                    break;
                }
            }
        }
    }


    /**
     * Requesting the same card again does nothing, and nothing happens without a logged-in user.
     * Otherwise the card and its container are recorded and access is requested; the player itself
     * is attached to rlVideo in onIdle.
     */
    private void playFilm(NewFanBean item, RelativeLayout rlVideo) {
        if (videoFanBean != null && videoFanBean.equals(item)) return;
        if (!LoginUtil.haveUser()) return;
        videoFanBean = item;
        videoView = rlVideo;
        if (mPresenter != null && videoFanBean != null) {
            mPresenter.roomAccess(videoFanBean.getRoomId());
        }
    }

    @Override
    public void roomAccessSuccess(RoomAccess data) {
        if (data != null && data.getAccess() == 1) {
            setPlayInfo(data);
            roomAccessData = data;
            isFirstEnter = true;
            if (mChatLayerHelper != null && videoFanBean != null) {
                mChatLayerHelper.getRoomUserlist(String.valueOf(videoFanBean.getRoomId()));
            }

        } else {
            //无权限 移除播放器
            if (mVideoView.getParent() != null) {
                ((RelativeLayout) mVideoView.getParent()).removeView(mVideoView);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (getParentViewComponent().isPort()) {
                tvCreate.setVisibility(View.VISIBLE);
                CommonUtil.showNavKey(getActivity(), 0);
                SystemUtils.setStatusBarBg(getActivity(), 0);

                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TAB_BAR_CONTROL, true));
                rlFullVideoView.setVisibility(View.GONE);
                if (mVideoView != null) {
                    ViewGroup viewGroup = (ViewGroup) mVideoView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(mVideoView);
                    }
                    // A kicked card's player is not re-added, so a dismissed or kicked room does
                    // not reappear in its row.
                    if (videoFanBean == null || videoFanBean.getKickOut() != 1) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        mVideoView.setLayoutParams(layoutParams);
                        if (videoView != null) {
                            videoView.addView(mVideoView);
                        }
                    }

                }
                refreshLayout.setEnableRefresh(true);

                if (itemView != null) {
                    //竖屏恢复音量
                    if (mVideoView != null) {
                        // The row's sound icon is rebound to the player so its volume state shows
                        // again in portrait.
                        mVideoView.setVolume(itemView.findViewById(R.id.iv_control_sound));
                        mVideoView.updateVolumeView();
                    }
                }
                // With no card playing, the player just added is taken out again.
                if (videoFanBean == null) {
                    removeVideo();
                }
            } else {
                tvCreate.setVisibility(View.GONE);
                CommonUtil.hideNavKey(getActivity());
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_TAB_BAR_CONTROL, false));
                if (mVideoView != null) {
                    ViewGroup viewGroup = (ViewGroup) mVideoView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(mVideoView);
                    }
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                rlFullVideoView.setLayoutParams(layoutParams);
                rlFullVideoView.addView(mVideoView);
                rlFullVideoView.setVisibility(View.VISIBLE);

                if (mPresenter != null && videoFanBean != null) {
                    mPresenter.reportFansHorPlay(videoFanBean.getRoomId());
                }

                refreshLayout.setEnableRefresh(false);

                if (mVideoView != null && mVideoView.getVideoComponent() != null) {
                    mVideoView.getVideoComponent().muted(false);
                }
            }
            if (mVideoView != null)
                mVideoView.updateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks user status 1 and copies ticket and sku onto the card and the player's data. Status 0
     * plays the preview at stage 3 when a preview URL exists; any other status plays the film at
     * stage 4 only with a ticket number. The watch-film timer started here is ended in
     * insertGlobalExit.
     */
    private void setPlayInfo(RoomAccess data) {
        if (videoFanBean == null) {
            return;
        }

        LiveUtils.userStatue(getActivity(), 1);
        ticketNo = data.getTicketNo();
        liveId = videoFanBean.getLiveId() + "";
        skuId = data.getSkuId();
        isFirstWatch = true;
        videoFanBean.setSkuId(skuId);
        videoFanBean.setTicketNo(ticketNo);
        PrivateRoomInfoBean bean = new PrivateRoomInfoBean();
        bean.setFilmImgHor(videoFanBean.getVideoCoverUrl());
        bean.setRoomId(videoFanBean.getRoomId());
        bean.setSkuId(data.getSkuId());
        bean.setStatus(data.getStatus());
        mVideoView.setData(bean);
        setCurrPlayState(String.valueOf(videoFanBean.getStatus()));
        if (bean.getStatus() == 0) {
            //播放预告片
            if (!TextUtils.isEmpty(videoFanBean.getPreviewVideoUrl()))
                setData(3, videoFanBean.getPreviewVideoUrl(), ticketNo, String.valueOf(skuId), sessionId, liveId);
        } else {
            //播放影片 但是需要首先判断有相应的影片
            if (!TextUtils.isEmpty(ticketNo))
                setData(4, videoFanBean.getPreviewVideoUrl(), ticketNo, String.valueOf(skuId), sessionId, liveId);
            // The film start point comes from the card's play progress, in seconds like
            // endPlayProgress.
            startPlayProgress = videoFanBean.getPlayProgress();
        }
        PribenixAgent.montiorSensors().trackTimerStart("global_watchfilm");
    }

    @Override
    protected ParentViewFansPlayComponent getParentViewComponent() {
        return mVideoView;
    }

    @Override
    protected void onCallBack(View view, int type) {
    }

    @Override
    public void onLiveClick(View v, ParentViewComponent.ClickEnum clickEnum) {
        if (clickEnum == ParentViewComponent.ClickEnum.BACK) {
            onCallBack(v, 1);
        } else if (clickEnum == ParentViewComponent.ClickEnum.COMMENT) {
            showChatInputView();
        } else if (clickEnum == ParentViewComponent.ClickEnum.MORE) {
            mChatLayerHelper.showUserlistView();
        }
    }

    @Override
    public void onItemClick(View v, int position, Object t) {
        if (t instanceof SessionUserBean) {
            SessionUserBean mSessionUserBean = (SessionUserBean) t;
            if (!StringUtill.isEmpty(mSessionUserBean.getUserId())) {
                mChatLayerHelper.showUserlistView(mSessionUserBean);
            }
        }
    }

    @Override
    protected void startClick(boolean isPort) {

    }

    @Override
    public void onRecordComplete(View view, int voiceTime, String voiceText, String mBbjId) {
        if (TextUtils.isEmpty(mBbjId))
            return;
        if (mPresenter != null) {
            mPresenter.uploadToOss(String.valueOf(mVideoView.getData().getRoomId()), new File(mBbjId).getName(), mBbjId, ImConstans.MESSAGE_VOICE_TEXT, voiceTime, voiceText);
        }
    }

    @Override
    public boolean hasNetwork() {
        if (NetUtils.isAvailable(getActivity())) {
            return true;
        }
        Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean hasPremission() {
        return requestCapturePermission();
    }

    @Override
    public void onReport(String sence) {
        if (mPresenter != null && videoFanBean != null) {
            mPresenter.reportScene(String.valueOf(videoFanBean.getRoomId()), "1");
        }
    }

    @Override
    public void layerShow() {
        hideAllWidget();
    }

    @Override
    public void layerHide() {
        if (mPresenter != null && videoFanBean != null)
            mPresenter.getStarAndOwnerList(String.valueOf(videoFanBean.getRoomId()));
    }


    @Override
    public void userNum(int num) {
        currentViewers = num;
        if (isFirstEnter) {
            insertGlobalEnter();
            isFirstEnter = false;
        }
    }

    /**
     * 弹出输入框
     */
    public ChatInputDialog showChatInputView() {
        if (getParentViewComponent().isPort()) {
            return null;
        }
        //弹窗
        mChatInputDialog = new ChatInputDialog(getActivity());
        mChatInputDialog.show();
        if (mChatInputDialog.getChatInputView() != null) {
            mChatInputDialog.getChatInputView().showSoftInputDelay();
            mChatInputDialog.getChatInputView().showToggleInputRecord();
            mChatInputDialog.getChatInputView().setOnEmojiListener(this);
            mChatInputDialog.getChatInputView().setOnInputListener(this);
            mChatInputDialog.getChatInputView().setMaxInputCount(ConfigUtil.getChatRoomSizeNum());
            mChatInputDialog.getChatInputView().setHotwords(mHotWords, this);
        }
        return mChatInputDialog;
    }

    /**
     * Ends the enter-room timer with the playing card's details; missing text fields become empty
     * strings, and current_stage is "3" at hall stage 4 and "2" otherwise.
     */
    public void insertGlobalEnter() {
        if (videoFanBean != null) {
            Map<String, Object> itemParams = new HashMap<>();
            itemParams.put("$is_first_time", true);
            itemParams.put("module_type", "4");
            itemParams.put("film_id", !TextUtils.isEmpty(videoFanBean.getFilmId()) ? videoFanBean.getFilmId() : "");
            itemParams.put("film_name", !TextUtils.isEmpty(videoFanBean.getFilmName()) ? videoFanBean.getFilmName() : "");
            itemParams.put("room_id", String.valueOf(videoFanBean.getRoomId()));
            itemParams.put("hall_name", !TextUtils.isEmpty(videoFanBean.getHallName()) ? videoFanBean.getHallName() : "");
            itemParams.put("ticket_no", !TextUtils.isEmpty(videoFanBean.getTicketNo()) ? videoFanBean.getTicketNo() : "");
            itemParams.put("ticket_type", videoFanBean.getTicketType() == 1 ? "购" : "赠");
            itemParams.put("place", "包场-列表页");
            itemParams.put("kol_id", String.valueOf(videoFanBean.getUserId()));
            itemParams.put("kol_name", !TextUtils.isEmpty(videoFanBean.getUserName()) ? videoFanBean.getUserName() : "");
            itemParams.put("kol_certificate", !TextUtils.isEmpty(videoFanBean.getUserIdentity()) ? videoFanBean.getUserIdentity() : "");
            itemParams.put("current_viewers", String.valueOf(currentViewers));//观看人数
            itemParams.put("current_stage", hallStage == 4 ? "3" : "2");
            itemParams.put("current_progress", String.valueOf(videoFanBean.getPlayProgress()));
            Log.d(TAG, "trace:insertGlobalEnter: " + itemParams.toString());
            PribenixAgent.montiorSensors().trackTimerEnd("global_enterroom", ArmsUtils.warpMap(itemParams));
        }
    }

    /**
     * Like the enter event, but current_viewers is fixed at -1 and current_progress is the player
     * position in seconds.
     */
    public void insertGlobalBeginWatchFilm() {
        if (videoFanBean != null) {
            Map<String, Object> itemParams = new HashMap<>();
            itemParams.put("$is_first_time", true);
            itemParams.put("module_type", "4");
            itemParams.put("film_id", String.valueOf(videoFanBean.getFilmId()));
            itemParams.put("film_name", !TextUtils.isEmpty(videoFanBean.getFilmName()) ? videoFanBean.getFilmName() : "");
            itemParams.put("room_id", String.valueOf(videoFanBean.getRoomId()));
            itemParams.put("hall_name", !TextUtils.isEmpty(videoFanBean.getHallName()) ? videoFanBean.getHallName() : "");
            itemParams.put("ticket_no", !TextUtils.isEmpty(videoFanBean.getTicketNo()) ? videoFanBean.getTicketNo() : "");
            itemParams.put("ticket_type", videoFanBean.getTicketType() == 1 ? "购" : "赠");
            itemParams.put("place", "包场-列表页");
            itemParams.put("kol_id", String.valueOf(videoFanBean.getUserId()));
            itemParams.put("kol_name", !TextUtils.isEmpty(videoFanBean.getUserName()) ? videoFanBean.getUserName() : "");
            itemParams.put("kol_certificate", !TextUtils.isEmpty(videoFanBean.getUserIdentity()) ? videoFanBean.getUserIdentity() : "");
            itemParams.put("current_viewers", String.valueOf(-1));
            if (mVideoView.getVideoComponent() != null)
                itemParams.put("current_progress", String.valueOf((mVideoView.getVideoComponent().getCurrentPosition() / 1000)));
            PribenixAgent.montiorSensors().trackTimerEnd("global_begin_watch_film", ArmsUtils.warpMap(itemParams));
        }
    }

    /**
     * Ends the watch-film timer started in setPlayInfo. Example: start 120 and end 300 give
     * watchfilm_duration 180; start 120 and end 100 give -1.
     */
    public void insertGlobalExit() {

        if (videoFanBean != null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("$is_first_time", true);
            paramsMap.put("module_type", "4");
            paramsMap.put("film_id", !TextUtils.isEmpty(videoFanBean.getFilmId()) ? videoFanBean.getFilmId() : "");
            paramsMap.put("film_name", !TextUtils.isEmpty(videoFanBean.getFilmName()) ? videoFanBean.getFilmName() : "");
            paramsMap.put("room_id", String.valueOf(videoFanBean.getRoomId()));
            paramsMap.put("hall_name", !TextUtils.isEmpty(videoFanBean.getHallName()) ? videoFanBean.getHallName() : "");
            paramsMap.put("ticket_no", !TextUtils.isEmpty(videoFanBean.getTicketNo()) ? videoFanBean.getTicketNo() : "");
            paramsMap.put("ticket_type", videoFanBean.getTicketType() == 1 ? "购" : "赠");
            paramsMap.put("place", "包场-列表页");
            paramsMap.put("kol_id", String.valueOf(videoFanBean.getUserId()));
            paramsMap.put("kol_name", !TextUtils.isEmpty(videoFanBean.getUserName()) ? videoFanBean.getUserName() : "");
            paramsMap.put("kol_certificate", !TextUtils.isEmpty(videoFanBean.getUserIdentity()) ? videoFanBean.getUserIdentity() : "");
            paramsMap.put("current_viewers", String.valueOf(currentViewers));//观看人数
            paramsMap.put("current_stage", hallStage == 4 ? "3" : "2");
            paramsMap.put("current_progress", String.valueOf(mVideoView.getVideoComponent().getCurrentPosition()));
            if (endPlayProgress - startPlayProgress <= 0) {
                paramsMap.put("watchfilm_duration", String.valueOf(-1));
            } else {
                paramsMap.put("watchfilm_duration", String.valueOf(endPlayProgress - startPlayProgress));
            }

            // Hall stages 1 to 4 map to "6", "7", "2" and "3"; any other stage leaves the value
            // empty.
            String current = "";
            if (hallStage == 1) {
                current = "6";
            } else if (hallStage == 2) {
                current = "7";
            } else if (hallStage == 3) {
                current = "2";
            } else if (hallStage == 4) {
                current = "3";
            }
            paramsMap.put("current_personal_stage", current);//当前个人状态
            PribenixAgent.montiorSensors().trackTimerEnd("global_watchfilm", ArmsUtils.warpMap(paramsMap));
        }
    }

    /**
     * Handles the two one-second ticks. Both repost themselves on every run until
     * getPrivateRoomList or onDestroy removes them.
     */
    private class MyHandler extends Handler {
        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Example for the progress branch: playProgress 3725 gives h=1, m=(3725-3600)/60=2 and
            // s=5, shown as 01, 02 and 05; the shown value is the one before the increment.
            if (msg.what == 0) {
                int seconds = own.getSeconds();
                int playProgress = own.getPlayProgress();
                int filmLength = own.getFilmLength();
                // During the countdown the text shows the seconds value read before this tick's
                // decrement.
                if (seconds > 0) {
                    //当前还在倒计时
                    own.setSeconds(seconds - 1);
                    tvFilmState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.file_count_down_pot), null, null, null);
                    tvFilmState.setText(getString(R.string.fan_count_down_time, seconds));
                    tvFilmState.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                } else if (playProgress < filmLength) {
                    own.setPlayProgress(playProgress + 1);
                    //开始播放 获取当前播放进度值
                    int h = playProgress / 3600;
                    int m = (playProgress - h * 3600) / 60;
                    int s = (playProgress - h * 3600 - m * 60);
                    String hour = String.format("%02d", h);
                    String minute = String.format("%02d", m);
                    String second = String.format("%02d", s);
                    tvFilmState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.file_playing_redpot), null, null, null);
                    tvFilmState.setText(getString(R.string.fan_play_progress_time, hour, minute, second));
                    tvFilmState.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                } else {
                    // Once progress reaches the film length the room is marked status 3, so the
                    // next list reply hides the entry; the tick keeps reposting and lands here
                    // again.
                    own.setStatus(3);
                    //cvTopView的旋转动画需要取消
                    Animation animation = cvTopView.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                    }
                    //播放结束
                    tvFilmState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.fan_play_end), null, null, null);
                    tvFilmState.setText(getString(R.string.fan_play_end));
                    tvFilmState.setTextColor(getResources().getColor(R.color.color_808080));
                }
                sendEmptyMessageDelayed(0, 1000);
            }

            // Ages every card by one second: the countdown first, then play progress.
            if (msg.what == 1) {
                // 刷新数据
                if (linearLayoutManager == null || roomBeans.size() == 0) {
                    return;
                }
                for (int i = 0, size = roomBeans.size(); i < size; i++) {
                    NewFanBean item = roomBeans.get(i);
                    int seconds = item.getSeconds();
                    if (seconds > 0) {
                        item.setSeconds(seconds - 1);
                    } else {
                        int playProgress = item.getPlayProgress();
                        // True only on the first tick after a card's countdown reaches 0, for the
                        // card whose ticket matches the playing one, while the page is
                        // user-visible and the card is not kicked.
                        if (seconds == 0 && playProgress == 0 && videoFanBean != null && getUserVisibleHint() && TextUtils.equals(item.getTicketNo(), ticketNo) && videoFanBean.getKickOut() == 0) {
                            // A visible page switches playback to the film at stage 4; otherwise
                            // only hallStage is set, and onResume later resumes at that stage.
                            if (currentActivityVisble) {
                                //如果当前窗口是允许观影的刷新播放位置 否则只需要设置hallStage属性即可
                                setData(4, "", ticketNo, String.valueOf(skuId), sessionId, liveId);
                                // Both terms were just checked to be 0, so the film's start point
                                // is 0.
                                startPlayProgress = item.getPlayProgress() + item.getSeconds();
                            } else
                                hallStage = 4;
                        }
                        item.setPlayProgress(playProgress + 1);
                    }
                }
                try {
                    if (roomFanAdapter != null && roomBeans.size() > 0) {
                        roomFanAdapter.upDateTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    @Override
    public void addBubbleMsg(ScImMessage msg) {
        if (!isFullScreen && !getParentViewComponent().isPort()) {
            if (msg != null && msg.getUser() != null && !TextUtils.isEmpty(msg.getUser().getUserId())) {
                if (msg.getUser().getUserId().equals(loginUtil.getUserId())) {
                    msg.setMsgLevel(1);
                }
            }

        }
    }

    @Override
    public void onStartCast() {
    }

    @Override
    public void onExitCast() {
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    protected void onIdle() {
        super.onIdle();
        if (itemView != null && getParentViewComponent().isPort()) {
            itemView.findViewById(R.id.iv_control_sound).setVisibility(View.VISIBLE);
            mVideoView.setVolume(itemView.findViewById(R.id.iv_control_sound));
            mVideoView.updateVolumeView();
        }
        if (mVideoView.getParent() != null)
            ((RelativeLayout) mVideoView.getParent()).removeView(mVideoView);
        if (!LoginUtil.haveUser()) return;
        if (rlVideo != null)
            rlVideo.addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//重新添加一遍
        //横屏需要全屏展示
        if (!getParentViewComponent().isPort()) {
            if (mVideoView != null) {
                ViewGroup viewGroup = (ViewGroup) mVideoView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(mVideoView);
                }
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rlFullVideoView.setLayoutParams(layoutParams);
            rlFullVideoView.addView(mVideoView);
            rlFullVideoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCastCompletion() {
    }

    @Override
    public boolean isConnectMicro() {
        return false;
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onAudioComplete(String voiceName, int voiceTime, String voiceText) {
    }

    @Override
    protected void onRender() {
        super.onRender();
        if (!currentActivityVisble && mVideoView.getVideoComponent() != null) {
            mVideoView.getVideoComponent().pause();
        }

        if (hallStage == 4 && isFirstWatch) {
            //影片开始渲染视频代表开始观影
            insertGlobalBeginWatchFilm();
            isFirstWatch = false;
        }
    }

    @Override
    public void onStarAndOwnData(StarAndOwnListBean starAndOwnListBean) {
    }

    @Override
    public void onEmoji(String emoji) {
    }

    @Override
    public void onEmojiSend() {
    }

    @Override
    public void clickFullScreen() {
        super.clickFullScreen();
        isFullScreen = true;
    }

    @Override
    public void clickNoFullScreen() {
        super.clickNoFullScreen();
        isFullScreen = false;
    }

    @Override
    public void hotWordsList(List<String> hotWords) {
        mHotWords.clear();
        mHotWords.addAll(hotWords);
    }

    @Override
    public void onHotwords(String words) {
        sendMessage(words);
    }

    @Override
    public void onResult(String text) {
        if (TextUtils.isEmpty(text)) return;
        sendMessage(text);
    }

    /**
     * Text longer than the configured chat length shows a toast and keeps the dialog open;
     * otherwise the keyboard is hidden, the text is sent to the playing room, and the input is
     * cleared and dismissed. This relies on mChatInputDialog having been built by
     * showChatInputView.
     */
    public void sendMessage(String words) {
        if (!TextUtils.isEmpty(words) && words.length() > ConfigUtil.getChatRoomSizeNum()) {
            Toast.makeText(getActivity(), String.format(getString(R.string.input_count_tip), ConfigUtil.getChatRoomSizeNum()), Toast.LENGTH_SHORT).show();
            return;
        }
        //关闭对话框
        SystemUtils.hideSoft(getActivity(), mChatInputDialog.getChatInputView().getSendBtn());
        if (mPresenter != null && videoFanBean != null) {
            mPresenter.multiWatchSendMessage(String.valueOf(videoFanBean.getRoomId()), ImConstans.MESSAGE_TEXT_CHAT, "", "", "", words, false);
        }
        mChatInputDialog.getChatInputView().clearInput();
        mChatInputDialog.dismiss();
    }


    @Override
    public void roomExit(boolean b) {
    }
}
