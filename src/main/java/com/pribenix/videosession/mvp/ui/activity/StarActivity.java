/*
 * Shows a paged list of fans in a pull-to-refresh RecyclerView. Pages are fetched through the
 * injected presenter, and results come back through notifyDataSetChanged, showEmptyView or
 * showErrorView. initView creates the views, list and adapter, and initData then attaches
 * listeners to them and starts the first load, so initView has to run first. Tapping a row or its
 * invitation button first checks login through the passport service. The tap then opens a user
 * dialog, sends a friend request through the presenter, or routes to a chat screen. Taps, refresh,
 * load-more and stopping the screen each record an analytics event.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.constans.PageConstant;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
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
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.MoiveFanBean;
import com.pribenix.videosession.bean.TycoonListBean;
import com.pribenix.videosession.di.component.DaggerStarComponent;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.StarContract;
import com.pribenix.videosession.mvp.presenter.StarPresenter;
import com.pribenix.videosession.mvp.ui.adapter.StarAdapter;
import com.pribenix.videosession.utils.ChatActivityDispatch;
import com.pribenix.videosession.view.FrientApplyDialog;
import com.pribenix.videosession.view.VerUserDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明星粉丝列表
 */
@Route(path = "/videosession/StarActivity")
public class StarActivity extends BaseActivity<StarPresenter> implements StarContract.View, OnRefreshListener, OnLoadMoreListener {

    private TopBarView topBarView;
    private StateLayout stateLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartLayout;
    /**
     * Number of the last page appended. A refresh resets it to 1, and load-more requests
     * currentPage + 1. It only moves forward when a non-empty page arrives in
     * notifyDataSetChanged.
     */
    private int currentPage = 1;
    /**
     * Passed to StarAdapter, and the positions from adapter callbacks index into it. It is only
     * changed in place with clear and addAll, each followed by notifyDataSetChanged.
     */
    private List<MoiveFanBean> list;
    private StarAdapter starAdapter;
    /**
     * Holds the dialog made by the latest showLoading call, which is the one hideLoading passes to
     * closeDialog.
     */
    private Dialog loadingDialog;
    private VerUserDialog mVerUserDialog;
    /*登陆状态统一管理*/
    private ModulePassportService loginUtil;
    /*是否还有更多数据*/
    private boolean isShowMore;
    /**
     * Set in onResume and onStop and reported as stime and ltime, in milliseconds, by the stop
     * event.
     */
    private long startTime;
    private long stopTime;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // mPresenter stays unset until this inject call runs, and every load and friend request
        // goes through mPresenter.
        DaggerStarComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_star;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The passport service answers haveUser, isNeedGuide and getUser for the click handlers
        // and the apply dialog.
        loginUtil = ARouter.getInstance().navigation(ModulePassportService.class);
        topBarView = findViewById(R.id.topbar);
        stateLayout = findViewById(R.id.state_layout);
        smartLayout = findViewById(R.id.smartLayout);
        recyclerView = findViewById(R.id.star_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        starAdapter = new StarAdapter(list,this);
        recyclerView.setAdapter(starAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The "fan_title" extra becomes the top bar title.
        String userName = getIntent().getStringExtra("fan_title");
        stateLayout.setEmptyButtonIsShow(false).setEmptyTvContent(R.string.empty_mobile_mir);
        stateLayout.setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast repeat click is still reported to click tracking, but it does not reload.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Retrying from the error state shows the loading dialog and requests page 1 as a
                // refresh.
                showLoading();
                reLoadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        smartLayout.setOnRefreshListener((OnRefreshListener) this);
        smartLayout.setOnLoadMoreListener(this);
        // First load: page 1 is requested as a refresh, and the result arrives in
        // notifyDataSetChanged.
        showLoading();
        reLoadData();
        topBarView.initTopbar(0, userName, null, new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        // Child-view clicks go to onItemClick, which acts only on the invitation button.
        starAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClick(view,position);
            }
        });
        starAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A whole-row tap needs a logged-in user. It then logs an event with the fan's
                // user id and opens the user dialog.
                MoiveFanBean moviefan = list.get(position);
                if(!haveUser()){
                    toLogin();
                    return;
                }
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("start", "ym.mx.tx")
                        .put("event", "2")
                        .put("end", "0")
                        .put("userid", moviefan.getUserId())
                        .getMap());
                showUserDialog(moviefan);
            }
        });
    }

    /**
     * Invitation handling by friend state: 0 sends the user to the guide if one is needed,
     * otherwise it opens the apply dialog; 2 does nothing; any other value opens chat.
     */
    private void onItemClick(View view,int position) {
        MoiveFanBean moviefan = list.get(position);
        if (view.getId() == R.id.fan_square_item_invitation) {
                if(!haveUser()){
                    toLogin();
                    return;
                }
                 // A user who still needs the new-user guide is sent there instead of seeing the
                 // apply dialog.
                 if(moviefan.getFriendState() == 0){
                     if(isNeedGuide()){
                        toPersonGuide();
                        return;
                     }
                    showFriendApplyDialog(moviefan,this,position);
                }else if(moviefan.getFriendState() == 2){
                    // 已申请，不做处理
                 }else {
                     // Example: a fan whose getState() is 0 logs start "ym.mx.sqrz" and opens chat
                     // as CHAT_TYPE_APPLY. Any other state logs "ym.mx.yk" and uses
                     // CHAT_TYPE_INVITE. Both log event "1".
                     point(getChatStart(moviefan.getState()), "sl", "", "", moviefan.getUserId(), getEvent(true));
                     int chatType = moviefan.getState() == 0 ? PageConstant.CHAT_TYPE_APPLY : PageConstant.CHAT_TYPE_INVITE;
                     // The chat route path comes from ChatActivityDispatch.isShowFansPath.
                     ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                                .withString("targetId", moviefan.getUserId())
                                .withString("targetName", moviefan.getNickname())
                                .withInt("type", chatType)
                                .navigation();
                 }
        }
    }

    /**
     * 申请好友弹窗
     */
    public void showFriendApplyDialog(final MoiveFanBean moviefan,final Context context,final int position) {
        // Any exception while building or showing the dialog is printed and swallowed, so no
        // request is sent.
        try {
            final FrientApplyDialog dialog = new FrientApplyDialog(context);
            dialog.show();
            // A null user leaves the greeting hint without a nickname.
            UserInfoBean user = loginUtil.getUser();
            dialog.setTitle(context.getResources().getString(R.string.apply_title))
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setInputHint("Hi,我是" + (user != null ? user.getuNickname() : ""))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel),
                            v -> {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                    ).setRightOnClickListener(context.getResources().getString(R.string.multi_send),
                    v -> {
                        // Sending logs the event and shows loading. It then asks the presenter to
                        // apply, using the typed text or apply_confirm when the text is empty. The
                        // row position is passed along so friendApplySuccess can update that row.
                        dialog.dismiss();
                        point("ym.mx.jhy", "dyrs", "", "", moviefan.getUserId(), getEvent(true));
                        showLoading();
                        mPresenter.friendApply(moviefan.getUserId()
                                ,TextUtils.isEmpty(dialog.getContent())?context.getResources().getString(R.string.apply_confirm):dialog.getContent()
                                ,position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否登陆
    private boolean haveUser(){
        return loginUtil.haveUser();
    }
    //是否需要进行引导
    private boolean isNeedGuide(){
        return loginUtil.isNeedGuide();
    }
    //进行登陆
    private void toLogin(){
        // When phone auth is on, this opens PhoneAuthActivity with fromWhere 2. Otherwise it goes
        // through Nav.toLogin with the same 2.
        if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
            ARouter.getInstance().build("/passport/PhoneAuthActivity").
                    withInt("fromWhere", 2).navigation(getBaseContext());
        } else {
            Nav.toLogin(getBaseContext(), 2);
        }
    }
    //进行新人引导
    private void toPersonGuide(){
        ARouter.getInstance().build("/passport/PersonGuideActivity").navigation();
    }

    /**
     * Builds an analytics map with type "ym". roomid and skuid are added only when non-empty, so
     * passing "" leaves them out. userid is always put.
     */
    private void point(String start, String end, String roomId, String skuId, String userId, String event) {
        Map<String, String> map = new HashMap<>();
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
     * 进入用户的弹窗
     */

    public void showUserDialog(MoiveFanBean moviefan) {
        // A new dialog is built on every call, replacing the previous reference.
        mVerUserDialog = new VerUserDialog(this);
        // Button indexes: 7 logs a report, 1 opens showroom chat and logs, and 0 logs an event.
        // Any other index is ignored.
        mVerUserDialog.setData(moviefan.getUserId(), "").showReport(5).showPullBlack().addButtonClickListener(new ButtonClickListener() {
            @Override
            public void clickBtn(int index, SessionUserBean userBean) {
                // A fan without a room makes every button a no-op, including chat, because this
                // check runs before the index is looked at.
                if (moviefan.getRoom() == null) {
                    Log.e(TAG, "MovieFanBean.getRoom()= null");
                    return;
                }
                //举报
                if (index == 7) {
                    // Appending "" turns the room id into the string that point expects.
                    point("ym.jb", "jb", moviefan.getRoom().getRoomId() + "", "", moviefan.getUserId(), "1");
                }
                //聊天
                else if (index == 1) {
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                            .withString("targetId", moviefan.getUserId())
                            .withString("targetName", moviefan.getNickname())
                            .withInt("type",  PageConstant.CHAT_TYPE_SHOWROOM)
                            .navigation();
                    point("ym.mx.sl", "sl", moviefan.getRoom().getRoomId() + "", "", moviefan.getUserId(), "1");
                }
                else if (index == 0) {
                    point("ym.mx.txjhy", "0", moviefan.getRoom().getRoomId() + "", "", moviefan.getUserId(), "2");
                }
            }

            @Override
            public void stayTime(long currentTime, long stopTime) {

            }
        });
    }

    @Override
    public void friendApplySuccess(int position) {
        // The position is the one captured when the apply dialog opened. The row there is marked
        // with state 2 and the whole list is redrawn.
        list.get(position).setFriend(2);
        starAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView() {
        // View states used here: 2 means error and 1 means empty, and notifyDataSetChanged sets 0
        // to show the list.
        stateLayout.setEmptyTvContent(R.string.data_net_error);
        stateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView() {
        stateLayout.setEmptyTvContent(R.string.empty_data);
        stateLayout.setViewState(1);
    }

    @Override
    public void showLoading() {
        // Each call creates and shows a new dialog.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Also ends any running refresh or load-more animation, so one call covers every load
        // path.
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        smartLayout.finishRefresh();
        smartLayout.finishLoadMore();
    }

    @Override
    public void showMessage(String message) {
        // A null message is rejected by checkNotNull before the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The load-more event is logged even when there is nothing more to fetch.
        Map<String,String> map = new HashMap<>();
        map.put("type", "ym");
        map.put("start", "ym.gc.jz");
        map.put("event", "2");
        map.put("end", "0");
        PointDataUtils.getInstance().insertPointDataEntity(map);
        if(isShowMore){
            // The page number is not raised here. Example: with currentPage 3 this asks for 4, and
            // only a non-empty page 4 sets currentPage to 4. An empty result leaves it at 3, so
            // the next pull asks for 4 again.
            mPresenter.getStarList(currentPage + 1, false);
        }else {
			smartLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Map<String,String> map = new HashMap<>();
        map.put("type", "ym");
        map.put("start", "ym.gc");
        map.put("event", "2");
        map.put("end", "0");
        PointDataUtils.getInstance().insertPointDataEntity(map);
        // A refresh always restarts from page 1, and the response clears the list.
        currentPage = 1;
        mPresenter.getStarList(currentPage, true);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();

    }

    @Override
    public void notifyDataSetChanged(TycoonListBean starListBean, boolean isRefresh, boolean isShowMore) {
        // isShowMore is stored from every response, including empty ones, and gates the next
        // load-more.
        this.isShowMore = isShowMore;
        // The content state is shown even for an empty page, and existing rows stay. The empty
        // view appears only if showEmptyView is called.
        stateLayout.setViewState(0);
        if (isRefresh) {
            smartLayout.finishRefresh();
        } else {
            smartLayout.finishLoadMore();
        }

        // A null bean, a null list or an empty list leaves both list and currentPage untouched.
        if (starListBean != null && starListBean.getList() != null) {
            if (starListBean.getList().size() > 0) {
                if (isRefresh) {
                    list.clear();
                    currentPage = 1;
                } else {
                    currentPage++;
                }
                list.addAll(starListBean.getList());
                starAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void reLoadData() {
        // Same request as onRefresh, but no analytics event is logged.
        currentPage = 1;
        mPresenter.getStarList(currentPage, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so the stop event covers only the latest resume-to-stop span.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stop event uses event "4" and carries both timestamps.
        stopTime = System.currentTimeMillis();
        Map<String,String> map = new HashMap<>();
        map.put("type","ym");
        map.put("start","ym.mx");
        map.put("event","4");
        map.put("end","0");
        map.put("stime",String.valueOf(startTime));
        map.put("ltime",String.valueOf(stopTime));
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    private String getChatStart(int state) {
        return state == 0 ? "ym.mx.sqrz" : "ym.mx.yk";
    }

    /**
     * Maps true to "1" and false to "2". Every call in this class passes true.
     */
    private String getEvent(boolean isSkip) {
        return (isSkip ? "1" : "2");
    }
}
