/*
 * Shows the user's friend list, with a header section of two friend groups above a RecyclerView
 * and a letter sidebar for jumping through it. Dagger injects the presenter. initView builds the
 * views and the header, and initData then starts the presenter, which hands back an adapter
 * through setAdapter and data through setFriendData. Each header group shows two rows until its
 * "more" link is tapped. Sidebar touches scroll to the first entry for a letter, one position past
 * the header. Pull-to-refresh, the "more" links and the resume/stop pair record point events.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.UserFriendBean;
import cn.melvono.mingzhi.motv.di.component.DaggerUserFriendComponent;
import cn.melvono.mingzhi.motv.di.module.UserFriendModule;
import cn.melvono.mingzhi.motv.mvp.contract.UserFriendContract;
import cn.melvono.mingzhi.motv.mvp.presenter.UserFriendPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.UserFriendRecyclerAdapter;
import cn.melvono.mingzhi.motv.widget.SideBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的好友列表
 */
@SuppressLint("InflateParams")
@Route(path = "/user/UserFriendActivity")
public class UserFriendActivity extends BaseActivity<UserFriendPresenter> implements UserFriendContract.View, View.OnClickListener {

    private TopBarView friendTopbar;
    private StateLayout friendStateLayout;
    private RelativeLayout friendSmartLayoutAll;
    private SmartRefreshLayout friendSmartLayout;
    private RecyclerView friendRecycler;
    private SideBar sidebar;
    private TextView friendSideTv;
    private UserFriendRecyclerAdapter userFriendRecyclerAdapter;
    private TextView userFriendFind;
    private LinearLayout userFriendNull;
    private Dialog loadingDialog;
    //星球好友、星球大咖
    private TextView starTitle, starMore, bigTitle, bigMore;
    private LinearLayout friendStar, friendBig;
    private RelativeLayout starNull, bigNull, friendAll;
    /**
     * dataStarList keeps the whole star group from the latest response. starList holds only the
     * rows currently rendered, which is either the first two or all of them. The two big lists on
     * the next line follow the same pattern.
     */
    private List<UserFriendBean.FriendBean> dataStarList = new ArrayList<>(), starList = new ArrayList<>();
    private List<UserFriendBean.FriendBean> dataBigList = new ArrayList<>(), bigList = new ArrayList<>();
    /**
     * Becomes true once setAdapter attaches the header. setFriendData checks it before removing
     * and re-adding the header.
     */
    private boolean hasHeader = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The header view added to the adapter. It is replaced by a fresh inflation whenever
     * initRecyclerHeaderView runs again.
     */
    private View recyclerTopView;
    /**
     * Set in onResume and sent with stopTime as the stay interval in the onStop point record.
     */
    private long startTime;
    private long stopTime;

    @SuppressLint("CheckResult")
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module wraps this activity as the contract view. inject then sets mPresenter through
        // the members injector, before initView and initData use it.
        DaggerUserFriendComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .userFriendModule(new UserFriendModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user_friend;

    }

    @SuppressLint("WrongThread")
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Every view looked up here is dereferenced without checks in initData and setFriendData,
        // so the layout must contain all of these ids.
        friendTopbar = findViewById(R.id.friend_topbar);
        friendStateLayout = findViewById(R.id.friend_state_layout);
        friendSmartLayoutAll = findViewById(R.id.friend_smartLayout_all);
        friendSmartLayout = findViewById(R.id.friend_smartLayout);
        friendRecycler = findViewById(R.id.friend_recycler);
        sidebar = findViewById(R.id.sidebar);
        friendSideTv = findViewById(R.id.friend_side_tv);
        userFriendNull = findViewById(R.id.user_friend_null);
        userFriendFind = findViewById(R.id.user_friend_find);

        // The header is inflated here, before initData starts the presenter, because setAdapter
        // attaches recyclerTopView and would otherwise receive null.
        initRecyclerHeaderView();

    }

    @Override
    public void onClick(View v) {
        // Only forwards the click to the tracking helper and does nothing else.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Inflates the header with no parent, which is why InflateParams is suppressed. Each call
     * creates a new header and repoints every header field at it, so code that held the old views
     * loses them. The four clickable header views all route to the shared onClickListener.
     */
    private void initRecyclerHeaderView() {
        recyclerTopView = LayoutInflater.from(this).inflate(R.layout.user_friend_recycler_header, null);
        starTitle = recyclerTopView.findViewById(R.id.star_title);
        friendStar = recyclerTopView.findViewById(R.id.friend_star);
        starMore = recyclerTopView.findViewById(R.id.star_more);
        bigTitle = recyclerTopView.findViewById(R.id.big_title);
        friendBig = recyclerTopView.findViewById(R.id.friend_big);
        bigMore = recyclerTopView.findViewById(R.id.big_more);
        starNull = recyclerTopView.findViewById(R.id.star_null);
        bigNull = recyclerTopView.findViewById(R.id.big_null);

        // These listeners must be registered again after every re-inflation, because the new views
        // have none.
        starMore.setOnClickListener(onClickListener);
        starNull.setOnClickListener(onClickListener);
        bigMore.setOnClickListener(onClickListener);
        bigNull.setOnClickListener(onClickListener);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // mLetters is a static field on the presenter, so it is reset to an empty array each time
        // this screen starts instead of keeping letters from an earlier instance.
        UserFriendPresenter.mLetters = new String[]{};
        // The left button closes the screen and the right button routes to the add-friend page.
        // The right image and its accessibility description are set just below.
        friendTopbar.initTopbar(0, getString(R.string.user_friend), "", new TopbarClick() {
            @Override
            public void leftImgClick() {

                UserFriendActivity.this.finish();
            }

            @Override
            public void rightImgClick() {
                super.rightImgClick();

                ARouter.getInstance().build("/user/AddFriendActivity").navigation();
            }
        });
        friendTopbar.setTopBarRightImg(R.drawable.add_friend_ic);
        friendTopbar.getTopBarRightImg().setContentDescription(getResources().getString(R.string.user_find));
        friendStateLayout.setEmptyButtonIsShow(false).setEmptyTvContent(R.string.user_friend_error).setErrorButtonIsShow(false);

        //下拉
        friendSmartLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.getBookUserFriendList(false, true);
            }
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "txl")
                    .put("start", "txl.hylb")
                    .put("event", "2")
                    .put("end", "0")
                    .getMap());

        });

        // The adapter is set up before the first list request is issued.
        if (mPresenter != null) {
            mPresenter.initAdapter();
            mPresenter.getBookUserFriendList(true, true);
        }
        // On a touch, any running refresh is stopped and the letter is shown in a bubble. The list
        // then scrolls so the first entry for that letter sits at the top. A result of -1 means no
        // entry starts with that letter, and the list stays where it is. One is added because the
        // header occupies adapter position 0: if the first "B" friend is data index 5, the scroll
        // goes to position 6 with offset 0.
        sidebar.setOnSideBarTouchListener(new SideBar.SideBarTouchListener() {
            @Override
            public void onTouch(String letter) {
                if (friendSmartLayout != null) {
                    //如果正在刷新
                    friendSmartLayout.finishRefresh();

                }

                friendSideTv.setVisibility(View.VISIBLE);
                friendSideTv.setText(letter);
                int position = userFriendRecyclerAdapter.getFirstPositionByChar(letter);
                if (position == -1) {
                    return;
                }
                //跳过头部
                position = position + 1;


                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void onTouchUp() {
                /*
                 * 延时消失
                 */
                new Handler().postDelayed(() -> friendSideTv.setVisibility(View.GONE), 100);
            }
        });

    }

    @Override
    public void setAdapter(UserFriendRecyclerAdapter adapter) {

        // The header is attached but kept hidden until setFriendData shows it. The layout manager
        // is stored so the sidebar can scroll by position with an offset.
        userFriendRecyclerAdapter = adapter;
        userFriendRecyclerAdapter.addHeaderView(recyclerTopView);
        recyclerTopView.setVisibility(View.GONE);
        hasHeader = true;
        linearLayoutManager = new LinearLayoutManager(this);
        friendRecycler.setLayoutManager(linearLayoutManager);
        friendRecycler.setAdapter(userFriendRecyclerAdapter);
        userFriendRecyclerAdapter.notifyDataSetChanged();

    }

    @Override
    public void setFriendData(UserFriendBean userFriendData) {
        // The header is made visible on every response, including ones that end in the empty
        // placeholder.
        recyclerTopView.setVisibility(View.VISIBLE);
        dataStarList.clear();
        dataBigList.clear();
        // The content branch is taken when any of the three lists is null or non-empty. The empty
        // placeholder appears only when all three are present and empty; for example, three empty
        // lists lead to the else branch.
        if ((userFriendData.kolFriend == null || userFriendData.kolFriend.size() > 0) ||
                (userFriendData.newStarFriend == null || userFriendData.newStarFriend.size() > 0) ||
                (userFriendData.userFriendList == null || userFriendData.userFriendList.size() > 0)) {

            if (hasHeader) {
                // When the header is attached and either the star or the big list is present but
                // empty, the header is removed, inflated again and re-added. This resets its rows
                // and "more" links to the freshly inflated state.
                if ((userFriendData.newStarFriend != null && userFriendData.newStarFriend.size() <= 0) || (userFriendData.kolFriend != null && userFriendData.kolFriend.size() <= 0)) {
                    //移除头部
                    userFriendRecyclerAdapter.removeHeaderView(recyclerTopView);
                    initRecyclerHeaderView();
                    userFriendRecyclerAdapter.addHeaderView(recyclerTopView);
                }
            }

            userFriendNull.setVisibility(View.GONE);
            friendSmartLayoutAll.setVisibility(View.VISIBLE);
            // Null groups leave the data lists empty, because they were cleared above.
            if (userFriendData.newStarFriend != null) {
                dataStarList.addAll(userFriendData.newStarFriend);
            }
            if (userFriendData.kolFriend != null) {
                dataBigList.addAll(userFriendData.kolFriend);
            }

            // Rows are rebuilt only for a non-empty group. An empty group only has its "more" link
            // hidden, so its container keeps whatever it held before.
            if (userFriendData.newStarFriend != null && userFriendData.newStarFriend.size() > 0) {

                starList.clear();
                friendStar.removeAllViews();
                // isShowAll is false here, so a fresh response always starts collapsed to two
                // rows.
                setMoreStatus(starMore, dataStarList, starList, friendStar, true,false);
            } else {

                //没有数据的时候隐藏(更多)
                starMore.setVisibility(View.GONE);
            }

            if (userFriendData.kolFriend != null && userFriendData.kolFriend.size() > 0) {

                bigList.clear();
                friendBig.removeAllViews();

                setMoreStatus(bigMore, dataBigList, bigList, friendBig, false,false);
            } else {

                //没有数据的时候隐藏(更多)
                bigMore.setVisibility(View.GONE);
            }

            // Redraws the sidebar after new data has arrived.
            sidebar.invalidate();
        } else {
            // All three lists were present and empty, so the placeholder replaces the list area.
            userFriendNull.setVisibility(View.VISIBLE);
            friendSmartLayoutAll.setVisibility(View.GONE);
        }
    }

    /**
     * Copies either the first two entries or all of them into the render list, shows or hides the
     * "more" link to match, then rebuilds the rows. With 5 entries and isShowAll false, 2 rows
     * appear and "more" is visible. Tapping "more" passes true, which renders all 5 rows and hides
     * the link. With exactly 2 entries, both are shown and "more" stays hidden.
     */
    private void setMoreStatus(View moreStatus, List<UserFriendBean.FriendBean> dataList, List<UserFriendBean.FriendBean> list, LinearLayout friendLayout, boolean isStar,boolean isShowAll) {
        list.clear();
        if (dataList.size() > 2 && !isShowAll) {

            list.addAll(dataList.subList(0, 2));

            moreStatus.setVisibility(View.VISIBLE);

        } else {

            list.addAll(dataList);
            moreStatus.setVisibility(View.GONE);

        }

        addStarAndBigItem(list, friendLayout, isStar);
    }

    /**
     * Clears the container, then inflates one row per entry and wires its clicks. The isStar flag
     * is accepted but is not read inside this method.
     */
    private void addStarAndBigItem(List<UserFriendBean.FriendBean> list, LinearLayout friendLayout, boolean isStar) {
        friendLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            UserFriendBean.FriendBean model = list.get(i);

            View headerView = LayoutInflater.from(this).inflate(R.layout.user_friend_recycler_item, null);
            RelativeLayout container = headerView.findViewById(R.id.rl_container);
            UserHeadView friendImgRl = headerView.findViewById(R.id.friend_img_rl);
            TextView friendTypeTv = headerView.findViewById(R.id.friend_type);
            TextView friendName = headerView.findViewById(R.id.friend_name);
            TextView friendFrom = headerView.findViewById(R.id.friend_from);
            TextView friendJoin = headerView.findViewById(R.id.friend_join);
            TextView userStarDelete = headerView.findViewById(R.id.delete);
            TextView friendStatus = headerView.findViewById(R.id.friend_status);
            ImageView friendStatusImg = headerView.findViewById(R.id.friend_status_img);
            ImageView friendStarImg = headerView.findViewById(R.id.friend_star_img);

            //设置数据

            friendLayout.addView(headerView);

            // The type label is always hidden for header rows.
            friendTypeTv.setVisibility(View.GONE);
            //好友状态显示
            int colorResource = 0, stringResource = 0;
            Drawable drawable = null;
            // Status codes 0 to 4 each select a matching drawable, string and color. Any other
            // code leaves the drawable null and both resource ids at 0.
            switch (model.status) {
                case 0:
                    drawable = this.getResources().getDrawable(R.drawable.user_friend_status_white);
                    stringResource = R.string.user_friend_sit;
                    colorResource = R.color.white;
                    break;
                case 1:
                    drawable = this.getResources().getDrawable(R.drawable.user_friend_status_green);
                    stringResource = R.string.user_friend_online;
                    colorResource = R.color.color_ACE80F;
                    break;
                case 2:
                    drawable = this.getResources().getDrawable(R.drawable.user_friend_status_red);
                    stringResource = R.string.user_friend_play;
                    colorResource = R.color.color_FF6151;
                    break;
                case 3:
                    drawable = this.getResources().getDrawable(R.drawable.user_friend_status_yellow);
                    stringResource = R.string.user_friend_wait;
                    colorResource = R.color.color_F0C72E;
                    break;
                case 4:
                    drawable = this.getResources().getDrawable(R.drawable.user_friend_status_gray);
                    stringResource = R.string.user_friend_offline;
                    colorResource = R.color.color_9b9b9b;
                    break;

                default:
                    break;
            }
            // When cancelFriend equals 2, the status text, color and image keep their inflated
            // defaults.
            if (2 != model.cancelFriend) {
                friendStatus.setText(getResources().getString(stringResource));
                friendStatus.setTextColor(getResources().getColor(colorResource));
                friendStatusImg.setImageDrawable(drawable);
            }
            //加入好友
            friendJoin.setText(getResources().getString(R.string.user_friend_chat));

            //设置好友昵称
            if (!TextUtils.isEmpty(model.userRemark)) {

                friendName.setText(model.userRemark);
            } else {
                friendName.setText(model.friendName);
            }

            friendFrom.setText(model.sourceShow);


            // Repeated fast taps are tracked but ignored. Otherwise, the presenter receives the
            // model captured for this row.
            friendJoin.setOnClickListener(view -> {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                mPresenter.userStatusClick(model);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // The head view is configured through a SessionUserBean that carries only the role,
            // color and photo from the model.
            SessionUserBean sessionUserBean = new SessionUserBean();
            sessionUserBean.setUserPanelRole(model.userPanelRole);
            sessionUserBean.setUserAuraColor(model.color);
            sessionUserBean.setUserImage(model.photo);

            friendImgRl.setData(sessionUserBean);

            // If the row has a userLink, it opens in a web page. Without one, the presenter shows
            // an info dialog for the friend's id and name.
            container.setOnClickListener(view -> {

                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (model == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                String friendH5_url = model.userLink;

                if (!TextUtils.isEmpty(friendH5_url)) {
                    Nav.geToWEB(UserFriendActivity.this, "", friendH5_url);
                } else {
                    mPresenter.showUserInfoDialog(this, model.friendId, model.friendName);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            });

            //星球好友显示星标标记，userMasterType为1时显示
            if (model.userMasterType == 1) {

                friendStarImg.setVisibility(View.VISIBLE);
            } else {
                friendStarImg.setVisibility(View.GONE);
            }

            //删除好友
            int position = i;
            userStarDelete.setOnClickListener(view -> {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    return;
                }
                if (mPresenter != null) {
                    mPresenter.showDeleteDialog(model.friendId, position, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            });
        }
    }

    /**
     * A shared handler for the header links. Fast repeat taps are dropped. The two "more" ids
     * re-render their group with isShowAll set to true, which expands it fully. Every path ends
     * with the click-tracking call.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                case R.id.big_more: //(更多)展示
                    setMoreStatus(bigMore, dataBigList, bigList, friendBig, false,true);
                    break;
                // phone_add opens the contacts route and records a point event.
                // initRecyclerHeaderView does not register this listener on that id.
                case R.id.phone_add:
                    //获取手机通讯录
                    ARouter.getInstance().build("/user/UserCommunictionActivityy").navigation();
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type", "txl")
                            .put("start", "txl.sjtxl")
                            .put("event", "1")
                            .put("end", "sjtxl")
                            .getMap());
                    break;
                case R.id.star_more: //(更多)展示
                    setMoreStatus(starMore, dataStarList, starList, friendStar, true,true);
                    break;
                case R.id.star_null:
                    ARouter.getInstance().build("/videosession/MovieFanListActivity").navigation();

                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Intentionally empty: nothing in this view reacts to a single-item change.
     */
    @Override
    public void notifyItemDataSetChanged(int position) {

    }

    /**
     * Stops the pull-refresh indicator. The null check covers calls that arrive before initView
     * has run.
     */
    @Override
    public void onRefreshComplete() {
        if (friendSmartLayout != null) {
            //如果正在刷新
            friendSmartLayout.finishRefresh();
        }

    }

    /**
     * Status 1 shows the empty placeholder. Every other value is passed straight to the
     * StateLayout.
     */
    @Override
    public void showViewStatus(int status) {
        //1 为空数据状态
        if (status == 1) {
            userFriendNull.setVisibility(View.VISIBLE);
            friendSmartLayoutAll.setVisibility(View.GONE);
        } else {
            friendStateLayout.setViewState(status);
        }
    }

    /**
     * 显示loading
     */
    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the stored reference, so hideLoading
        // closes only the most recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this
                , getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    /**
     * 隐藏loading
     */
    @Override
    public void hideLoading() {
        // Any exception raised while closing the dialog is caught and printed rather than allowed
        // to crash the screen.
        try {
            if ((loadingDialog != null) && loadingDialog.isShowing()) {
                // 取消掉loading
                LoadingDialogUtils.getInstance().closeDialog(loadingDialog);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public void showMessage(@NonNull String message) {

        // Rejects a null message before it reaches the snackbar.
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
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so each stop reports the interval since the latest resume.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        // Sent on every stop with both timestamps as decimal strings.
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "txl")
                .put("start", "txl")
                .put("event", "4")
                .put("end", "0")
                .put("stime", String.valueOf(startTime))
                .put("ltime", String.valueOf(stopTime))
                .getMap());
    }
}
