/*
 * Shows a paged, pull-to-refresh list of nearby users and lets the viewer send a friend request,
 * open a chat or open a user card for each entry. Loading is lazy: initView and setUserVisibleHint
 * both go through isCanLoadData, which acts only once the view exists and the page is visible.
 * lazyLoad then either requests the coarse-location permission, whose success loads page 1, or
 * calls getUserGPS. The injected presenter answers through the contract's View methods, which
 * update the shared list, the adapter, currentPage and the StateLayout. Tracking events go to
 * PointDataUtils as string maps, and the EventBus registration made in initView is removed in
 * onDestroyView.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.bean.MoiveFanBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.StringUtill;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NearbyListBean;
import com.pribenix.videosession.di.component.DaggerFanNearbyComponent;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.FanNearbyContract;
import com.pribenix.videosession.mvp.presenter.FanNearbyPresenter;
import com.pribenix.videosession.mvp.ui.adapter.FanNearByAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.view.FrientApplyDialog;
import com.pribenix.videosession.view.VerUserDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FanNearbyFragment extends BaseFragment<FanNearbyPresenter> implements FanNearbyContract.View, OnRefreshListener, OnLoadMoreListener {


    private StateLayout stateLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartLayout;
    /**
     * Backing list handed to the adapter in initView; it is only changed in place (clear, addAll,
     * item setters), so the adapter keeps seeing the same instance.
     */
    private List<MoiveFanBean> list;
    private FanNearByAdapter adapter;
    /**
     * Number of the last page merged into list; load-more asks for currentPage + 1 and only
     * advances it when that page returns items.
     */
    private int currentPage = 1;
    private Dialog loadingDialog;
    private ModulePassportService loginUtil;
    /**
     * True from the end of initView until onDestroyView, so loading never starts before the views
     * and the list exist.
     */
    protected boolean isInit = false;
    /**
     * Set after lazyLoad has run while visible; it only decides whether stopLoad is called when
     * the page is hidden.
     */
    protected boolean isLoad = false;
    private VerUserDialog mVerUserDialog;
    /**
     * Last "has more" flag given by the presenter; when false, onLoadMore just closes the footer
     * without a request.
     */
    private boolean isShowMore = true;
    private MyAppPermissIonUtils myAppPermissIonUtils;

    public static FanNearbyFragment newInstance() {
        FanNearbyFragment fragment = new FanNearbyFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the contract view and injects it,
        // which is how mPresenter gets set before any load.
        DaggerFanNearbyComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    /**
     * Called from both setUserVisibleHint and initView because either may come first: a visible
     * hint that arrives before the view exists returns here, and initView repeats the check once
     * isInit is true.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    protected void stopLoad() {//当视图已经对用户不可见并且加载过数据，如果需要在切换到其他页面时停止加载数据，可以在调用子类重写此方法
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so that getUserVisibleHint inside isCanLoadData already returns the new
        // value.
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView; clearing both flags makes the next initView
        // start the lazy-load check again.
        EventBus.getDefault().unregister(this);
        isInit = false;
        isLoad = false;
    }

    protected void lazyLoad() {
        LogUtils.i(TAG, "lazyLoad");
        // If both "lng" and "lat" are stored, or the coarse-location permission is missing, it
        // goes to the permission request; only when a coordinate is missing and the permission is
        // already held does it call getUserGPS.
        if ((!TextUtils.isEmpty(BaseSharePreferenceUtill.getStringData(getActivity(), "lng", ""))
                && !TextUtils.isEmpty(BaseSharePreferenceUtill.getStringData(getActivity(), "lat", "")))
                || !BaseSystemUtils.havaPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            getUserCommunicationPermission(false);
        } else {
            getUserGPS(getActivity());
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myAppPermissIonUtils = new MyAppPermissIonUtils();
        // Registered here and unregistered in onDestroyView, so location-request events are only
        // handled while the view exists.
        EventBus.getDefault().register(this);
        // The passport service backs haveUser, isNeedGuide and the nickname lookup, so those calls
        // depend on initView having run.
        loginUtil = ARouter.getInstance().navigation(ModulePassportService.class);
        View view = inflater.inflate(R.layout.fragment_fan_nearby, container, false);
        stateLayout = (StateLayout) view.findViewById(R.id.state_layout);
        smartLayout = (SmartRefreshLayout) view.findViewById(R.id.smartLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.fan_nearby_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        adapter = new FanNearByAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);
        // isInit must be true before this check, so a fragment that is already visible when its
        // view is created loads at once.
        isInit = true;
        isCanLoadData();
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Listeners are attached here, after initView, because they use smartLayout and adapter,
        // which initView creates.
        smartLayout.setOnRefreshListener(this);
        smartLayout.setOnLoadMoreListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClick(view, position);
            }
        });
    }

    /**
     * 点击卡片处理
     *
     * @param view
     * @param position
     */
    private void onItemClick(View view, int position) {
        // The adapter shares this list, so the click position indexes it directly.
        MoiveFanBean fanBean = list.get(position);
        if (view.getId() == R.id.fan_nearby_item_invitation) {//邀请
            if (!haveUser()) {
                toLogin();
                return;
            }
            if (fanBean.getFriendState() == 0) {//申请好友
                if (isNeedGuide()) {//是否需要完善资料
                    toPersonGuide();
                    // Unlike the chat branch below, this guide-redirect event is recorded only
                    // when the entry has a room.
                    if (fanBean.getRoom() != null) {
                        point(getChatStart(fanBean.getState()), "dyrs", "", "", fanBean.getUserId(), getEvent(true));//埋点
                    }
                } else {
                    showFriendApplyDialog(fanBean, getActivity(), position);
                }
            } else if (fanBean.getFriendState() == 2) {//已是好友
            } else {//聊天
                // Chat type passed to the chat route: 3 when the entry's state is 0, otherwise 2.
                int type = 2;
                if (fanBean.getState() == 0) {
                    type = 3;
                }

                // Both branches still reach the chat navigation below, so a user who needs the
                // guide gets the guide screen and the chat screen both opened.
                if (isNeedGuide()) {//是否需要完善资料
                    toPersonGuide();
                    point(getChatStart(fanBean.getState()), "dyrs", "", "", fanBean.getUserId(), getEvent(true));//埋点
                } else {
                    point(getChatStart(fanBean.getState()), "sl", "", "", fanBean.getUserId(), getEvent(true));//埋点
                }
                ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getContext()))
                        .withString("targetId", fanBean.getUserId())
                        .withString("targetName", fanBean.getNickname())
                        .withInt("type", type)
                        .navigation();
            }
        } else if (view.getId() == R.id.fan_nearby_card) {//卡片点击，带验证
            if (!haveUser()) {//登录验证
                toLogin();
                return;
            }
            // 添加点击头像弹窗埋点
            PointMapUtils nuPointMapUtils = new PointMapUtils();
            // Avatar-tap event sent straight to PointDataUtils, with its own start, event and end
            // values instead of going through point().
            nuPointMapUtils.put("start", "ym.fj.tx");
            nuPointMapUtils.put("event", "2");
            nuPointMapUtils.put("end", "0");
            nuPointMapUtils.put("userid", fanBean.getUserId());
            PointDataUtils.getInstance().insertPointDataEntity(nuPointMapUtils.getMap());
            showUserDialog(fanBean);
        }
    }

    /**
     * 填写申请好友文案
     *
     * @param fanBean
     * @param position
     */
    public void showFriendApplyDialog(MoiveFanBean fanBean, Context mContext, int position) {
        try {
            String myNickName = "";
            // The nickname stays empty when there is no user or no nickname, so the input hint
            // then ends right after its greeting text.
            if (loginUtil.getUser() != null && loginUtil.getUser().getuNickname() != null) {
                myNickName = loginUtil.getUser().getuNickname();
            }
            FrientApplyDialog applyDialog = new FrientApplyDialog(mContext);
            applyDialog.show();
            applyDialog
                    .setTitle(mContext.getResources().getString(R.string.apply_title))
                    .setContent(mContext.getResources().getString(R.string.apply_content))
                    .setInputHint("Hi,我是" + myNickName)
                    .setLeftOnClickListener(mContext.getResources().getString(R.string.cancel), v -> {
                        applyDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    })
                    .setRightOnClickListener(mContext.getResources().getString(R.string.multi_send), v -> {
                        applyDialog.dismiss();
                        point(getChatStart(fanBean.getState()), "", "", "", fanBean.getUserId(), getEvent(false));//埋点
                        showLoading();
                        // An empty input falls back to the apply_confirm text. showLoading runs
                        // before the request, and hideLoading later closes the dialog and stops
                        // the refresh indicators.
                        mPresenter.friendApply(fanBean.getUserId(), TextUtils.isEmpty(applyDialog.getContent()) ? mContext.getResources().getString(R.string.apply_confirm) : applyDialog.getContent(), position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean haveUser() {
        return loginUtil.haveUser();
    }

    private boolean isNeedGuide() {
        return loginUtil.isNeedGuide();
    }

    /**
     * Uses the same branching as the logged-out path of the permissionFail button: phone-auth
     * screen when enabled, otherwise Nav.toLogin, both with 2 as the origin code.
     */
    private void toLogin() {//跳转到登录页
        if (CommentUtils.isOpenPhoneAuth(getContext())) {
            ARouter.getInstance().build("/passport/PhoneAuthActivity")
                    .withInt("fromWhere", 2)
                    .navigation(getContext());
        } else {
            Nav.toLogin(getContext(), 2);
        }
    }

    private void toPersonGuide() {//跳转完善资料页
        ARouter.getInstance().build("/passport/PersonGuideActivity")
                .navigation();
    }

    /**
     * 埋点
     *
     * @param start
     * @param end
     * @param roomId
     * @param skuId
     * @param userId
     * @param event
     */
    private void point(String start, String end, String roomId, String skuId, String userId, String event) {
        // "type", "start", "event", "end" and "userid" are always put, even when empty; "roomid"
        // and "skuid" are added only when non-empty. For example, point("ym.fj.yk", "sl", "", "",
        // id, "1") yields a five-key map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "ym");
        map.put("start", start);
        map.put("event", event);
        map.put("end", end);
        if (!StringUtill.isEmpty(roomId)) {
            map.put("roomid", roomId);
        }
        if (!StringUtill.isEmpty(skuId)) {
            map.put("skuid", skuId);
        }
        map.put("userid", userId);
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    /**
     * 名片弹窗点击事件处理
     *
     * @param fanBean
     */
    public void showUserDialog(MoiveFanBean fanBean) {
        // A new dialog is built on each call and replaces the previous reference; report (type 7),
        // private chat (type 1) and direct add (type 0) are handled in clickBtn below.
        mVerUserDialog = new VerUserDialog(getActivity());
        mVerUserDialog.setData(fanBean.getUserId(), "").showReport(5)
                .showPullBlack().addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int type, SessionUserBean bean) {
                if (type == 7) {//举报埋点
                    point("ym.jb", "jb", getRoomId(fanBean), "", fanBean.getUserId(), "1");
                } else if (type == 1) {//私聊
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getContext()))
                            .withString("targetId", fanBean.getUserId())
                            .withString("targetName", fanBean.getNickname())
                            .withInt("type", 1)
                            .navigation();

                    point("ym.fj.sl", "sl", getRoomId(fanBean), "", fanBean.getUserId(), "1");
                } else if (type == 0) {//直接添加好友
                    point("ym.fj.txjhy", "0", getRoomId(fanBean), "", fanBean.getUserId(), "2");
                }

            }

            @Override
            public void stayTime(long startTime, long stopTime) {
            }
        });
        // A direct add from the card reuses friendApplySuccess with type 0, which marks the
        // matching entry through setFriend(1) and redraws the list.
        mVerUserDialog.setFriendApplyCallback(nuUserId -> {//直接添加好友
            friendApplySuccess(nuUserId, 0);
        });
    }

    private String getRoomId(MoiveFanBean fanBean) {
        String roomId = "";
        if (fanBean != null && fanBean.getRoom() != null) {
            // The room id is turned into a string; without a bean or room the empty default is
            // returned, and point() then omits "roomid".
            roomId = fanBean.getRoom().getRoomId() + "";
        }
        return roomId;
    }

    /**
     * 好友申请成功
     *
     * @param nuUserId
     * @param type
     */
    @Override
    public void friendApplySuccess(String nuUserId, int type) {
        // Scans for the first entry whose id equals nuUserId and stops there; entries with an
        // empty or null id are skipped before equals is called on them. Type 1 sets setFriend(2),
        // type 0 sets setFriend(1), and any other type changes nothing but still redraws.
        for (int i = 0, len = list.size(); i < len; i++) {
            if (TextUtils.isEmpty(list.get(i).getUserId())) {
                continue;
            }
            if (list.get(i).getUserId().equals(nuUserId)) {
                if (type == 1) {
                    list.get(i).setFriend(2);//是好友
                } else if (type == 0) {
                    list.get(i).setFriend(1);//申请好友
                }
                break;
            }
        }
        // The whole list is redrawn, not only the changed row.
        adapter.notifyDataSetChanged();
    }

    /**
     * lazyLoad passes false, so the isOpenLocation block only runs for callers that pass true.
     */
    private void getUserCommunicationPermission(boolean isOpenLocation) {
        String[] premissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        myAppPermissIonUtils.requestUserPermission(getActivity(), premissions, new MyAppPermissIonUtils.userPermissionListener() {
            @Override
            public void permissionScuess() {
                LogUtils.e("===========", "scuess");
                // State 0 hides any error or empty view before page 1 is reloaded.
                stateLayout.setViewState(0);
                reLoadData();
                if (isOpenLocation) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("type", "ym");
                    map.put("start", "ym.loc");
                    map.put("event", "2");
                }
            }

            @Override
            public void permissionFailure() {
                LogUtils.e("===========", "permissionFailure");
                permissionFail();
            }

            @Override
            public void permissionFailureWithAskNeverAgain() {
                LogUtils.e("===========", "permissionFailureWithAskNeverAgain");
                // After "never ask again" no dialog can be shown, so the user is sent to the
                // system settings with request code 1.
                myAppPermissIonUtils.startToSetting(getActivity(), 1);
            }
        });
    }

    @Override
    public void permissionFail() {
        // Turns the empty state into a location prompt with a button. The button sends logged-out
        // users to login, users who need the guide to the guide page, and everyone else to the app
        // settings.
        stateLayout.setButtonBackground(R.drawable.invite_state_selector)
                .setEmptyButtonContent(R.string.go_open_location)
                .setButtonTextColor(R.color.color_594B34)
                .setEmptyIvRes(R.drawable.img_locationerror)
                .setEmptyTvContent(R.string.no_location)
                .setEmptyButtonIsShow(true)
                .setEmptyButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 忽略快速重复点击
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (loginUtil.haveUser()) {
                            if (loginUtil.isNeedGuide()) {
                                ARouter.getInstance().build("/passport/PersonGuideActivity").navigation();
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("type", "ym");
                                map.put("start", "ym.loc");
                                map.put("event", "1");
                                map.put("end", "dyrs");
                            } else {
                                if (myAppPermissIonUtils != null) {
                                    myAppPermissIonUtils.startToSetting(getActivity(), 1);
                                }
                            }
                        } else {
                            if (CommentUtils.isOpenPhoneAuth(getContext())) {
                                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                                        .withInt("fromWhere", 2)
                                        .navigation(getContext());
                            } else {
                                Nav.toLogin(getContext(), 2);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        // State 1 shows the empty view configured above.
        stateLayout.setViewState(1);
    }

    /**
     * Runs on the main thread; only ACCESS_COARSE_LOCATION_REQ is handled and every other event
     * code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getCode()) {
            case MessageEvent.ACCESS_COARSE_LOCATION_REQ:
                getUserGPS(getActivity());
                break;
        }
    }


    private void getUserGPS(Context context) {

    }


    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites this field; hideLoading closes whichever
        // dialog the field holds at that moment.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        // Also ends any pending pull-to-refresh or load-more animation, so neither indicator keeps
        // spinning once loading is hidden.
        smartLayout.finishRefresh();
        smartLayout.finishLoadMore();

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

    @Override
    public void notifyDataSetChanged(NearbyListBean resBean, boolean isRefresh, boolean isShowMore) {
        // Stored before anything else, so the next onLoadMore uses this response's "has more"
        // value.
        this.isShowMore = isShowMore;
        stateLayout.setViewState(0);
        // The header or footer is closed even when the response is empty.
        if (isRefresh) {
            smartLayout.finishRefresh();
        } else {
            smartLayout.finishLoadMore();
        }
        // Example: currentPage 1 and a load-more returns 20 items, so they are appended and
        // currentPage becomes 2, and the next load asks for page 3. An empty or null result
        // changes nothing: the page is not advanced, and a refresh does not clear the old items.
        if (resBean != null && resBean.getList() != null && resBean.getList().size() > 0) {
            if (isRefresh) {
                list.clear();
                currentPage = 1;
            } else {
                currentPage++;
            }
            list.addAll(resBean.getList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showErrorView() {
        // Network-error state; its retry button re-runs lazyLoad, so the permission and location
        // checks are redone, not only the page request.
        stateLayout.setEmptyButtonIsShow(false)
                .setEmptyTvContent(R.string.data_net_error)
                .setButtonBackground(R.drawable.invite_state_selector)
                .setErrorButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        lazyLoad();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        stateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView() {
        // Empty state without a button, shown through the same state 1 as the location prompt but
        // with its own image and text.
        stateLayout.setEmptyButtonIsShow(false)
                .setEmptyIvRes(R.drawable.img_no_nearby)
                .setEmptyTvContent(R.string.empty_data)
                .setButtonBackground(R.drawable.invite_state_selector);
        stateLayout.setViewState(1);
    }

    @Override
    public void reLoadData() {
        // Resets to page 1 and asks for a refresh, so notifyDataSetChanged clears the list before
        // adding the new items.
        currentPage = 1;
        mPresenter.getNearByFanList(currentPage, true);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The load-more event is recorded even when there are no more pages and no request is
        // made.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "ym");
        map.put("start", "ym.fj.jz");
        map.put("event", "2");
        map.put("end", "0");
        PointDataUtils.getInstance().insertPointDataEntity(map);
        if (isShowMore) {
            mPresenter.getNearByFanList(currentPage + 1, false);
        } else {
            smartLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same request as reLoadData, followed by a refresh tracking event.
        currentPage = 1;
        mPresenter.getNearByFanList(currentPage, true);
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "ym");
        map.put("start", "ym,fj");
        map.put("event", "2");
        map.put("end", "0");

        PointDataUtils.getInstance().insertPointDataEntity(map);
    }


    private String getChatStart(int state) {
        // State 0 maps to "ym.fj.sqrz", any other state to "ym.fj.yk".
        return state == 0 ? ("ym.fj.sqrz") : ("ym.fj.yk");
    }

    private String getEvent(boolean isSkip) {
        // true gives event "1" and false gives "2"; both values are used by onItemClick and the
        // friend-request dialog.
        return isSkip ? ("1") : ("2");
    }


}
