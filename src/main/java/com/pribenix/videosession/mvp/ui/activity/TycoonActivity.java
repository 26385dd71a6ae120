/*
 * Shows a paged list of users fetched through TycoonPresenter, with pull-to-refresh, load-more and
 * an error view whose button retries. The list field backs the adapter. A refresh replaces its
 * contents and a load-more appends to it, while currentPage and isShowMore decide which page is
 * asked for next. Row, avatar and invite taps check the login, guide and per-entry flags, then
 * open a home page, a friend-apply dialog, a chat screen, or a crowd-join check that leads on to
 * the pay screen. Most user actions also write an analytics map through PointDataUtils, and a
 * PAY_SUCCESS event reloads the list from page 1.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.bean.MoiveFanBean;
import com.pribenix.videosession.bean.TycoonListBean;
import com.pribenix.videosession.di.component.DaggerTycoonComponent;
import com.pribenix.videosession.listener.userdialoglistener.ButtonClickListener;
import com.pribenix.videosession.mvp.contract.TycoonContract;
import com.pribenix.videosession.mvp.presenter.TycoonPresenter;
import com.pribenix.videosession.mvp.ui.adapter.TycoonAdapter;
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

/**
 * 豪财
 */
@Route(path = "/videosession/TycoonActivity")
public class TycoonActivity extends BaseActivity<TycoonPresenter> implements TycoonContract.View, OnRefreshListener, OnLoadMoreListener {
    private TopBarView topBarView;
    private StateLayout stateLayout;
    private RecyclerView recyclerView;
    private Dialog loadingDialog;
    private SmartRefreshLayout smartLayout;
    /**
     * Handed to TycoonAdapter when it is built. Click handlers read entries from here by adapter
     * position, so notifyDataSetChanged changes it in place (clear and addAll) and never swaps in
     * a new list.
     */
    private List<MoiveFanBean> list;
    private TycoonAdapter tycoonAdapter;
    /**
     * Holds the last page that loaded successfully. It is reset to 1 by a refresh or reload, and
     * incremented only when a load-more response brings a non-empty list. For example, after pages
     * 1 and 2 have loaded it is 2, so the next onLoadMore asks for page 3.
     */
    private int currentPage = 1;
    /**
     * Set in initView and used by every login and guide check, so those checks must not run before
     * initView.
     */
    private ModulePassportService loginUtil;
    /**
     * Copied from each presenter response. When it is false, onLoadMore only closes the footer and
     * sends no request.
     */
    private boolean isShowMore = true;
    /**
     * Assigned in showUserDialog; each call replaces it with a new dialog.
     */
    private VerUserDialog mVerUserDialog;
    //计算页面停留时长
    private long startTime, stopTime;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects it. The presenter
        // reaches mPresenter through TycoonActivity_MembersInjector.
        DaggerTycoonComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_tycoon;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        loginUtil = ARouter.getInstance().navigation(ModulePassportService.class);
        topBarView = (TopBarView) findViewById(R.id.topbar);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        smartLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
        recyclerView = (RecyclerView) findViewById(R.id.tycoon_rv);

        // The list starts empty and is given to the adapter before any data exists. Later
        // responses fill this same instance.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        tycoonAdapter = new TycoonAdapter(list, this);
        recyclerView.setAdapter(tycoonAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The guard stops a second registration if initData runs again. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // If the extra is missing, the title is null and is passed to the top bar as it is.
        String title = getIntent().getStringExtra("fan_title");
        stateLayout.setEmptyButtonIsShow(false).setEmptyTvContent(R.string.empty_mobile_mir).setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid repeat tap is still recorded for click tracking but does not trigger
                // another reload.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showLoading();
                reLoadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        smartLayout.setOnRefreshListener(this);
        smartLayout.setOnLoadMoreListener(this);
        // The first load shows the blocking dialog and requests page 1 as a refresh. hideLoading
        // closes that dialog when the presenter finishes.
        showLoading();
        reLoadData();
        tycoonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row itself only acts for type 2 entries that have a non-empty home
                // page. Other rows ignore the tap.
                MoiveFanBean bean = list.get(position);
                //打开用户主页
                if (bean.getType() == 2 && !TextUtils.isEmpty(bean.getHomePage())) {
                    Nav.geToWEB(TycoonActivity.this, "", bean.getHomePage());
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.mb").put("event", "1").put("end", "kzj").getMap());
                }
            }
        });
        topBarView.initTopbar(0, title, null, new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });

        //头像点击和邀请点击接口
        tycoonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views are told apart by view id in onItemClick. Any id other than the
                // invite button or the avatar frame is ignored.
                onItemClick(view, position);
            }
        });
    }

    //收到事件后刷新列表数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Any other event code is ignored.
        if (event.code == MessageEvent.PAY_SUCCESS) {
            reLoadData();
        }
    }


    /**
     * 接口点击
     */
    private void onItemClick(View view, int position) {
        MoiveFanBean bean = list.get(position);
        int viewId = view.getId();
        if (viewId == R.id.fan_square_item_invitation) {
            // A user who is not logged in is sent to login, and the tap does nothing else.
            if (!haveUser()) {
                toLogin();
                return;
            }
            // Special entries (enableSpecial 1 and type 2) branch on status. Statuses 1 and 2
            // follow the friend and chat flow, statuses 0, 3 and 10 run the crowd-join check, and
            // any other status does nothing. All other entries go to the plain friend and chat
            // flow in the else branch.
            if (bean.getEnableSpecial() == 1 && bean.getType() == 2) {
                switch (bean.getStatus()) {
                    case 1:
                    case 2:
                        //未申请好友
                        if (bean.getFriendState() == 0) {
                            // If the guide is needed, the guide screen opens and the apply dialog
                            // is not shown.
                            if (isNeedGuide()) {
                                toPersonGuide();
                                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.jhy").put("event", "1").put("end", "dyrs").getMap());
                                return;
                            }
                            showFriendApplyDialog(true, bean, TycoonActivity.this, position);
                        } else {
                            //已添加好友
                            if (bean.getFriendState() == 2) {
                                // friendState 2 ends the tap with no navigation.
                                return;
                            }
                            int sta;
                            // State 0 opens the chat as CHAT_TYPE_APPLY, and any other state opens
                            // it as CHAT_TYPE_INVITE.
                            sta = bean.getState() == 0 ? PageConstant.CHAT_TYPE_APPLY : PageConstant.CHAT_TYPE_INVITE;
                            // Unlike the friendState 0 case, a needed guide does not stop this
                            // path. The guide screen opens and the chat route below is still
                            // navigated; only the analytics end value differs.
                            if (isNeedGuide()) {
                                toPersonGuide();
                                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.sl").put("event", "1").put("end", "dyrs").getMap());
                            } else {
                                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.sl").put("event", "1").put("end", "sl").put("userid", bean.getUserId()).getMap());
                            }
                            // The chat route is chosen by ChatActivityDispatch, and the target id,
                            // target name and chat type travel as extras.
                            ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                                    .withString("targetId", bean.getUserId())
                                    .withString("targetName", bean.getNickname())
                                    .withInt("type", sta)
                                    .navigation();
                        }
                        break;
                    case 3:
                    case 10:
                        if (mPresenter != null) {
                            // The result comes back in crowdCanJoinSuccess, which opens the pay
                            // screen. Nothing happens if the presenter has not been injected.
                            mPresenter.crowdCanJoin(bean.getUserId(), true);
                        }
                        break;
                    case 0:
                        if (mPresenter != null) {
                            mPresenter.crowdCanJoin(bean.getUserId(), true);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                //未申请好友
                if (bean.getFriendState() == 0) {
                    // In the plain flow a needed guide opens the guide screen and returns without
                    // recording analytics.
                    if (isNeedGuide()) {
                        toPersonGuide();
                        return;
                    }
                    showFriendApplyDialog(false, bean, TycoonActivity.this, position);
                } else {
                    //已添加好友
                    if (bean.getFriendState() == 2) {
                        return;
                    }
                    int sta;
                    sta = bean.getState() == 0 ? PageConstant.CHAT_TYPE_APPLY : PageConstant.CHAT_TYPE_INVITE;
                    // The start key comes from getChatStart: state 0 gives "ym.ka.sqrz" and
                    // anything else gives "ym.ka.yk". The event is "1".
                    point(getChatStart(bean.getState()), "sl", "", "", bean.getUserId(), getEvent(true));
                    ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                            .withString("targetId", bean.getUserId())
                            .withString("targetName", bean.getNickname())
                            .withInt("type", sta)
                            .navigation();
                }
            }
        } else if (viewId == R.id.fan_square_head_frame) {
            //打开用户主页
            if (!TextUtils.isEmpty(bean.getHomePage())) {
                // The avatar opens the home page for any entry type, as long as the URL string is
                // non-empty.
                Nav.geToWEB(this, "", bean.getHomePage());
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.mb").put("event", "1").put("end", "kzj").getMap());
            }
        }
    }

    /**
     * Shows the friend-apply dialog with a hint built from the current user's nickname. If no user
     * is found, userName stays "" and the hint ends after "Hi,我是". Send closes the dialog, shows
     * loading and calls friendApply with the row position, so friendApplySuccess can mark that
     * row. isShot only chooses which analytics record is written. Any exception while building the
     * dialog is printed, and the analytics record below is still written.
     */
    public void showFriendApplyDialog(boolean isShot, MoiveFanBean moiveFanBean, Context context, int position) {
        String userName = "";
        try {
            if (loginUtil.getUser() != null && loginUtil != null) {
                userName = loginUtil.getUser().getuNickname();
            }
            FrientApplyDialog dialog = new FrientApplyDialog(context);
            // The dialog is shown first, and its title, texts and buttons are set on the showing
            // instance.
            dialog.show();
            dialog.setTitle(context.getResources().getString(R.string.apply_title))
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setInputHint("Hi,我是" + userName)
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel),
                            v -> {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }).setRightOnClickListener(context.getResources().getString(R.string.multi_send), v -> {
                dialog.dismiss();
                if (moiveFanBean.getRoom() != null) {
                    moiveFanBean.getRoom().getRoomId();
                }
                showLoading();
                if (mPresenter != null) {
                    // Empty input falls back to the apply_confirm string, so a message is always
                    // sent.
                    mPresenter.friendApply(moiveFanBean.getUserId(), TextUtils.isEmpty(dialog.getContent()) ? context.getResources().getString(R.string.apply_confirm) : dialog.getContent(), position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With isShot, the record has event "2" and end "0", and a null or empty user id becomes
        // "". Otherwise point() records end "dyrs" with event "1".
        if (isShot) {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.jhy").put("event", "2").put("end", "0").put("userid", !TextUtils.isEmpty(moiveFanBean.getUserId()) ? moiveFanBean.getUserId() : "").getMap());
        } else {
            point("ym.ka.jhy", "dyrs", "", "", moiveFanBean.getUserId(), getEvent(true));
        }
    }

    private boolean haveUser() {
        return loginUtil.haveUser();
    }

    private boolean isNeedGuide() {
        return loginUtil.isNeedGuide();
    }

    /**
     * Both routes pass fromWhere 2 to the login screen. Phone-auth login is used when CommentUtils
     * reports it is enabled.
     */
    private void toLogin() {
        if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
            ARouter.getInstance()
                    .build("/passport/PhoneAuthActivity")
                    .withInt("fromWhere", 2)
                    .navigation(getBaseContext());
        } else {
            Nav.toLogin(getBaseContext(), 2);
        }
    }

    private void toPersonGuide() {
        ARouter.getInstance().build("/passport/PersonGuideActivity").navigation();
    }

    /**
     * Builds one analytics map with type fixed to "ym". roomid and skuid are added only when
     * non-empty, and userid is always put. For example, point("ym.ka.sl", "sl", "", "", uid, "1")
     * yields type, start, event, end and userid with no roomid or skuid.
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
     * 显示拉黑，举报的对话框
     */
    public void showUserDialog(MoiveFanBean moiveFanBean) {
        mVerUserDialog = new VerUserDialog(this);
        mVerUserDialog.setData(moiveFanBean.getUserId(), "").showReport(5)
                .showPullBlack()
                .addButtonClickListener(new ButtonClickListener() {
                    @Override
                    public void clickBtn(int dubType, SessionUserBean userBean) {
                        if (dubType == 7) {
                            //举报
                            if (moiveFanBean.getRoom() == null) return;
                            // Adding "" turns the room id into a string for the map.
                            point("ym.jb", "jb", moiveFanBean.getRoom().getRoomId() + "", "", moiveFanBean.getUserId(), "1");
                        } else if (dubType == 1) {
                            ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()))
                                    .withString("targetId", moiveFanBean.getUserId())
                                    .withString("targetName", moiveFanBean.getNickname())
                                    .withInt("type", PageConstant.CHAT_TYPE_SHOWROOM)
                                    .navigation();
                            point("ym.ka.sl", "sl", moiveFanBean.getRoom() != null ? moiveFanBean.getRoom().getRoomId() + "" : "", "", moiveFanBean.getUserId(), "1");
                        } else if (dubType == 0) {
                            point("ym.ka.txjhy", "0", moiveFanBean.getRoom() != null ? moiveFanBean.getRoom().getRoomId() + "" : "", "", moiveFanBean.getUserId(), "2");
                        }
                    }

                    @Override
                    public void stayTime(long time, long endTime) {

                    }
                });
    }


    @Override
    public void crowdCanJoinSuccess(CrowdCanJoinBean joinBean) {
        // The pay screen gets the user and crowd ids as strings, with roomType 4, buyNum 1 and a
        // fixed source tag. A later PAY_SUCCESS event is what reloads this list, in onEvent.
        ARouter.getInstance().build("/pay/PayActivity")
                .withString("userId", String.valueOf(joinBean.getUserId()))
                .withString("crowdId", String.valueOf(joinBean.getCrowdId()))
                .withString("roomType", String.valueOf(4))
                .withString("buyNum", String.valueOf(1))
                .withString("source", "FanSquareFragment")
                .navigation();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "ym").put("start", "ym.ka.ty").put("event", "1").put("end", "zf").getMap());
    }

    /**
     * 好友申请成功
     */
    @Override
    public void friendApplySuccess(int position) {
        // The position is the one passed into friendApply, so it indexes list as it was when the
        // request was sent. The whole list is redrawn, not just that row.
        list.get(position).setFriend(2);
        tycoonAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView() {
        // View state 2 is the error view and 1 is the empty view. notifyDataSetChanged sets 0 to
        // show the content.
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
        // Each call creates a new dialog and overwrites loadingDialog. hideLoading closes the one
        // currently held here and also stops both refresh animations.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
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
        finish();
    }

    /**
     * 加载首页数据
     */
    @Override
    public void notifyDataSetChanged(TycoonListBean data, boolean isRefresh, boolean isShowMore) {
        this.isShowMore = isShowMore;
        stateLayout.setViewState(0);
        if (isRefresh)
            smartLayout.finishRefresh();
        else
            smartLayout.finishLoadMore();
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            if (isRefresh) {
                list.clear();
                currentPage = 1;
                // addCountDown receives the new items before list is updated. true marks a refresh
                // and false an append.
                tycoonAdapter.addCountDown(true, data.getList());
            } else {
                currentPage++;
                tycoonAdapter.addCountDown(false, data.getList());
            }
            list.addAll(data.getList());
            tycoonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reLoadData() {
        // The page is reset before the response arrives, so an in-flight load-more would land on
        // top of page 1.
        currentPage = 1;
        if (mPresenter != null) {
            mPresenter.getTycoonList(currentPage, true);
        }
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The load-more analytics record is written before the isShowMore check, so it is written
        // even when no request is sent.
        Map<String, String> map = new HashMap<>();
        map.put("type", "ym");
        map.put("start", "ym.gc.jz");
        map.put("event", "2");
        map.put("end", "0");
        PointDataUtils.getInstance().insertPointDataEntity(map);
        if (isShowMore && mPresenter != null) {
            // This asks for currentPage + 1 without changing currentPage. The counter moves only
            // when a non-empty response arrives in notifyDataSetChanged.
            mPresenter.getTycoonList(currentPage + 1, false);
        } else {
            smartLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "ym");
        map.put("start", "ym.gc");
        map.put("event", "2");
        map.put("end", "0");
        PointDataUtils.getInstance().insertPointDataEntity(map);
        // Same request as reLoadData, but without the loading dialog; the pull gesture's own
        // animation shows progress.
        currentPage = 1;
        if (mPresenter != null) {
            mPresenter.getTycoonList(currentPage, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends the start and stop timestamps of the latest resume-to-stop span as the stime and
        // ltime strings.
        stopTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("type", "ym");
        map.put("start", "ym.ka");
        map.put("event", "4");
        map.put("end", "0");
        map.put("stime", String.valueOf(startTime));
        map.put("ltime", String.valueOf(stopTime));
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tycoonAdapter != null) {
            // The adapter's countdowns are cleared first, then the EventBus registration made in
            // initData is removed.
            tycoonAdapter.clearCountDown();
        }
        EventBus.getDefault().unregister(this);
    }

    private String getChatStart(int status) {
        return status == 0 ? "ym.ka.sqrz" : "ym.ka.yk";
    }

    private String getEvent(boolean isClick) {
        // true (a click) gives event "1", and false gives "2".
        return isClick ? "1" : "2";
    }
}
