/*
 * Shows a tab of star-hosted rooms and turns each loaded result into one flat list of typed rows
 * for a shared adapter. The presenter delivers a result to setStarRoomList, which rebuilds mList
 * in place and notifies the adapter. Pull-to-refresh, the state view's retry, the first time the
 * tab becomes visible, a countdown ending in the adapter, a failed join and several bus events all
 * ask the presenter to reload. After the first load, a Handler runs two self-reposting timers that
 * keep the adapter's user list and clocks current. Row clicks are routed by view id, with the
 * row's data carried in the view tag, and rooms seen on screen are reported once each to
 * analytics.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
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
import com.pribenix.videohall.di.component.DaggerStarHallComponent;
import com.pribenix.videohall.di.module.StarHallModule;
import com.pribenix.videohall.mvp.contract.StarHallContract;
import com.pribenix.videohall.mvp.presenter.StarHallPresenter;
import com.pribenix.videohall.mvp.ui.adapter.HallSecondaryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * desc：会场-特约明星tab
 */
public class StarHallFragment extends BaseFragment<StarHallPresenter> implements StarHallContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener, HallSecondaryAdapter.OnTimeEndCallback {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private StateView mStateView;
    private HallSecondaryAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private View mContentView;
    private Dialog loadingDialog;
    /**
     * Delay in milliseconds between user-list refreshes (message 4097). At 30 ms this runs about
     * 33 times a second for as long as the fragment lives.
     */
    private int REFRESH_USER = 30;
    /**
     * Delay in milliseconds between clock refreshes (message 4098), so countdowns tick once a
     * second.
     */
    private int REFRESH_TIME = 1000;
    /**
     * The same list object is handed to the adapter in initAdapter, so it must be changed in place
     * and never reassigned, or the adapter would keep showing the old rows.
     */
    private List<MultipleItem> mList = new ArrayList<>();

    public static StarHallFragment newInstance() {
        StarHallFragment fragment = new StarHallFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before anything else and unregistered in onDestroy, so bus events can reach
        // the fragment for its whole lifetime, even while it has no view.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        //缓存View
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_star_hall, null);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerStarHallComponent
                .builder()
                .appComponent(appComponent)
                .starHallModule(new StarHallModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view cached in onCreate instead of inflating a new one.
        return mContentView;
    }


    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Returns null because the layout comes from the cached view returned by onCreateView.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mStateView = new StateView(view.findViewById(R.id.stateview));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is turned off, which is why onLoadMore is empty: each fetch replaces the whole
        // list.
        mRefreshLayout.setEnableLoadMore(false);
        mStateView.setStateListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is checked only once scrolling has stopped and no refresh is running,
                // so rows that flash past during a fling or a reload are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mRefreshLayout.getState() == RefreshState.None) {
                    findScreenRoom();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads lazily, only the first time the tab becomes visible while the list is still empty.
        // The context is handed to the presenter before the fetch. This first load and the
        // state-view retry pass true; pull-to-refresh and the other reloads pass false.
        if (isVisibleToUser && CollectionsUtils.isEmpty(mList) && mPresenter != null && getContext() != null) {
            mPresenter.initContext(getContext());
            mPresenter.getHallStarList(true);
        }

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // initAdapter uses mRecyclerView, which is only assigned in onViewCreated, so this must
        // run after the view is set up.
        initAdapter();
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {
        // Each call builds a new dialog and replaces the reference, so hideLoading closes only the
        // most recently shown one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both repeating timer messages and the delayed findScreenRoom call, so none of
        // them run after the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    private void initAdapter() {
        // The layout manager is created only once. mLayoutManager stays null until then, and
        // findScreenRoom returns early while it is null.
        if (mRecyclerView.getLayoutManager() == null) {
            mLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        if (mAdapter == null) {
            // The adapter is given mList itself, not a copy. setStarRoomList later edits that list
            // and calls notifyDataSetChanged.
            mAdapter = new HallSecondaryAdapter(mList, 1);
            mAdapter.bindToRecyclerView(mRecyclerView);
            mAdapter.setOnTimeCallback(this);
            // Routes child clicks by view id. Each branch checks the tag's type before casting, so
            // a view with a missing or wrong tag does nothing.
            mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
                if (view.getId() == R.id.more || view.getId() == R.id.hor_more) {
                    if (view.getTag() != null && view.getTag() instanceof String) {
                        String s = (String) view.getTag();
                        // These strings match the tags setStarRoomList puts on the section
                        // headers: "hall_star_more" on the star title and "hall_star_his_more" on
                        // the completed block.
                        if (s.equals("hall_star_more")) {
                            ARouter.getInstance()
                                    .build("/videohall/StarAndKolListActivity")
                                    .withString("title", "特约明星")
                                    .withString("userRole", "4")
                                    .navigation();

                            PribenixAgent.montiorSensors().track("fyt_mxt_mxlb_gd_click", ArmsUtils.warpMap(new HashMap<>()));

                        } else if (s.equals("hall_star_his_more")) {
                            ARouter.getInstance()
                                    .build("/videohall/ScenceListActivity")
                                    .withString("title", "往期特约场")
                                    .withString("room_type", "4")
                                    .navigation();
                        }
                    }
                } else if (view.getId() == R.id.shotaction) {
                    // Both tracking events fire on every tap, even when roomShotAction stops early
                    // to send the user to login.
                    if (view.getTag() != null && view.getTag() instanceof RoomShotList.RoomShot) {
                        RoomShotList.RoomShot item = (RoomShotList.RoomShot)view.getTag();
                        roomShotAction(item);
                        eventClickShortAction(item);
                        eventClickShortActionApply(item);
                    }
                } else if (view.getId() == R.id.roomaction) {
                    if (view.getTag() != null && view.getTag() instanceof StarRoom.RoomInfo) {
                        StarRoom.RoomInfo roomInfo = (StarRoom.RoomInfo)view.getTag();
                        // Login is checked here and again inside roomInfoAction. When logged out,
                        // the first check opens the login page and the second is never reached.
                        if (checkLogin()) {
                            roomInfoAction(roomInfo);
                        }
                    }
                } else if (view.getId() == R.id.itemview) {
                    if (view.getTag() != null && view.getTag() instanceof StarRoom) {
                        StarRoom item = (StarRoom)view.getTag();
                        // A whole-row tap opens the invitation page only when its URL is
                        // non-empty. There is no login check here, and the click event is tracked
                        // only when the page actually opens.
                        if(item.getRoomInfo() != null && !TextUtils.isEmpty(item.getRoomInfo().getInvitationPageUrl())){
                            Nav.geToWEB(getContext(), "", item.getRoomInfo().getInvitationPageUrl());
                            eventRoomClick(item);
                        }
                    }
                }
            });

        }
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
            mPresenter.getHallStarList(true);
        }
    }

    @Override
    public void showViteStatus(int viewstatus) {
        // A failure status (3, passed by setStarRoomListFail) is shown only when the list is
        // empty, so a failed reload keeps the old rows on screen. The empty status (2) first sets
        // its tip text and hides the refresh control.
        if (viewstatus == 3) {

            if (CollectionsUtils.isEmpty(mList)) {
                mStateView.setViewState(viewstatus);
            }
        } else {
            if (viewstatus == 2) {
                mStateView.hideDataRefresh();
                mStateView.setDataEmptyTips("还没有可看的特约场");
            }
            mStateView.setViewState(viewstatus);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getHallStarList(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void setStarRoomList(HallStartResult hallStartResult) {
        if (mRefreshLayout != null) {
            // The refresh spinner is stopped before the null check, so it stops even when no
            // result arrives.
            mRefreshLayout.finishRefresh();
        }
        if (hallStartResult == null) {
            return;
        }
        showViteStatus(1);
        // Rebuilds rows in a fixed order: schedule rooms (type 1), then a title (type 0) and star
        // rows (type 2), then the completed block (type 4) as one row. For example, 2 rooms, 3
        // stars and 5 past rooms give types [1,1,0,2,2,2,4], which is 7 rows.
        mList.clear();
        if (hallStartResult.getScheduleList() != null) {
            StarRoomSchedule scheduleList = hallStartResult.getScheduleList();
            if (!CollectionsUtils.isEmpty(scheduleList.getList())) {
                for (StarRoom item : scheduleList.getList()) {
                    mList.add(new MultipleItem(1, item));
                }
            }
        }

        if (hallStartResult.getShotList() != null) {
            RoomShotList shotList = hallStartResult.getShotList();
            if (!CollectionsUtils.isEmpty(shotList.getList())) {
                // The title row is added only when there are star rows, so an empty star section
                // shows no header.
                mList.add(new MultipleItem(0,new HallTitle("特约明星", "查看全部", "hall_star_more")));
                for (RoomShotList.RoomShot item : shotList.getList()) {
                    mList.add(new MultipleItem(2, item));
                }
            }
        }

        if (hallStartResult.getCompletedList() != null) {
            RoomCompletedList completedList = hallStartResult.getCompletedList();
            // The title and tag are set even when the list is empty, but the block is added as a
            // row only when it has items.
            completedList.setTitle("往期特约场");
            completedList.setTag("hall_star_his_more");
            if (!CollectionsUtils.isEmpty(completedList.getList())) {
                mList.add(new MultipleItem(4, completedList));
            }
        }

        refreshAdapter();
        // Shows the empty state only after all three sections have produced no rows.
        if (CollectionsUtils.isEmpty(mList)) {
            showViteStatus(2);
        }
        mRecyclerView.scrollToPosition(0);
        // the timers are started only once, on the first loaded list
        if (mRecyclerView.getTag() == null) {
            // The RecyclerView's tag serves as a flag. Once it is set, later reloads neither start
            // a second pair of timer loops nor track the enter event again.
            mRecyclerView.setTag(1);
            mHandler.sendEmptyMessageDelayed(4097, REFRESH_USER);
            mHandler.sendEmptyMessageDelayed(4098, REFRESH_TIME);
            PribenixAgent.montiorSensors().track("fyt_mxt_enter", ArmsUtils.warpMap(new HashMap<>()));
        }
        // Posted on every load so rooms already on screen are reported about a second later, once
        // layout has finished, without waiting for a scroll.
        mHandler.postDelayed(() ->findScreenRoom(),1000);

    }

    @Override
    public void setStarRoomListFail() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            // Also stops load-more, even though load-more is disabled in onViewCreated.
            mRefreshLayout.finishLoadMore();
        }
        showViteStatus(3);
    }

    @Override
    public void crowdCanJoinSuccess(CrowdCanJoinBean crowdCanJoinBean) {
        if (crowdCanJoinBean == null) {
            return;
        }
        // Opens payment for one seat. Room type and screen type are both fixed at 4.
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
        if(mPresenter != null){
            // After a failed join, the list is reloaded so the row statuses match the server
            // again.
            mPresenter.getHallStarList(false);
        }
    }

    @Override
    public void friendApplySuccess(String userId, int result) {
        // Updates only the first star row whose user id matches. A result of 1 sets friend to 2,
        // so later taps on that row do nothing. A result of 0 sets friend to 1, so later taps open
        // chat. Any other result leaves the row unchanged.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).data instanceof RoomShotList.RoomShot) {
                RoomShotList.RoomShot temp = (RoomShotList.RoomShot)mList.get(i).data;
                if (userId.equals(String.valueOf(temp.getUserId()))) {
                    if(result == 1){
                        temp.setFriend(2);
                    }else if(result == 0){
                        temp.setFriend(1);
                    }
                    break;
                }
            }
        }
        refreshAdapter();
    }

    @Override
    public void checkTicketSuccess(String roomId) {
        // Once the presenter confirms a ticket, entry to the live room goes through this
        // controller.
        new LivePlayerRequestCotroller(getActivity(), roomId).roomAccess();
    }

    @Override
    public void onTimeEnd() {
        // Called by the adapter when a row's countdown ends, so the list is reloaded to pick up
        // the new status.
        if (mPresenter != null) {
            mPresenter.getHallStarList(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event){
        // Any exception from the reload is caught and printed, so a bad event cannot crash the bus
        // delivery.
        try{
            // events after which the list is reloaded
            switch (event.code){
                case MessageEvent.LOGIN_SUCCESS:
                case MessageEvent.LOGOUT_SUCCESS:
                case MessageEvent.GIVE_TICKET_SUCCESS:
                case MessageEvent.PAY_SUCCESS:
                case MessageEvent.NEED_REFRESH_PLAYSHOW_PAGE_DATA:
                case MessageEvent.PLAY_MOVIE_FINISH:
                case MessageEvent.TAKE_TICKET_RED_POINT:
                case MessageEvent.EVENT_DISMISS_FROM_PRIVATE_DETAIL:
                    if(mPresenter != null){
                        mPresenter.getHallStarList(false);
                    }
                    break;
                default:
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void refreshUser() {
        if(mAdapter != null){
            mAdapter.refreshUserlist();
        }
    }


    private void refreshTime() {
        if(mAdapter != null){
            mAdapter.refreshTime();
        }
    }

    private void refreshTimeView() {
        if(mAdapter != null){
            mAdapter.refreshTimeView();
        }
    }

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment. Each case posts itself again after handling, which forms an endless loop until
     * onDestroy removes all messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Every REFRESH_USER ms, the adapter refreshes its user list.
                case 4097:
                    refreshUser();
                    mHandler.sendEmptyMessageDelayed(4097, REFRESH_USER);
                    break;
                // Every REFRESH_TIME ms, the adapter refreshes its clock values and then their
                // views, in that order.
                case 4098:
                    refreshTime();
                    refreshTimeView();
                    mHandler.sendEmptyMessageDelayed(4098, REFRESH_TIME);
                    break;
            }
        }
    };


    private void roomShotAction(RoomShotList.RoomShot item) {
        if (item == null) {
            return;
        }
        // Logged-out users are sent to login before any status logic runs.
        if (!LoginUtil.haveUser()) {
            toLogin();
            return;
        }
        // Special crowd rooms (enableSpecial 1, type 2) branch on status. Statuses 0, 3 and 10 ask
        // the presenter whether the crowd can be joined, whose success opens payment. Statuses 1
        // and 2 follow the friend flow. Any other status does nothing. All other rows go straight
        // to the friend flow.
        if (item.getEnableSpecial() ==1 && item.getType() == 2) {
            switch (item.getStatus()) {
                case 0:
                    if (mPresenter != null) {
                        mPresenter.crowdCanJoin(String.valueOf(item.getUserId()), true);
                    }
                    break;
                case 1:
                case 2:
                    // Friend 0 means no request has been sent, so the apply dialog opens, or the
                    // person guide opens if the profile still needs it.
                    if(item.getFriend() == 0){
                        if (isNeedGuide()) {
                            toPersonGuide();
                        } else {
                            showFriendApplyDialog(true, item, getActivity());
                        }
                    }else{
                        // Friend 2 ends here with no action. That is the value friendApplySuccess
                        // stores for a result of 1.
                        if (item.getFriend() == 2) {
                            return;
                        }
                        // An online status of 0 opens chat with type 3, and any other status uses
                        // type 2.
                        int type = item.getUserOnlineStatus() == 0 ? 3: 2;
                        // When the guide is needed, it is opened, and the chat page is still
                        // opened right after it.
                        if (isNeedGuide()) {
                            toPersonGuide();
                        }
                        ARouter.getInstance().build("/videosession/ChatPrivateActivity")
                                .withString("targetId", String.valueOf(item.getUserId()))
                                .withString("targetName", item.getNickname())
                                .withInt("type", type)
                                .navigation();
                    }
                    break;
                case 3:
                case 10:
                    if (mPresenter != null) {
                        mPresenter.crowdCanJoin(String.valueOf(item.getUserId()), true);
                    }
                    break;
                default:
            }
        } else {
            // This is the same friend flow as above, except the dialog is told it is not a crowd
            // room.
            if(item.getFriend() == 0){
                if (isNeedGuide()) {
                    toPersonGuide();
                } else {
                    showFriendApplyDialog(false, item, getActivity());
                }
            }else{
                if (item.getFriend() == 2) {
                    return;
                }
                int type = item.getUserOnlineStatus() == 0 ? 3: 2;
                if (isNeedGuide()) {
                    toPersonGuide();
                }
                ARouter.getInstance().build("/videosession/ChatPrivateActivity")
                        .withString("targetId", String.valueOf(item.getUserId()))
                        .withString("targetName", item.getNickname())
                        .withInt("type", type)
                        .navigation();
            }
        }
    }


    private void toLogin() {
        // Uses phone authentication when it is enabled, and the regular login page otherwise. Both
        // are tagged with source 2.
        if (CommentUtils.isOpenPhoneAuth(getContext())) {
            ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getContext());
        } else {
            Nav.toLogin(getContext(), 2);
        }
    }


    /**
     * Does the same navigation as toLogin, but also returns whether a user is already logged in,
     * so callers can guard an action in one check.
     */
    public boolean checkLogin() {
        if (LoginUtil.haveUser()) {
            return true;
        }
        if (CommentUtils.isOpenPhoneAuth(getContext())) {
            ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getContext());
        } else {
            Nav.toLogin(getContext(), 2);
        }
        return false;
    }

    private boolean isNeedGuide() {
        return LoginUtil.isNeedGuide();
    }

    private void toPersonGuide() {
        ARouter.getInstance().build("/passport/PersonGuideActivity").navigation();
    }


    public void showFriendApplyDialog(boolean isCrowd, RoomShotList.RoomShot item, Context context) {
        try {
            String nickName = "";
            // The input hint uses the current user's nickname, or an empty name when there is no
            // user or nickname.
            if(LoginUtil.getUser() != null && LoginUtil.getUser().getuNickname() != null){
                nickName = LoginUtil.getUser().getuNickname();
            }
            FrientApplyDialog frientApplyDialog = new FrientApplyDialog(context);
            // The dialog is shown before its text and buttons are set, and the setters are chained
            // on the shown dialog.
            frientApplyDialog.show();
            frientApplyDialog.setTitle(context.getResources().getString(R.string.apply_title))
                    .setInputHint("Hi,我是" + nickName)
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel), v -> {
                        frientApplyDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    })
                    .setRightOnClickListener(context.getResources().getString(R.string.multi_send), v -> {
                        frientApplyDialog.dismiss();
                        showLoading();
                        if (mPresenter != null) {
                            // Sends the typed text, or the default confirmation string when the
                            // field is empty. The loading dialog shown above is closed through
                            // hideLoading.
                            mPresenter.friendApply(String.valueOf(item.getUserId()), TextUtils.isEmpty(frientApplyDialog.getContent()) ? context.getResources().getString(R.string.apply_confirm) : frientApplyDialog.getContent());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 场次点击
     */
    private void roomInfoAction(StarRoom.RoomInfo roomInfo) {
        // Only action statuses 1, 2, 4 and 5 open the invitation page, after a login check. Every
        // other status is ignored.
        switch (roomInfo.getActionStatus()) {
            case 1:
            case 2:
            case 4:
            case 5:
                if (checkLogin()) {
                    Nav.geToWEB(getActivity(), "",roomInfo.getInvitationPageUrl());
                }
                break;
            default:

        }
    }

    /**
     * 上报曝光的房间
     */
    private void findScreenRoom(){
        // Returns early until the adapter has been set up, because mLayoutManager is assigned only
        // in initAdapter.
        if(mLayoutManager == null){
            return;
        }
        Log.i(TAG,"findScreenRoom");
        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = mLayoutManager.findLastVisibleItemPosition();
        // Positions are -1 when nothing is laid out, and nothing is reported for an empty list.
        if(firstPosition == -1 || lastPosition == -1 || CollectionsUtils.isEmpty(mList)){
            return;
        }

        // Scans the visible range inclusively and skips positions past the list end. For example,
        // with first 0, last 3 and rows [1,1,0,2], only rows 0 and 1 hold rooms and are reported.
        for(int i = firstPosition; i < lastPosition + 1; i++){
            if(i < mList.size() && mList.get(i).data instanceof StarRoom){
                StarRoom temp = (StarRoom) mList.get(i).data;
                // The flag is kept on the room object itself, so a room is reported at most once
                // for as long as that object stays in the list.
                if(!temp.hasShow){
                    temp.hasShow = true;
                    eventRoomLook(temp);
                }

            }
        }
    }

    private void eventRoomLook(StarRoom starRoom) {
        // Without room info there is nothing to report, so neither event is sent.
        if(starRoom.getRoomInfo() == null){
            return;
        }
        try{
            Map map = new HashMap<>();
            map.put("film_id", String.valueOf(starRoom.getRoomInfo().getFilmId()));
            map.put("film_name", starRoom.getRoomInfo().getName());
            map.put("spu_id", starRoom.getRoomInfo().getSpuId());
            map.put("room_id", String.valueOf(starRoom.getRoomInfo().getId()));
            if (starRoom.getAdInfo() != null){
                map.put("ad_plan_id", String.valueOf(starRoom.getAdInfo().adId));
                map.put("advertiser_name", String.valueOf(TextUtils.isEmpty(starRoom.getAdInfo().getAdName()) ? "" : starRoom.getAdInfo().getAdName()));
                // cc_gms is "1" when the room carries ad info and "0" otherwise. Ad fields are
                // sent only in the first case.
                map.put("cc_gms","1");
            }else {
                map.put("cc_gms","0");
            }
            map.put("user_name", starRoom.getRoomInfo().getUserName());

            if (!CollectionsUtils.isEmpty(starRoom.getRoomInfo().getActivityList())){
                StringBuilder stringBuilder = new StringBuilder();
                for (StarRoom.ActivityInfo activityInfo:starRoom.getRoomInfo().getActivityList()){
                    // Joins activity titles with a comma after each one. For example, titles A and
                    // B give "A,B,".
                    stringBuilder.append(activityInfo.getTitle()+",");
                }
                map.put("cc_bp_type", stringBuilder.toString());
            }
            PribenixAgent.montiorSensors().track("fyt_mxt_cc_exposure", ArmsUtils.warpMap(map));

            Map<String, String> adMap = new HashMap<>();
            adMap.put("eventName", "fyt_mxt_cc_exposure");
            // The same exposure is also reported to the ad client, with an empty schedule id when
            // the room has no ad.
            adMap.put("scheduleId", starRoom.getAdInfo() != null ? starRoom.getAdInfo().adId : "");
            adMap.put("spuId", starRoom.getRoomInfo().getSpuId());
            adMap.put("filmName", starRoom.getRoomInfo().getName());
            adMap.put("filmId", String.valueOf(starRoom.getRoomInfo().getFilmId()));
            adMap.put("skuId", String.valueOf(starRoom.getRoomInfo().getSkuId()));
            AdClient.getInstance().trackBookLogoEvent(adMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and public, so the click event can be built from a StarRoom alone. Like the exposure
     * event, it skips rooms without info.
     */
    public static void eventRoomClick(StarRoom starRoom) {
        if(starRoom.getRoomInfo() == null){
            return;
        }
        try {
            StarRoom.RoomInfo room = starRoom.getRoomInfo();
            Map map = new HashMap<>();
            map.put("film_id", String.valueOf(room.getFilmId()));
            map.put("film_name", room.getName());
            map.put("spu_id", room.getSpuId());
            map.put("room_id", String.valueOf(room.getId()));
            if (starRoom.getAdInfo() != null){
                map.put("cc_gms","1");
                map.put("ad_plan_id", String.valueOf(starRoom.getAdInfo().adId));
                map.put("advertiser_name", starRoom.getAdInfo().getAdName());
            }else {
                map.put("cc_gms","0");
            }
            if (starRoom.getGuestInfo() != null && !CollectionsUtils.isEmpty(starRoom.getGuestInfo().getGuestList())){
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder userStringBuilder = new StringBuilder();
                // Guest ids and names are each joined with a trailing comma. For example, two
                // guests give "1,2," and "a,b,".
                for (StarRoom.User user:starRoom.getGuestInfo().getGuestList()){
                    stringBuilder.append(user.getUserId()+",");
                    userStringBuilder.append(user.getUserName()+",");
                }
                map.put("star_user_id", stringBuilder.toString());
                map.put("user_name", userStringBuilder.toString());

            }



            if (!CollectionsUtils.isEmpty(room.getActivityList())){
                StringBuilder stringBuilder = new StringBuilder();
                for (StarRoom.ActivityInfo activityInfo:room.getActivityList()){
                    // Unlike the exposure event, activity titles here are joined with no
                    // separator. For example, A and B give "AB".
                    stringBuilder.append(activityInfo.getTitle());
                }
                map.put("cc_bp_type",stringBuilder.toString());
            }

            map.put("ticket_no", String.valueOf(room.getTicketSoldNum()));

            if (starRoom.getCommentInfo() != null){
                map.put("comment_no", String.valueOf(starRoom.getCommentInfo().getCommentNum()));
            }
            // The click type is always 1 for this event.
            map.put("click_type",String.valueOf(1));
            PribenixAgent.montiorSensors().track("fyt_mxt_cc_click", ArmsUtils.warpMap(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the star's id and nickname under the star-list click event.
     */
    private void eventClickShortAction(RoomShotList.RoomShot item){
        try{
            Map map = new HashMap<>();
            map.put("star_user_id", String.valueOf(item.getUserId()));
            map.put("star_user_name", item.getNickname());
            PribenixAgent.montiorSensors().track("fyt_mxt_mxlb_click", ArmsUtils.warpMap(map));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the same payload as eventClickShortAction under a separate apply-click event name.
     * Both fire on the same tap.
     */
    private void eventClickShortActionApply(RoomShotList.RoomShot item){
        try{
            Map map = new HashMap<>();
            map.put("star_user_id", String.valueOf(item.getUserId()));
            map.put("star_user_name", item.getNickname());
            PribenixAgent.montiorSensors().track("fyt_mxt_mxlb_hy_click", ArmsUtils.warpMap(map));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
