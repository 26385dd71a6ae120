/*
 * Shows the premiere hall list: the presenter fetches a result, and setPremiereRoomList flattens
 * it into the shared mlist of typed MultipleItem rows that HallSecondaryAdapter renders. Reloads
 * come from first visibility, pull-to-refresh, the state view's retry, EventBus messages,
 * countdown end in the adapter and failed crowd joins. After the first successful load, a Handler
 * runs two self-rescheduling loops that ask the adapter to refresh user lists and times until
 * onDestroy clears it. Taps on child views lead to login, profile guide, the friend-apply dialog,
 * private chat, payment or web pages. Rooms that are shown and clicked are reported to analytics,
 * with visible rooms reported once per room object.
 */
package com.pribenix.videohall.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.adlib.AdClient;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.bean.MultipleItem;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.FrientApplyDialog;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.CrowdCanJoinBean;
import com.pribenix.videohall.bean.HallStartResult;
import com.pribenix.videohall.bean.HallTitle;
import com.pribenix.videohall.bean.RoomCompletedList;
import com.pribenix.videohall.bean.RoomShotList;
import com.pribenix.videohall.bean.StarRoom;
import com.pribenix.videohall.bean.StarRoomSchedule;
import com.pribenix.videohall.di.component.DaggerHallPremiereComponent;
import com.pribenix.videohall.mvp.contract.HallPremiereContract;
import com.pribenix.videohall.mvp.presenter.HallPremierePresenter;
import com.pribenix.videohall.mvp.ui.adapter.HallSecondaryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each call into mPresenter is guarded by a null check, so a call that arrives before injection is
 * dropped rather than failing.
 */
public class HallPremiereFragment extends BaseFragment<HallPremierePresenter> implements HallPremiereContract.View, OnRefreshLoadMoreListener,
        StateView.OnStateViewListener, HallSecondaryAdapter.OnTimeEndCallback {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StateView mStateView;

    private HallSecondaryAdapter mAdapter;
    private Dialog loadingDialog;
    private View mContentView;
    /**
     * Delay in milliseconds between user-list refresh messages; with 30, that loop runs roughly 33
     * times a second.
     */
    private int REFRESH_USER = 30;// 定时刷新用户列表
    /**
     * Delay in milliseconds between time refreshes, so refreshTime and refreshTimeView run about
     * once per second.
     */
    private int REFRESH_TIME = 1000; // 定时刷新时间
    /**
     * Distinct message ids let both loops share one Handler and be told apart in handleMessage.
     */
    private static final int REFRESH_USER_WHAT = 0x1001; // 定时刷新用户列表
    private static final int REFRESH_TIME_WHAT = 0x1002; // 定时刷新结束时间
    /**
     * The same list object is handed to the adapter in initAdapter and is later cleared and
     * refilled in place before notifyDataSetChanged.
     */
    private List<MultipleItem> mlist = new ArrayList<>();
    /**
     * Set only by initAdapter when the RecyclerView has no layout manager yet; findScreenRoom does
     * nothing while it is null.
     */
    private LinearLayoutManager mLayoutManager = null;

    public static HallPremiereFragment newInstance() {
        HallPremiereFragment fragment = new HallPremiereFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the contract view and injects
        // mPresenter.
        DaggerHallPremiereComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment lifetime and not just the visible view.
        EventBus.getDefault().register(this);
        // Inflated once with no parent; onCreateView returns this same view object every time it
        // is called.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_hall_premiere, null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mContentView;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hall_premiere, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load-more is switched off and onLoadMore is empty, so only pull-to-refresh reloads from
        // the refresh layout.
        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mStateView = new StateView(view.findViewById(R.id.stateview));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        mStateView.setStateListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is checked only once scrolling stops and no refresh is running, so rows
                // that pass by mid-scroll or during a refresh are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mRefreshLayout.getState() == RefreshState.None) {
                        findScreenRoom();
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the first load when the page becomes visible and the list is still empty; the
        // presenter must be injected and the fragment attached, otherwise this waits for a later
        // visibility change or another trigger.
        if (isVisibleToUser && CollectionsUtils.isEmpty(mlist) && mPresenter != null
                && getContext() != null) {
            mPresenter.initContext(getContext());
            mPresenter.getHallPremiereList(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initAdapter dereferences mRecyclerView, so onViewCreated must already have run.
        initAdapter();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog and overwrites loadingDialog, so hideLoading closes only
        // the most recent one.
        LoadingDialogUtils loadingDialogUtils = LoadingDialogUtils.getInstance();
        loadingDialog = loadingDialogUtils.createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils loadingDialogUtils = LoadingDialogUtils.getInstance();
        loadingDialogUtils.closeDialog(loadingDialog);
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
    public void onDestroy() {
        super.onDestroy();
        // Removes both refresh loops and any pending findScreenRoom post, so none of them touch
        // the adapter after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    private void initAdapter() {
        if (mRecyclerView.getLayoutManager() == null) {
            mLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        // The adapter is built only once and keeps mlist; later calls skip this block and only
        // reattach it below.
        if (mAdapter == null) {
            mAdapter = new HallSecondaryAdapter(mlist, 3);
            mAdapter.bindToRecyclerView(mRecyclerView);
            // Registers this fragment for onTimeEnd, which reloads the list.
            mAdapter.setOnTimeCallback(this);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // The more buttons carry a String tag whose values match those placed in HallTitle
                // and in the completed list by setPremiereRoomList; the tag picks which list
                // screen opens.
                if (view.getId() == R.id.more || view.getId() == R.id.hor_more) {
                    if (view.getTag() != null) {
                        // The cast expects a String tag; any other tag type throws
                        // ClassCastException here.
                        String tag = (String) view.getTag();
                        if (tag.equals("hall_prem_more")) {
                            ARouter.getInstance()
                                    .build("/videohall/StarAndKolListActivity")
                                    .withString("title", "特约明星")
                                    .withString("userRole", "1")
                                    .navigation();
                            Map<String, String> sensorsMap = new HashMap<>();
                            PribenixAgent.montiorSensors().track("fyt_syl_mxlb_gd_click", ArmsUtils.warpMap(sensorsMap));
                        } else if (tag.equals("hall_prem_his_more")) {
                            ARouter.getInstance()
                                    .build("/videohall/ScenceListActivity")
                                    .withString("title", "往期首映礼")
                                    .withString("room_type", "3")
                                    .navigation();
                            Map<String, String> sensorsMap = new HashMap<>();
                            PribenixAgent.montiorSensors().track("fyt_syt_wq_gd_click", ArmsUtils.warpMap(sensorsMap));
                        }
                    }
                } else if (view.getId() == R.id.shotaction) {
                    // Runs the login and relationship flow, then records both click events,
                    // whether or not the flow navigated anywhere.
                    if (view.getTag() != null && view.getTag() instanceof RoomShotList.RoomShot) {
                        RoomShotList.RoomShot item = (RoomShotList.RoomShot) view.getTag();
                        roomAction(item);
                        eventClickShortAction(item);
                        eventClickShortActionApply(item);
                    }
                } else if (view.getId() == R.id.roomaction) {
                    if (view.getTag() != null && view.getTag() instanceof StarRoom.RoomInfo) {
                        StarRoom.RoomInfo item = (StarRoom.RoomInfo) view.getTag();
                        // checkLogin opens the login route itself when it returns false, so
                        // nothing more is done here in that case.
                        if (checkLogin()) {
                            roomInfoAction(item);
                        }
                    }
                } else if (view.getId() == R.id.itemview) {
                    if (view.getTag() != null && view.getTag() instanceof StarRoom) {
                        StarRoom item = (StarRoom) view.getTag();
                        // A room without RoomInfo, or without an invitation URL, ignores the tap
                        // and records no click.
                        if (item.getRoomInfo() == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(item.getRoomInfo().getInvitationPageUrl())) {
                            Nav.geToWEB(getContext(), "", item.getRoomInfo().getInvitationPageUrl());
                            eventRoomClick(item);
                        }
                    }
                }
            });
        }
        // The adapter is set again on every call, even when it already existed.
        mRecyclerView.setAdapter(mAdapter);
    }

    private void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stateRefresh() {
        if (mPresenter != null) {
            mPresenter.getHallPremiereList(true);
        }
    }

    /**
     * 页面状态
     */
    @Override
    public void showViteStatus(int status) {
        // Status 3 updates the state view only while nothing is listed, so a failed reload keeps
        // existing rows on screen; status 2 also calls hideDataRefresh and sets the empty text
        // before switching.
        if (status == 3) {
            if (CollectionsUtils.isEmpty(mlist)) {
                mStateView.setViewState(status);
            }
        } else {
            if (status == 2) {
                mStateView.hideDataRefresh();
                mStateView.setDataEmptyTips("还没有可看的首映礼");
            }
            mStateView.setViewState(status);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (mPresenter != null) {
            mPresenter.getHallPremiereList(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    @Override
    public void setPremiereRoomList(HallStartResult result) {
        // finishRefresh runs before the null check, so the pull indicator stops even when the
        // result is null; a null result leaves the list and state untouched.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        if (result == null) {
            return;
        }
        // Status 1 is set before rebuilding; if the rebuilt list turns out empty, status 2
        // replaces it below.
        showViteStatus(1);
        // Rows are rebuilt in order: schedule rooms as type 1, then a type 0 header plus type 2
        // star shots when any shots exist, then one type 4 row holding the whole completed list.
        // Example: 2 rooms, 3 shots and a non-empty completed list give 2 + 1 + 3 + 1 = 7 rows.
        mlist.clear();
        if (result.getScheduleList() != null) {
            StarRoomSchedule schedule = result.getScheduleList();
            if (!CollectionsUtils.isEmpty(schedule.getList())) {
                for (StarRoom item : schedule.getList()) {
                    mlist.add(new MultipleItem(1, item));
                }
            }
        }
        if (result.getShotList() != null) {
            RoomShotList shotList = result.getShotList();
            if (!CollectionsUtils.isEmpty(shotList.getList())) {
                mlist.add(new MultipleItem(0, new HallTitle("特约明星", "查看全部", "hall_prem_more")));
                for (RoomShotList.RoomShot item : shotList.getList()) {
                    mlist.add(new MultipleItem(2, item));
                }
            }
        }
        if (result.getCompletedList() != null) {
            RoomCompletedList completedList = result.getCompletedList();
            // The tag and title are set on the completed list even when it is empty and is not
            // added.
            completedList.setTag("hall_prem_his_more");
            completedList.setTitle("往期首映礼");
            if (!CollectionsUtils.isEmpty(completedList.getList())) {
                mlist.add(new MultipleItem(4, completedList));
            }
        }
        refreshAdapter();
        if (CollectionsUtils.isEmpty(mlist)) {
            showViteStatus(2);
        }
        // Every load scrolls back to the top row.
        mRecyclerView.scrollToPosition(0);
        // The RecyclerView's tag marks that a successful load has already happened, so the two
        // Handler loops and the enter event start only once; without it, each reload would add
        // another pair of self-rescheduling loops.
        if(mRecyclerView.getTag() == null){
            mRecyclerView.setTag(1);
            mHandler.sendEmptyMessageDelayed(REFRESH_USER_WHAT, REFRESH_USER);
            mHandler.sendEmptyMessageDelayed(REFRESH_TIME_WHAT, REFRESH_TIME);
            Map<String, String> map = new HashMap<>();
            PribenixAgent.montiorSensors().track("fyt_syt_enter", ArmsUtils.warpMap(map));
        }
        // Runs one second after every load, so rows that are visible without any scroll still get
        // their exposure reported.
        mHandler.postDelayed(() -> findScreenRoom(),1000);
    }

    @Override
    public void setPremiereRoomListFail() {
        // Also ends any load-more state, then shows status 3, which keeps existing rows if there
        // are any.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        showViteStatus(3);
    }

    @Override
    public void crowdCanJoinSuccess(CrowdCanJoinBean bean) {
        // A null bean is ignored and no payment screen opens.
        if (bean == null) {
            return;
        }
        // Opens payment for one item, with roomType and screenType both 4 and the user and crowd
        // ids taken from the bean.
        ARouter.getInstance()
                .build("/pay/PayActivity")
                .withString("userId", String.valueOf(bean.getUserId()))
                .withString("crowdId", String.valueOf(bean.getCrowdId()))
                .withString("roomType", String.valueOf(4))
                .withString("buyNum", "1")
                .withString("screenType", "4")
                .navigation();
    }

    @Override
    public void crowdJoinFail() {
        // A failed join reloads the list with false.
        if (mPresenter != null) {
            mPresenter.getHallPremiereList(false);
        }
    }

    @Override
    public void friendApplySuccess(String userId, int friend) {
        // Finds the first star shot whose user id, as a string, equals userId, and advances its
        // friend value: 1 becomes 2, 0 becomes 1, and any other value is left as is. userId must
        // be non-null, and the adapter is notified even when nothing matched.
        for (int i = 0; i < mlist.size(); i++) {
            if (mlist.get(i).data instanceof RoomShotList.RoomShot) {
                RoomShotList.RoomShot item = ((RoomShotList.RoomShot) mlist.get(i).data);
                if (userId.equals(String.valueOf(item.getUserId()))) {
                    if (friend == 1) {
                        item.setFriend(2);
                    } else if (friend == 0) {
                        item.setFriend(1);
                    }
                    break;
                }
            }
        }
        refreshAdapter();
    }

    @Override
    public void checkTicketSuccess(String roomId) {
        // Hands the checked room id to the controller, whose roomAccess does the rest.
        LivePlayerRequestCotroller controller = new LivePlayerRequestCotroller(getActivity(), roomId);
        controller.roomAccess();
    }

    // 通知事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        try {
            // Any of these event codes triggers a reload with false, and other codes are ignored;
            // exceptions are printed instead of being thrown from the subscriber.
            if (event.code == MessageEvent.LOGIN_SUCCESS
                    || event.code == MessageEvent.LOGOUT_SUCCESS
                    || event.code == MessageEvent.GIVE_TICKET_SUCCESS
                    || event.code == MessageEvent.PAY_SUCCESS
                    || event.code == MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA
                    || event.code == MessageEvent.PLAY_MOVIE_FINISH
                    || event.code == MessageEvent.TAKE_TICKET_RED_POINT
                    || event.code == MessageEvent.EVENT_DISMISS_FROM_PRIVATE_DETAIL) {
                if (mPresenter != null) {
                    mPresenter.getHallPremiereList(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment; each handled message sends
     * itself again, so each loop keeps running until onDestroy removes all messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_USER_WHAT:
                    refreshUser();
                    mHandler.sendEmptyMessageDelayed(REFRESH_USER_WHAT, REFRESH_USER);
                    break;
                case REFRESH_TIME_WHAT:
                    refreshTime();
                    // On each tick, refreshTime runs before refreshTimeView.
                    refreshTimeView();
                    mHandler.sendEmptyMessageDelayed(REFRESH_TIME_WHAT, REFRESH_TIME);
                    break;
            }
        }
    };

    private void refreshUser() {
        if (mAdapter != null) {
            mAdapter.refreshUserlist();
        }
    }

    private void refreshTime() {
        if (mAdapter != null) {
            mAdapter.refreshTime();
        }
    }

    private void refreshTimeView() {
        if (mAdapter != null) {
            mAdapter.refreshTimeView();
        }
    }

    @Override
    public void onTimeEnd() {
        if (mPresenter != null) {
            mPresenter.getHallPremiereList(false);
        }
    }

    private void roomAction(RoomShotList.RoomShot item) {
        if (item == null) {
            return;
        }
        // Login is checked before anything else; a tap without a user only opens the login route.
        if (!LoginUtil.haveUser()) {
            toLogin();
            return;
        }
        // Special handling applies only when getEnableSpecial() is 1 and getType() is 2: statuses
        // 0, 3 and 10 ask the presenter whether the crowd can be joined, 1 and 2 fall into the
        // friend flow, and any other status does nothing.
        if (item.getEnableSpecial() == 1 && item.getType() == 2) {
            switch (item.getStatus()) {
                case 0:
                case 3:
                case 10:
                    if(mPresenter != null) {
                        mPresenter.crowdCanJoin(String.valueOf(item.getUserId()), true);
                    }
                    break;
                case 1:
                case 2:
                    // Friend flow: a value of 0 opens the profile guide if one is needed and the
                    // apply dialog otherwise, 2 does nothing, and any other value opens private
                    // chat.
                    if (item.getFriend() == 0) {
                        if (isNeedGuide()) {
                            toPersonGuide();
                        } else {
                            showFriendApplyDialog(true, item, getActivity());
                        }
                    } else if (item.getFriend() == 2) {
                        return;
                    } else {
                        // Online status 0 maps to chat type 3 and anything else to 2; for example,
                        // getUserOnlineStatus() of 1 gives 2.
                        int mOnlineStatus = item.getUserOnlineStatus() == 0 ? 3 : 2;
                        // Unlike the branch for value 0, this launches both the guide and the chat
                        // screen when a guide is needed.
                        if (isNeedGuide()) {
                            toPersonGuide();
                        }
                        ARouter.getInstance()
                                .build("/videosession/ChatPrivateActivity")
                                .withString("targetId", String.valueOf(item.getUserId()))
                                .withString("targetName", item.getNickname())
                                .withInt("type", mOnlineStatus)
                                .navigation();
                    }
                    break;
            }
        } else {
            // Same friend flow as above, except the dialog is told that crowd join is disabled.
            if (item.getFriend() == 0) {
                if (isNeedGuide()) {
                    toPersonGuide();
                } else {
                    showFriendApplyDialog(false, item, getActivity());
                }
            } else if (item.getFriend() == 2) {
                return;
            } else {
                int mOnlineStatus = item.getUserOnlineStatus() == 0 ? 3 : 2;
                if (isNeedGuide()) {
                    toPersonGuide();
                }
                ARouter.getInstance()
                        .build("/videosession/ChatPrivateActivity")
                        .withString("targetId", String.valueOf(item.getUserId()))
                        .withString("targetName", item.getNickname())
                        .withInt("type", mOnlineStatus)
                        .navigation();
            }
        }
    }

    private void toLogin() {
        // Chooses phone auth or the regular login screen by CommentUtils.isOpenPhoneAuth, passing
        // fromWhere 2 either way.
        if (CommentUtils.isOpenPhoneAuth(getContext())) {
            ARouter.getInstance()
                    .build("/passport/PhoneAuthActivity")
                    .withInt("fromWhere", 2)
                    .navigation(getContext()
                    );
        } else {
            Nav.toLogin(getContext(), 2);
        }
    }

    public boolean checkLogin(){
        // Uses the same routing as toLogin, but returns whether a user exists so callers can stop
        // when it is false.
        boolean isLogin = LoginUtil.haveUser();
        if (!isLogin) {
            if (CommentUtils.isOpenPhoneAuth(getContext())) {
                ARouter.getInstance()
                        .build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2)
                        .navigation(getContext()
                        );
            } else {
                Nav.toLogin(getContext(), 2);
            }
        }
        return isLogin;
    }

    private boolean isNeedGuide() {
        return LoginUtil.isNeedGuide();
    }

    private void toPersonGuide() {
        ARouter.getInstance()
                .build("/passport/PersonGuideActivity")
                .navigation();
    }

    public void showFriendApplyDialog(boolean enableCrowdJoin, RoomShotList.RoomShot item, Context context) {
        try {
            // Falls back to an empty nickname when there is no user or no nickname, so the hint is
            // just its fixed prefix.
            String nickName = (LoginUtil.getUser() != null && LoginUtil.getUser().getuNickname() != null) ? LoginUtil.getUser().getuNickname() : "";
            FrientApplyDialog frientApplyDialog = new FrientApplyDialog(context);
            // The dialog is shown before its texts and listeners are set.
            frientApplyDialog.show();
            frientApplyDialog.setTitle(context.getResources().getString(R.string.apply_title))
                    .setInputHint("Hi,我是" + nickName)
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel), view -> {
                        frientApplyDialog.dismiss();
                    })
                    .setRightOnClickListener(context.getResources().getString(R.string.multi_send),
                            view -> {
                                // Sending dismisses the dialog and shows loading before the
                                // presenter call; empty input is replaced by the apply_confirm
                                // string.
                                frientApplyDialog.dismiss();
                                showLoading();
                                if (mPresenter != null) {
                                    // content 如果没有内容 默认值为 申请确认
                                    mPresenter.friendApply(String.valueOf(item.getUserId()), TextUtils.isEmpty(frientApplyDialog.getContent()) ? context.getResources().getString(R.string.apply_confirm) : frientApplyDialog.getContent());
                                }
                            });
        } catch (Exception e) {
            // Any exception while building the dialog is printed, and no dialog setup continues.
            e.printStackTrace();
        }
    }

    /**
     * 首页场次预售状态
     */
    private void roomInfoAction(StarRoom.RoomInfo item) {
        // Only action statuses 1, 2, 4 and 5 open the invitation page, after another login check;
        // other statuses are ignored.
        int status = item.getActionStatus();
        switch (status) {
            case 1:
            case 2:
            case 4:
            case 5:
                if (checkLogin()) {
                    Nav.geToWEB(getActivity(), "", item.getInvitationPageUrl());
                }
                break;
        }
    }

    // 对屏幕内可见且未上报过的场次上报曝光
    private void findScreenRoom() {
        // mLayoutManager stays null when the RecyclerView already had a layout manager, and then
        // no exposure is reported.
        if (mLayoutManager == null) {
            return;
        }
        Log.i(TAG, "findScreenRoom");
        // Both positions are -1 when nothing is laid out, which skips the scan.
        int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
        if (firstItemPosition != -1 && lastItemPosition != -1) {
            if (!CollectionsUtils.isEmpty(mlist)) {
                // Scans the visible range inclusively: with first 2 and last 5, rows 2 to 5 are
                // checked. The size check skips positions beyond mlist.
                for (int i = firstItemPosition; i < lastItemPosition + 1; i++) {
                    if (i < mlist.size() && mlist.get(i).data instanceof StarRoom) {
                        StarRoom item = (StarRoom) mlist.get(i).data;
                        // hasShow is stored on the StarRoom itself, so a room is reported at most
                        // once while the same object stays in the list.
                        if (!item.hasShow) {
                            item.hasShow = true;
                            eventRoomLook(item);
                        }
                    }
                }
            }
        }
    }

    private void eventRoomLook(StarRoom item) {
        if (item.getRoomInfo() == null) {
            return;
        }
        try {
            // cc_gms is 1, with the ad fields, when ad info exists and 0 otherwise; activity
            // titles are joined with a trailing comma, so titles A and B give "A,B,".
            Map<String, String> map = new HashMap<>();
            map.put("film_id", String.valueOf(item.getRoomInfo().getFilmId()));
            map.put("film_name", item.getRoomInfo().getName());
            map.put("spu_id", item.getRoomInfo().getSpuId());
            map.put("room_id", String.valueOf(item.getRoomInfo().getId()));
            if (item.getAdInfo() != null) {
                map.put("cc_gms", "1");
                map.put("ad_plan_id", String.valueOf(item.getAdInfo().adId));
                map.put("advertiser_name", String.valueOf(TextUtils.isEmpty(item.getAdInfo().getAdName()) ? "" : item.getAdInfo().getAdName()));
            } else {
                map.put("cc_gms", "0");
            }
            map.put("user_name", item.getRoomInfo().getUserName());
            if (!CollectionsUtils.isEmpty(item.getRoomInfo().getActivityList())) {
                StringBuilder bpType = new StringBuilder();
                for (StarRoom.ActivityInfo activity : item.getRoomInfo().getActivityList()) {
                    bpType.append(activity.getTitle() + ",");
                }
                map.put("cc_bp_type", bpType.toString());
            }
            PribenixAgent.montiorSensors().track("fyt_syt_cc_exposure", ArmsUtils.warpMap(map));

            // A second event for the ad library repeats the exposure, with the ad id as scheduleId
            // or an empty string when there is no ad info.
            Map<String, String> bookLogoParams = new HashMap<>();
            bookLogoParams.put("eventName", "fyt_syt_cc_exposure");
            bookLogoParams.put("scheduleId", item.getAdInfo() != null ? item.getAdInfo().adId : "");
            bookLogoParams.put("spuId", item.getRoomInfo().getSpuId());
            bookLogoParams.put("filmName", item.getRoomInfo().getName());
            bookLogoParams.put("filmId", String.valueOf(item.getRoomInfo().getFilmId()));
            bookLogoParams.put("skuId", String.valueOf(item.getRoomInfo().getSkuId()));
            AdClient.getInstance().trackBookLogoEvent(bookLogoParams);
        } catch (Exception e) {
            // An exception in either tracker is printed and not rethrown, so the caller's scan
            // continues.
            e.printStackTrace();
        }
    }

    /**
     * Static, so it needs no fragment state; it only reads the item and sends one tracking event.
     */
    public static void eventRoomClick(StarRoom item) {
        if (item.getRoomInfo() == null) {
            return;
        }
        try {
            StarRoom.RoomInfo roomInfo = item.getRoomInfo();
            Map<String, String> map = new HashMap<>();
            map.put("film_id", String.valueOf(roomInfo.getFilmId()));
            map.put("film_name", roomInfo.getName());
            map.put("spu_id", roomInfo.getSpuId());
            map.put("room_id", String.valueOf(roomInfo.getId()));
            if (item.getAdInfo() != null) {
                map.put("cc_gms", "1");
                map.put("ad_plan_id", String.valueOf(item.getAdInfo().adId));
                map.put("advertiser_name", item.getAdInfo().getAdName());
            } else {
                map.put("cc_gms", "0");
            }
            // Guest ids and names are each joined with a trailing comma, so guests 7 and 9 give
            // "7,9,".
            if (item.getGuestInfo() != null && !CollectionsUtils.isEmpty(item.getGuestInfo().getGuestList())) {
                StringBuilder starUserId = new StringBuilder();
                StringBuilder userName = new StringBuilder();
                for (StarRoom.User user : item.getGuestInfo().getGuestList()) {
                    starUserId.append(user.getUserId() + ",");
                    userName.append(user.getUserName() + ",");
                }
                map.put("star_user_id", starUserId.toString());
                map.put("user_name", userName.toString());
            }
            // Unlike eventRoomLook, activity titles here are concatenated with no separator: A and
            // B give "AB".
            if (!CollectionsUtils.isEmpty(roomInfo.getActivityList())) {
                StringBuilder bpType = new StringBuilder();
                for (StarRoom.ActivityInfo activity : roomInfo.getActivityList()) {
                    bpType.append(activity.getTitle());
                }
                map.put("cc_bp_type", bpType.toString());
            }
            // The ticket count is always sent and the comment count only when comment info exists;
            // click_type is fixed at 1.
            map.put("ticket_no", String.valueOf(roomInfo.getTicketSoldNum()));
            if (item.getCommentInfo() != null) {
                map.put("comment_no", String.valueOf(item.getCommentInfo().getCommentNum()));
            }
            map.put("click_type", String.valueOf(1));
            PribenixAgent.montiorSensors().track("fyt_syt_cc_click", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the star-list click with the shot's user id and nickname.
     */
    private void eventClickShortAction(RoomShotList.RoomShot item) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("star_user_id", String.valueOf(item.getUserId()));
            map.put("star_user_name", item.getNickname());
            PribenixAgent.montiorSensors().track("fyt_syl_mxlb_click", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields under a separate event name; roomAction runs before both trackers, so
     * both events are sent however the tap was handled.
     */
    private void eventClickShortActionApply(RoomShotList.RoomShot item) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("star_user_id", String.valueOf(item.getUserId()));
            map.put("star_user_name", item.getNickname());
            PribenixAgent.montiorSensors().track("fyt_syl_mxlb_hy_click", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
