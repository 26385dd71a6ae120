/*
 * Shows a refreshable list of scheduled rooms, short entries and past rooms built from one
 * presenter result, and routes taps on them to login, friend requests, private chat, payment or
 * web pages. The presenter is asked for data on first visibility, on pull-to-refresh, on
 * state-view retry, when an adapter countdown ends and on several bus events. Each answer arrives
 * in setKolRoomList, which clears and rebuilds mlist, the list the adapter was created with. After
 * the first successful load a Handler runs two repeating messages that refresh adapter views until
 * onDestroy clears them, and exposure tracking marks each visible room so it is reported once.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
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
import com.pribenix.videohall.di.component.DaggerHallKolComponent;
import com.pribenix.videohall.mvp.contract.HallKolContract;
import com.pribenix.videohall.mvp.presenter.HallKolPresenter;
import com.pribenix.videohall.mvp.ui.adapter.HallSecondaryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大咖云集页面
 */

public class HallKolFragment extends BaseFragment<HallKolPresenter> implements HallKolContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener, HallSecondaryAdapter.OnTimeEndCallback {
    /**
     * Wraps the stateview layout view; showViteStatus decides which state it shows.
     */
    private StateView mStateView;
    /**
     * Created once in initAdapter; the null checks elsewhere skip adapter calls until it exists.
     */
    private HallSecondaryAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Inflated in onCreate with no parent and returned from onCreateView, so the view exists
     * before the view lifecycle starts.
     */
    private View mContentView;

    /**
     * Delay in milliseconds between repeated 0x1001 messages, so refreshUser runs about every 30
     * ms once the loop starts.
     */
    private int REFRESH_USER = 30;
    /**
     * Delay in milliseconds for the 0x1002 loop, so refreshTime and refreshTimeView run about once
     * a second.
     */
    private int REFRESH_TIME = 1000;


    /**
     * Rows for the list, passed to the adapter at construction and afterwards only cleared and
     * refilled in place before the adapter is notified. Its emptiness also decides whether
     * setUserVisibleHint loads and whether a failure replaces the screen with the failure state.
     */
    private List<MultipleItem> mlist = new ArrayList<>();
    /**
     * Holds the dialog from the latest showLoading so hideLoading can close it; each showLoading
     * call replaces the reference.
     */
    private Dialog loadingDialog;

    public static HallKolFragment newInstance() {
        HallKolFragment fragment = new HallKolFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects this fragment's
        // dependencies.
        DaggerHallKolComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy, so onEvent receives events for the fragment's
        // whole life.
        EventBus.getDefault().register(this);
        // Inflated before super.onCreate so the view is ready when onCreateView returns it.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_hall_kol, null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the same pre-inflated view rather than inflating through the given inflater.
        return mContentView;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mStateView = new StateView(view.findViewById(R.id.stateview));
        // Pull-to-refresh calls onRefresh; load-more is turned off, which is why onLoadMore stays
        // empty.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        mStateView.setStateListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is checked only when scrolling stops and no refresh is running, so the
                // positions read in findScreenRoom belong to settled rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mRefreshLayout.getState() == RefreshState.None) {
                    findScreenRoom();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first load happens only while the list is empty and both presenter and context
            // exist; initContext runs before getHallKolList(true). Later visibility changes do
            // nothing while rows are present.
            if (CollectionsUtils.isEmpty(mlist) && mPresenter != null && getContext() != null) {
                //第一次进页面请求
                mPresenter.initContext(getContext());
                mPresenter.getHallKolList(true);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initAdapter also creates the layout manager that findScreenRoom needs.
        initAdapter();
        mAdapter.notifyDataSetChanged();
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
    public void killMyself() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all pending loop messages and the delayed findScreenRoom post; each loop message
        // re-posts itself, so without this the loops would keep running after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each case does its work and then re-posts its own code, so each loop runs until its messages
     * are removed; both loops are started once, in setKolRoomList.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x1001:
                    refreshUser();
                    mHandler.sendEmptyMessageDelayed(0x1001, REFRESH_USER);
                    break;
                case 0x1002:
                    refreshTime();
                    refreshTimeView();
                    mHandler.sendEmptyMessageDelayed(0x1002, REFRESH_TIME);
                    break;
            }
        }
    };


    private void initAdapter() {
        // A layout manager is created only when the RecyclerView has none, and only then is it
        // kept in mLayoutManager.
        if (mRecyclerView.getLayoutManager() == null) {
            mLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        // The adapter and its child-click listener are built once; later calls only attach the
        // existing adapter again.
        if (mAdapter == null) {
            mAdapter = new HallSecondaryAdapter(mlist, 2);
            mAdapter.bindToRecyclerView(mRecyclerView);
            mAdapter.setOnTimeCallback(this);
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Both more buttons carry a String tag: "hall_kol_more" comes from the header
                    // row and "hall_kol_his_more" from the past-room block, both set in
                    // setKolRoomList; any other tag is ignored.
                    if (view.getId() == R.id.more || view.getId() == R.id.hor_more) {
                        if (view.getTag() != null) {
                            String data = (String) view.getTag();
                            if (data.equals("hall_kol_more")) {
                                ARouter.getInstance().build("/videohall/StarAndKolListActivity").withString("title", "大咖云集").withString("userRole", "2").navigation();
                                PribenixAgent.montiorSensors().track("fyt_zyt_dklb_gd_click", ArmsUtils.warpMap(new HashMap<>()));
                            } else if (data.equals("hall_kol_his_more")) {
                                ARouter.getInstance().build("/videohall/ScenceListActivity").withString("title", "往期专场").withString("room_type", "1").navigation();
                                PribenixAgent.montiorSensors().track("fyt_zyt_wq_gd_click", ArmsUtils.warpMap(new HashMap<>()));
                            }
                        }
                    } else if (view.getId() == R.id.shotaction) {
                        // Short-entry taps go through roomAction, which handles login itself, and
                        // both click events are tracked whatever roomAction decides.
                        if (view.getTag() != null && view.getTag() instanceof RoomShotList.RoomShot) {
                            RoomShotList.RoomShot data = (RoomShotList.RoomShot) view.getTag();
                            roomAction(data);
                            eventClickShortAction(data);
                            eventClickShortActionApply(data);
                        }
                    } else if (view.getId() == R.id.roomaction) {
                        if (view.getTag() != null && view.getTag() instanceof StarRoom.RoomInfo) {
                            StarRoom.RoomInfo roomInfo = (StarRoom.RoomInfo) view.getTag();
                            // Login is checked here and again inside roomInfoAction; a logged-out
                            // user sees the login screen once and nothing else happens.
                            if (checkLogin())
                                roomInfoAction(roomInfo);
                        }
                    } else if (view.getId() == R.id.itemview) {
                        // Whole-row taps open the invitation page only when the room has a
                        // non-empty URL, and only then is the click event recorded.
                        if (view.getTag() != null && view.getTag() instanceof StarRoom) {
                            StarRoom data = (StarRoom) view.getTag();
                            if (data.getRoomInfo() != null && !TextUtils.isEmpty(data.getRoomInfo().getInvitationPageUrl())) {
                                Nav.geToWEB(getContext(), "", data.getRoomInfo().getInvitationPageUrl());
                                eventRoomClick(data);
                            }
                        }
                    }
                }
            });


        }
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * 刷新adapter
     */
    private void refreshAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stateRefresh() {
        if (mPresenter != null) {
            mPresenter.getHallKolList(true);
        }
    }

    @Override
    public void showViteStatus(int status) {
        // Value 3 comes from setKolRoomListFail and is shown only when the list is empty, so a
        // failed refresh keeps existing rows visible. Value 2 is used when a load yields no rows
        // and first hides the refresh control and sets the empty tip. Other values, such as 1 on a
        // good load, go straight to the state view.
        if (status == 3) {
            if (CollectionsUtils.isEmpty(mlist)) {
                mStateView.setViewState(status);
            }
        } else if (status == 2) {
            mStateView.hideDataRefresh();
            mStateView.setDataEmptyTips("还没有可看的专场");
            mStateView.setViewState(status);
        } else {
            mStateView.setViewState(status);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // Pull-to-refresh passes false, while the first load and the state-view retry pass
            // true.
            mPresenter.getHallKolList(false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void setKolRoomList(HallStartResult mHallStartResult) {
        if (mRefreshLayout != null) {
            // The refresh spinner is stopped before the null check so a null result still ends it;
            // a null result leaves rows and state unchanged.
            mRefreshLayout.finishRefresh();
        }
        if (mHallStartResult == null) {
            return;
        }
        showViteStatus(1);
        // Rows are rebuilt in a fixed order: each scheduled room as type 1, then, if short entries
        // exist, one type 0 header followed by each entry as type 2, then the past-room block as a
        // single type 4. For example 2 rooms, 3 short entries and a non-empty past list give 2 + 1
        // + 3 + 1 = 7 rows.
        mlist.clear();
        if (mHallStartResult.getScheduleList() != null) {
            StarRoomSchedule logoList = mHallStartResult.getScheduleList();
            if (!CollectionsUtils.isEmpty(logoList.getList())) {
                List<StarRoom> mRoomList = logoList.getList();
                for (StarRoom info : mRoomList) {
                    mlist.add(new MultipleItem(1, info));
                }
            }
        }
        if (mHallStartResult.getShotList() != null) {
            RoomShotList listbean = mHallStartResult.getShotList();
            if (!CollectionsUtils.isEmpty(listbean.getList())) {
                mlist.add(new MultipleItem(0, new HallTitle("大咖云集", "查看全部", "hall_kol_more")));
                List<RoomShotList.RoomShot> shortList = listbean.getList();
                for (RoomShotList.RoomShot shot : shortList) {
                    mlist.add(new MultipleItem(2, shot));
                }
            }
        }


        if (mHallStartResult.getCompletedList() != null) {
            RoomCompletedList completedList = mHallStartResult.getCompletedList();
            // Tag and title are set before the emptiness check; the tag is the value the
            // more-button handler matches.
            completedList.setTag("hall_kol_his_more");
            completedList.setTitle("往期专场");
            if (!CollectionsUtils.isEmpty(completedList.getList())) {
                mlist.add(new MultipleItem(4, completedList));
            }
        }


        refreshAdapter();
        // The empty state is chosen after the adapter is notified, so the cleared list is also
        // reflected on screen.
        if (CollectionsUtils.isEmpty(mlist)) {
            showViteStatus(2);
        }
        mRecyclerView.scrollToPosition(0);
        // The RecyclerView tag acts as a once-only flag: the two Handler loops and the enter event
        // start on the first successful load, and later loads find the tag already set.
        if (mRecyclerView.getTag() == null) {
            mRecyclerView.setTag(1);
            mHandler.sendEmptyMessageDelayed(0x1001, REFRESH_USER);
            mHandler.sendEmptyMessageDelayed(0x1002, REFRESH_TIME);
            PribenixAgent.montiorSensors().track("fyt_zyt_enter", ArmsUtils.warpMap(new HashMap<>()));
        }
        // Delayed by 1000 ms so the new rows are laid out before visible positions are read for
        // exposure.
        mHandler.postDelayed(() -> {
            findScreenRoom();
        }, 1000);

    }

    @Override
    public void setKolRoomListFail() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // Failure always stops both refresh and load-more, then passes 3, which replaces the
        // screen only when no rows are present.
        showViteStatus(3);
    }

    @Override
    public void crowdCanJoinSuccess(CrowdCanJoinBean crowdCanJoinBean) {
        // A null result does nothing; otherwise the pay screen opens for one unit, with both ids
        // turned into strings and fixed type values of "4".
        if (crowdCanJoinBean == null) {
            return;
        }
        //进入支付页面
        ARouter.getInstance().build("/pay/PayActivity")
                .withString("userId", String.valueOf(crowdCanJoinBean.getUserId()))
                .withString("crowdId", String.valueOf(crowdCanJoinBean.getCrowdId()))
                .withString("roomType", String.valueOf(4))
                .withString("buyNum", "1")
                .withString("screenType", "4")
                .navigation();

    }

    @Override
    public void crowdJoinFail() {
        //重新刷新一下数据
        if (mPresenter != null) {
            // A failed join reloads the list so the entries reflect the current state.
            mPresenter.getHallKolList(false);
        }
    }

    @Override
    public void friendApplySuccess(String starId, int status) {
        // Finds the first short entry whose user id, as a string, equals starId, and sets friend
        // value 2 for status 1 or 1 for status 0; other statuses leave it unchanged. The loop
        // stops at the first match, and the adapter is notified even when nothing matched.
        for (int i = 0; i < mlist.size(); i++) {
            if (mlist.get(i).data instanceof RoomShotList.RoomShot) {
                RoomShotList.RoomShot info = (RoomShotList.RoomShot) mlist.get(i).data;
                if (starId.equals(String.valueOf(info.getUserId()))) {
                    if (status == 1) {
                        info.setFriend(2);
                    } else if (status == 0) {
                        info.setFriend(1);
                    }
                    break;
                }
            }
        }
        refreshAdapter();
    }

    @Override
    public void checkTicketSuccess(String roomId) {
        // Room access is handed to a new controller built for this activity and room id.
        LivePlayerRequestCotroller mLivePlayerRequestCotroller = new LivePlayerRequestCotroller(getActivity(), roomId);
        mLivePlayerRequestCotroller.roomAccess();
    }


    @Override
    public void onTimeEnd() {
        // Called by the adapter when a countdown ends; reloads with false, like pull-to-refresh.
        if (mPresenter != null) {
            mPresenter.getHallKolList(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        try {
            // Each listed code triggers a reload with false; other codes are ignored, and any
            // exception during the reload is caught and printed.
            switch (messageEvent.code) {
                case MessageEvent.LOGIN_SUCCESS:
                case MessageEvent.LOGOUT_SUCCESS:
                case MessageEvent.GIVE_TICKET_SUCCESS:
                case MessageEvent.PAY_SUCCESS:
                case MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA:
                case MessageEvent.PLAY_MOVIE_FINISH:
                case MessageEvent.TAKE_TICKET_RED_POINT:
                case MessageEvent.EVENT_DISMISS_FROM_PRIVATE_DETAIL:
                    if (mPresenter != null) {
                        mPresenter.getHallKolList(false);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*******************************刷新人员**********************************/

    private void refreshUser() {
        // These three helpers are what the Handler loops call, and each skips silently while the
        // adapter is null.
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


    /********************************房间信息动态操作***************************/
    private void roomAction(RoomShotList.RoomShot shot) {
        // Null entries stop here, and logged-out users are sent to login without further action.
        if (shot == null) {
            return;
        }
        if (!LoginUtil.haveUser()) {
            toLogin();
            return;
        }
        int roomstatus = 0;

        // Entries with enableSpecial 1 and type 2 branch on status: 0, 3 and 10 ask the presenter
        // whether the crowd can be joined, answered through crowdCanJoinSuccess or crowdJoinFail,
        // while 1 and 2 get the same friend handling as other entries. Unlisted statuses do
        // nothing.
        if (shot.getEnableSpecial() == 1 && shot.getType() == 2) {
            switch (shot.getStatus()) {
                case 0:
                    if (mPresenter != null) {
                        mPresenter.crowdCanJoin(String.valueOf(shot.getUserId()), true);
                    }
                    break;
                case 2:
                case 1:
                    // Friend value 0 leads to the guide or the apply dialog, 2 does nothing, and
                    // any other value opens private chat.
                    if (shot.getFriend() == 0) {
                        if (isNeedGuide()) {
                            toPersonGuide();
                        } else {
                            showFriendApplyDialog(true, shot, getActivity());
                        }
                    } else if (shot.getFriend() == 2) {
                        return;
                    } else {
                        // The chat type is 3 when getUserOnlineStatus is 0 and 2 otherwise, so
                        // online status 1 gives type 2. When a guide is needed it opens first and
                        // the chat still opens after it.
                        roomstatus = shot.getUserOnlineStatus() == 0 ? 3 : 2;
                        if (isNeedGuide()) {
                            toPersonGuide();
                        }
                        ARouter.getInstance().build("/videosession/ChatPrivateActivity").withString("targetId", String.valueOf(shot.getUserId())).withString("targetName", shot.getNickname()).withInt("type", roomstatus).navigation();
                    }
                    break;
                case 10:
                case 3:
                    if (mPresenter != null) {
                        mPresenter.crowdCanJoin(String.valueOf(shot.getUserId()), true);
                    }
                    break;
            }
        } else {
            // Same friend handling as the special branch, except the dialog receives buy false.
            if (shot.getFriend() == 0) {
                if (isNeedGuide()) {
                    toPersonGuide();
                } else {
                    showFriendApplyDialog(false, shot, getActivity());
                }
            } else if (shot.getFriend() == 2) {
                return;
            } else {
                roomstatus = shot.getUserOnlineStatus() == 0 ? 3 : 2;
                if (isNeedGuide()) {
                    toPersonGuide();
                }
                ARouter.getInstance().build("/videosession/ChatPrivateActivity").withString("targetId", String.valueOf(shot.getUserId())).withString("targetName", shot.getNickname()).withInt("type", roomstatus).navigation();
            }
        }
    }

    /**
     * Returns true when a user exists; otherwise opens phone auth or the login screen, depending
     * on isOpenPhoneAuth, with source 2, and returns false.
     */
    public boolean checkLogin() {
        if (LoginUtil.haveUser()) {
            return true;
        } else {
            if (CommentUtils.isOpenPhoneAuth(getContext())) {
                ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getContext());
            } else {
                Nav.toLogin(getContext(), 2);
            }
            return false;
        }
    }


    /**
     * Same navigation as the false branch of checkLogin, without returning a result.
     */
    private void toLogin() {
        if (CommentUtils.isOpenPhoneAuth(getContext())) {
            ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getContext());
        } else {
            Nav.toLogin(getContext(), 2);
        }
    }

    private boolean isNeedGuide() {
        // Never true without a user, so logged-out users are never sent to the guide from here.
        return LoginUtil.haveUser() && LoginUtil.isNeedGuide();
    }

    private void toPersonGuide() {
        ARouter.getInstance().build("/passport/PersonGuideActivity").navigation();
    }

    public void showFriendApplyDialog(boolean buy, RoomShotList.RoomShot item, Context context) {
        try {
            // Falls back to an empty name when there is no user or no nickname, so the hint never
            // contains null.
            String uName = LoginUtil.getUser() != null && LoginUtil.getUser().getuNickname() != null
                    ? LoginUtil.getUser().getuNickname() : "";

            FrientApplyDialog mFrientApplyDialog = new FrientApplyDialog(context);
            // The dialog is shown first and then configured through the chained setters.
            mFrientApplyDialog.show();
            mFrientApplyDialog.setTitle(context.getResources().getString(R.string.apply_title))
                    .setInputHint("Hi,我是" + uName)
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel), v -> {
                        mFrientApplyDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }).setRightOnClickListener(context.getResources().getString(R.string.multi_send), v -> {
                // Sending dismisses the dialog, shows the loading dialog and submits the typed
                // text, or the apply_confirm string when the field is empty; the outcome returns
                // through friendApplySuccess.
                mFrientApplyDialog.dismiss();
                showLoading();
                if (mPresenter != null) {
                    mPresenter.friendApply(String.valueOf(item.getUserId()), TextUtils.isEmpty(mFrientApplyDialog.getContent()) ? context.getResources().getString(R.string.apply_confirm) : mFrientApplyDialog.getContent());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            // Any exception while building the dialog is printed and the rest of the setup is
            // skipped.
            e.printStackTrace();
        }
    }

    private void roomInfoAction(StarRoom.RoomInfo info) {
        // Action statuses 1, 2, 4 and 5 open the invitation page after a login check; any other
        // status does nothing.
        switch (info.getActionStatus()) {
            case 1:
            case 5:
            case 2:
            case 4:
                if (checkLogin()) {
                    Nav.geToWEB(getActivity(), "", info.getInvitationPageUrl());
                }
                break;
        }
    }


    /**
     * Assigned only in initAdapter; while null, findScreenRoom returns at once and no exposure is
     * reported.
     */
    private LinearLayoutManager mLayoutManager = null;

    /**
     * Reports exposure for each visible StarRoom row that has not been reported yet.
     */
    private void findScreenRoom() {
        if (mLayoutManager == null) {
            return;
        }
        Log.i(TAG, "findScreenRoom");
        int firPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = mLayoutManager.findLastVisibleItemPosition();

        // Both positions are -1 when nothing is laid out; the loop includes lastPosition, and the
        // size check skips positions past the list.
        if (firPosition != -1 && lastPosition != -1 && !CollectionsUtils.isEmpty(mlist)) {
            for (int position = firPosition; position < lastPosition + 1; position++) {
                if (position < mlist.size() && mlist.get(position).data instanceof StarRoom) {
                    StarRoom item = (StarRoom) mlist.get(position).data;
                    // hasShow on the item records the report, so scrolling back over the same item
                    // object does not report it again.
                    if (!item.hasShow) {
                        item.hasShow = true;
                        eventRoomLook(item);
                    }
                }
            }

        }

    }

    /**
     * 房间曝光埋点
     */
    private void eventRoomLook(StarRoom item) {
        // Rooms without room info are neither marked as events nor sent to the ad client.
        if (item.getRoomInfo() == null) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put("film_id", String.valueOf(item.getRoomInfo().getFilmId()));
            map.put("film_name", item.getRoomInfo().getName());
            map.put("spu_id", item.getRoomInfo().getSpuId());
            map.put("room_id", String.valueOf(item.getRoomInfo().getId()));
            // Ad fields and cc_gms "1" are added only with ad info; otherwise cc_gms is "0".
            if (item.getAdInfo() != null) {
                map.put("ad_plan_id", String.valueOf(item.getAdInfo().adId));
                map.put("advertiser_name", String.valueOf(TextUtils.isEmpty(item.getAdInfo().getAdName()) ? "" : item.getAdInfo().getAdName()));
                map.put("cc_gms", "1");
            } else {
                map.put("cc_gms", "0");
            }
            map.put("user_name", item.getRoomInfo().getUserName());
            // Activity titles are joined with a comma after each, so titles A and B give "A,B,".
            if (!CollectionsUtils.isEmpty(item.getRoomInfo().getActivityList())) {
                StringBuilder sb = new StringBuilder();
                for (StarRoom.ActivityInfo info : item.getRoomInfo().getActivityList()) {
                    sb.append(info.getTitle() + ",");
                }
                map.put("cc_bp_type", sb.toString());
            }
            PribenixAgent.montiorSensors().track("fyt_zyt_cc_exposure", ArmsUtils.warpMap(map));


            /**
             * 广告逻辑
             */
            Map<String, String> adDataMap = new HashMap<>();
            // A second map goes to the ad client under the same event name; scheduleId is the ad
            // id, or an empty string without ad info.
            adDataMap.put("eventName", "fyt_zyt_cc_exposure");
            adDataMap.put("scheduleId", item.getAdInfo() != null ? item.getAdInfo().adId : "");
            adDataMap.put("spuId", item.getRoomInfo().getSpuId());
            adDataMap.put("filmName", item.getRoomInfo().getName());
            adDataMap.put("filmId", String.valueOf(item.getRoomInfo().getFilmId()));
            adDataMap.put("skuId", String.valueOf(item.getRoomInfo().getSkuId()));
            AdClient.getInstance().trackBookLogoEvent(adDataMap);

        } catch (Exception e) {
            // A failure in either tracking call is printed and does not stop the exposure loop in
            // findScreenRoom.
            e.printStackTrace();
        }
    }

    /**
     * Static and driven only by its argument; the row tap handler calls it after opening the
     * invitation page.
     */
    public static void eventRoomClick(StarRoom item) {
        if (item.getRoomInfo() == null) {
            return;
        }
        try {
            StarRoom.RoomInfo info = item.getRoomInfo();
            Map<String, String> map = new HashMap<>();
            map.put("film_id", String.valueOf(info.getFilmId()));
            map.put("film_name", info.getName());
            map.put("spu_id", info.getSpuId());
            map.put("room_id", String.valueOf(info.getId()));
            if (item.getAdInfo() != null) {
                map.put("cc_gms", "1");
                map.put("ad_plan_id", String.valueOf(item.getAdInfo().adId));
                map.put("advertiser_name", item.getAdInfo().getAdName());
            } else {
                map.put("cc_gms", "0");
            }
            // Guest ids and names are each joined with a trailing comma, so ids 5 and 8 give
            // "5,8,".
            if (item.getGuestInfo() != null && !CollectionsUtils.isEmpty(item.getGuestInfo().getGuestList())) {
                StringBuilder sb = new StringBuilder();
                StringBuilder namesb = new StringBuilder();
                for (StarRoom.User user : item.getGuestInfo().getGuestList()) {
                    sb.append(user.getUserId() + ",");
                    namesb.append(user.getUserName() + ",");
                }
                map.put("star_user_id", sb.toString());
                map.put("user_name", namesb.toString());
            }
            // Here activity titles are joined with no separator, so A and B give "AB".
            if (!CollectionsUtils.isEmpty(info.getActivityList())) {
                StringBuilder sb = new StringBuilder();
                for (StarRoom.ActivityInfo info1 : info.getActivityList()) {
                    sb.append(info1.getTitle());
                }
                map.put("cc_bp_type", sb.toString());
            }
            // ticket_no and click_type "1" are always set, while comment_no is added only with
            // comment info.
            map.put("ticket_no", String.valueOf(info.getTicketSoldNum()));
            if (item.getCommentInfo() != null) {
                map.put("comment_no", String.valueOf(item.getCommentInfo().getCommentNum()));
            }

            map.put("click_type", String.valueOf(1));
            PribenixAgent.montiorSensors().track("fyt_zyt_cc_click", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 视频短点击
     */
    private void eventClickShortAction(RoomShotList.RoomShot item) {
        // Records the short-entry tap with user id and nickname; any exception is printed.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("star_user_id", String.valueOf(item.getUserId()));
            map.put("star_user_name", item.getNickname());
            PribenixAgent.montiorSensors().track("fyt_zyt_mxlb_click", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频短点击-申请大咖
     */
    private void eventClickShortActionApply(RoomShotList.RoomShot item) {
        // Sends the same two fields under a second event name; both events go out on every
        // short-entry tap.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("star_user_id", String.valueOf(item.getUserId()));
            map.put("star_user_name", item.getNickname());
            PribenixAgent.montiorSensors().track("fyt_zyt_dklb_hy_click", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
