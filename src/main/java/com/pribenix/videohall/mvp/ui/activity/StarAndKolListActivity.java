/*
 * Lists star and KOL rooms with pull-to-refresh and load-more, opened with a title and a user role
 * in the intent. initData passes the role to the presenter and loads the first page. Results
 * arrive in setHallShotList or setHallShotListMore and fill mList, while a StateView shows
 * numbered states over the list. After the first successful page, mHandler ticks every
 * REFRESH_TIME milliseconds so the adapter updates its time values and views, and onDestroy stops
 * the ticks. Tapping a row's action button runs roomAction, which checks login and the row's
 * fields, then starts a crowd join check, a friend request dialog or a private chat.
 */
package com.pribenix.videohall.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BarUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.FrientApplyDialog;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.CrowdCanJoinBean;
import com.pribenix.videohall.bean.HallShotListResult;
import com.pribenix.videohall.bean.RoomShotList;
import com.pribenix.videohall.di.component.DaggerStarAndKolListComponent;
import com.pribenix.videohall.mvp.contract.StarAndKolListContract;
import com.pribenix.videohall.mvp.presenter.StarAndKolListPresenter;
import com.pribenix.videohall.mvp.ui.adapter.StarAndKolAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/videohall/StarAndKolListActivity")
public class StarAndKolListActivity extends BaseActivity<StarAndKolListPresenter> implements StarAndKolListContract.View ,OnRefreshLoadMoreListener,
        StateView.OnStateViewListener , StarAndKolAdapter.OnTimeEndCallback{
    /**
     * Period of the time-refresh tick in milliseconds; 1000 gives one update per second.
     */
    private int REFRESH_TIME=1000;
    /**
     * Injects this activity through its component, which sets mPresenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerStarAndKolListComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    //设置状态栏颜色
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, R.color.color_161616);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_star_and_kol_list;
    }

    private TopBarView mTopBarView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StateView mStateView;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getIntentExtra();

        mTopBarView=findViewById(R.id.topbar);
        mRefreshLayout=findViewById(R.id.refreshlayout);
        mRecyclerView=findViewById(R.id.recycler_view);
        // Wraps the stateview layout view. This activity is its listener, and its stateRefresh
        // callback does nothing.
        mStateView=new StateView(findViewById(R.id.stateview));

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // The left top-bar image closes the screen; the right action is left empty.
        mTopBarView.initTopbar(0, mTitle, "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        mStateView.setStateListener(this);
    }

    /**
     * Expects initView to have found mRecyclerView. The role is set before the first load so that
     * the request carries it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        if(mPresenter != null) {
            mPresenter.setRole(mRole);
            mPresenter.getHallShotList(true);
        }
    }

    private String mTitle;
    private String mRole;
    /**
     * A missing title becomes an empty string and a missing role becomes "1". With no intent at
     * all, both fields stay null.
     */
    private void getIntentExtra() {
        if(getIntent() == null) {
            return;
        }

        if(getIntent().hasExtra("title")) {
            mTitle=getIntent().getStringExtra("title");
        }else {
            mTitle="";
        }
        if(getIntent().hasExtra("userRole")) {
            mRole=getIntent().getStringExtra("userRole");
        }else {
            mRole="1";
        }
    }

    private Dialog loadingDialog;
    /**
     * Also called by the friend request dialog's send button. Each call replaces loadingDialog
     * with a new dialog.
     */
    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance()
                .createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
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

    /**
     * Removes every pending message and callback so that the one-second tick ends with the
     * activity. Without this, the handler would keep rescheduling itself after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    private StarAndKolAdapter mAdapter;
    private List<RoomShotList.RoomShot> mList=new ArrayList<>();
    /**
     * The layout manager and the adapter are created only once. The adapter reports rows whose
     * timers end through onTimeEnd. Child clicks read the row from the clicked view's tag and
     * ignore the click when the tag is not a RoomShot.
     */
    public void initAdapter() {
        if(mRecyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
        }
        if(mAdapter == null) {
            mAdapter = new StarAndKolAdapter(mList);
            mAdapter.bindToRecyclerView(mRecyclerView);
            mAdapter.setOnTimeCallback(this);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                // The action button goes to roomAction, which does its own login check.
                if (view.getId() == R.id.shotaction) {
                    if(view.getTag() != null && view.getTag() instanceof RoomShotList.RoomShot ) {
                        roomAction((RoomShotList.RoomShot) view.getTag());
                    }

                }else if(view.getId() == R.id.avatar) {
                    // The avatar opens the row's home page through Nav.geToWEB, but only for a
                    // logged-in user; otherwise checkLogin sends the user to login.
                    if(view.getTag() != null && view.getTag() instanceof RoomShotList.RoomShot ) {
                        RoomShotList.RoomShot roomShot= (RoomShotList.RoomShot) view.getTag();
                        if(checkLogin()) {
                            Nav.geToWEB(getBaseContext(),"",roomShot.getHomePage());
                        }

                    }

                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);

    }

    public void refreshAdapter(){
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * State 3 is shown only while mList is empty, so it never covers rows already loaded. Before
     * it is applied, state 2 hides the state view's refresh control and sets its empty text. Every
     * other state is applied as is.
     */
    @Override
    public void showViteStatus(int state) {
        if(state == 3) {
            if(CollectionsUtils.isEmpty(mList)) {
                mStateView.setViewState(state);
            }
        }else{
            if(state == 2) {
                mStateView.hideDataRefresh();
                mStateView.setDataEmptyTips("一片空白");
            }
            mStateView.setViewState(state);
        }
    }

    @Override
    public void stateRefresh() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if(mPresenter != null) {
            mPresenter.getHallShotList(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if(mPresenter != null) {
            mPresenter.getHallShotListMore();
        }
    }

    /**
     * The refresh indicator stops first, so a null result ends it and changes nothing else. A
     * non-null result replaces mList, sets load-more from isShowMore(), switches to state 1 or,
     * when no rows remain, to state 2, and scrolls back to the top.
     */
    @Override
    public void setHallShotList(HallShotListResult data) {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        if(data == null) {
            return;
        }

        showViteStatus(1);
        mList.clear();
        if(mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(data.isShowMore());
        }
        if(!CollectionsUtils.isEmpty(data.getList())) {
            mList.addAll(data.getList());
        }
        refreshAdapter();

        if(CollectionsUtils.isEmpty(mList)) {
            showViteStatus(2);
        }

        mRecyclerView.scrollToPosition(0);
        // 首次加载后开始定时刷新时间
        if(mRecyclerView.getTag() == null) {
            // The tag marks that the tick has started, so later refreshes do not queue a second
            // chain of messages, which would make the times advance twice per second.
            mRecyclerView.setTag(1);
            mHandler.sendEmptyMessageDelayed(4098, REFRESH_TIME);
        }
    }

    /**
     * Appends the next page to mList. A null result only stops the load-more indicator.
     */
    @Override
    public void setHallShotListMore(HallShotListResult data) {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
        // An empty page appends no rows but still applies the load-more setting.
        if(data != null && mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(data.isShowMore());
        }
        if(data != null && !CollectionsUtils.isEmpty(data.getList())) {
            mList.addAll(data.getList());
            refreshAdapter();
        }

    }

    /**
     * Stops both indicators, because the failure does not say which request failed; the rows stay
     * as they are.
     */
    @Override
    public void setStarAndKolFail() {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Opens the payment screen for the returned user and crowd, with room type and screen type "4"
     * and a quantity of "1". A null result does nothing.
     */
    @Override
    public void crowdCanJoinSuccess(CrowdCanJoinBean data) {
        if(data == null) {
            return;
        }

        ARouter.getInstance().build("/pay/PayActivity")
                .withString("userId",String.valueOf(data.getUserId()))
                .withString("crowdId",String.valueOf(data.getCrowdId()))
                .withString("roomType",String.valueOf(4))
                .withString("buyNum","1")
                .withString("screenType", "4")
                .navigation();
    }

    /**
     * When the join check fails, the list is reloaded with getHallShotList(false).
     */
    @Override
    public void crowdJoinFail() {
        if(mPresenter != null) {
            mPresenter.getHallShotList(false);
        }
    }

    /**
     * Finds the first row whose user id, as text, equals targetId and changes its friend value.
     * Type 1 sets it to 2, the value roomAction treats as already applied, and type 0 sets it to
     * 1; other types change nothing. targetId must not be null. The list is redrawn even when no
     * row matches.
     */
    @Override
    public void friendApplySuccess(String targetId, int type) {
        for(int i=0;i<mList.size();i++) {
            RoomShotList.RoomShot data=mList.get(i);
            if(targetId.equals(String.valueOf(data.getUserId()))) {
                if(type == 1) {
                    data.setFriend(2);
                }else if(type == 0) {
                    data.setFriend(1);
                }
                break;
            }
        }
        refreshAdapter();
    }

    /**
     * Called by the adapter when a row's timer ends; it reloads the list with
     * getHallShotList(false).
     */
    @Override
    public void onTimeEnd() {
        if(mPresenter != null) {
            mPresenter.getHallShotList(false);
        }
    }

    /**
     * A user who is not logged in is sent to login and nothing else happens. Rows with
     * getEnableSpecial() 1 and getType() 2 branch on getStatus(): 0, 3 and 10 ask the presenter
     * whether the crowd can be joined, 1 and 2 use the friend flow with true passed to the dialog,
     * and any other status does nothing. All other rows use the friend flow with false passed to
     * the dialog.
     */
    private void roomAction(RoomShotList.RoomShot roomShot) {
        if(roomShot == null) {
            return;
        }
        //判断是否登录
        if(!LoginUtil.haveUser()) {
            toLogin();
            return;
        }
        if(roomShot.getEnableSpecial() == 1 && roomShot.getType() == 2) {
            switch (roomShot.getStatus()) {
                case 0:
                    if(mPresenter != null) {
                        mPresenter.crowdCanJoin(String.valueOf(roomShot.getUserId()),true);
                    }
                    break;
                case 1:
                case 2:
                    // A friend value of 0 sends a user who needs the guide to the guide page and
                    // shows the friend request dialog to everyone else; both paths end here.
                    if(roomShot.getFriend() == 0) {
                        if(isNeedGuide()) {
                            toPersonGuide();
                        }else {
                            showFriendApplyDialog(true,roomShot, this);
                        }
                        return;
                    }
                    if(roomShot.getFriend() == 2) {//已经申请过好友
                        return;
                    }
                    // An online status of 0 maps to chat type 3, and any other value maps to 2.
                    // When the guide is needed, the guide page is opened first, and the chat
                    // screen still opens after it.
                    int userstatus = roomShot.getUserOnlineStatus() == 0 ? 3 : 2;
                    if (isNeedGuide()) {
                        toPersonGuide();
                    }
                    ARouter.getInstance().build("/videosession/ChatPrivateActivity")
                            .withString("targetId", roomShot.getUserId() + "")
                            .withString("targetName", roomShot.getNickname())
                            .withInt("type", userstatus).navigation();
                    break;
                case 3:
                case 10:
                    if(mPresenter != null) {
                        mPresenter.crowdCanJoin(String.valueOf(roomShot.getUserId()),true);
                    }
                    break;
            }
        } else {
            if(roomShot.getFriend() == 0) {
                if(isNeedGuide()) {
                    toPersonGuide();
                }else {
                    showFriendApplyDialog(false,roomShot, this);
                }
                return;
            }

            if(roomShot.getFriend() == 2) {//已经申请过好友
                return;
            }
            // Same chat routing as in the special-room case above.
            int userstatus = roomShot.getUserOnlineStatus() == 0 ? 3 : 2;
            if (isNeedGuide()) {
                toPersonGuide();
            }
            ARouter.getInstance().build("/videosession/ChatPrivateActivity")
                    .withString("targetId", roomShot.getUserId() + "")
                    .withString("targetName", roomShot.getNickname())
                    .withInt("type", userstatus).navigation();
        }
    }

    /**
     * Handles only message 4098. It updates the adapter's time values, then their views, then
     * queues the same message REFRESH_TIME later, so a single message keeps a repeating one-second
     * chain going until onDestroy removes it. The Handler has no Looper argument, so it uses the
     * looper of the thread that builds the activity.
     */
    private Handler mHandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4098:
                    refreshTime();
                    refreshTimeView();
                    mHandler.sendEmptyMessageDelayed(4098, REFRESH_TIME);
                    break;
            }
        }
    };

    /**
     * 更新时间
     */
    private void refreshTime() {
        if(mAdapter != null) {
            mAdapter.refreshTime();
        }
    }
    /**
     * 更新房间时间UI
     */
    private void refreshTimeView() {
        //更新时间
        if(mAdapter != null) {
            mAdapter.refreshTimeView();
        }
    }

    /**
     * 登录
     */
    private void toLogin(){
        // Goes to phone authentication when CommentUtils reports it as open, and to the regular
        // login otherwise. Both routes pass 2 as the origin.
        if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
            ARouter.getInstance().build("/passport/PhoneAuthActivity")
                    .withInt("fromWhere",2)
                    .navigation(getBaseContext());
        } else {
            Nav.toLogin(getBaseContext(), 2);
        }
    }


    /**
     * Returns true at once for a logged-in user. Otherwise it routes to login the same way toLogin
     * does and returns false, so the caller can skip its action.
     */
    public boolean checkLogin() {
        if(LoginUtil.haveUser()) {
            return true;
        }

        if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
            ARouter.getInstance().build("/passport/PhoneAuthActivity")
                    .withInt("fromWhere",2)
                    .navigation(getBaseContext());
        } else {
            Nav.toLogin(getBaseContext(), 2);
        }
        return false;
    }

    /**
     * 是否需要弹出个人向导
     */
    private boolean isNeedGuide() {
        return LoginUtil.isNeedGuide();
    }

    /**
     * 个人向导页面
     */
    private void toPersonGuide() {
        ARouter.getInstance().build("/passport/PersonGuideActivity")
                .navigation();
    }

    /**
     * The nickname in the input hint defaults to an empty string when there is no user or no
     * nickname. The dialog is shown before its texts and buttons are set. Send dismisses the
     * dialog, shows the loading dialog and sends the typed text, or the apply_confirm string when
     * the input is empty. Any exception while building the dialog is printed and dropped.
     */
    public void showFriendApplyDialog(boolean isShowMedal, RoomShotList.RoomShot roomShot, Context context) {
        try {
            String nickname="";
            if(LoginUtil.getUser() != null && LoginUtil.getUser().getuNickname() != null) {
                nickname=LoginUtil.getUser().getuNickname();
            }
            FrientApplyDialog dialog= new FrientApplyDialog(context);
            dialog.show();
            dialog.setTitle(context.getResources().getString(R.string.apply_title))
                    .setInputHint("Hi,我是" + nickname)
                    .setContent(context.getResources().getString(R.string.apply_content))
                    .setLeftOnClickListener(context.getResources().getString(R.string.cancel),
                            v -> {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                })
                    .setRightOnClickListener(context.getResources().getString(R.string.multi_send),
                            v -> {
                                dialog.dismiss();
                                showLoading();
                                if(mPresenter != null) {
                                    mPresenter.friendApply(String.valueOf(roomShot.getUserId()), TextUtils.isEmpty(dialog.getContent())
                                            ?context.getResources().getString(R.string.apply_confirm):
                                            dialog.getContent());
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
