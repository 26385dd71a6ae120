/*
 * Shows a private room's name, type and member row, and lets the owner rename or dismiss the room
 * while other members can leave it. initView binds views. initData registers with EventBus and
 * requests room info for the "roomId" extra. The presenter answers through roomAppointInfo, which
 * sets isOwner; that flag then decides the button text, the dialog action and how events are
 * handled. EventBus messages keep the screen current: member changes make the owner refetch, theme
 * events update the name, and a room dismissal or a kick naming the current user closes the
 * screen. onDestroy undoes the registration.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.AppointInfoBean;
import com.pribenix.videosession.di.component.DaggerPrivateDetailComponent;
import com.pribenix.videosession.mvp.contract.PrivateDetailContract;
import com.pribenix.videosession.mvp.presenter.PrivateDetailPresenter;
import com.pribenix.videosession.mvp.ui.adapter.PrivateDetailUserAdapter;
import com.pribenix.videosession.utils.SceneApiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私影详情页
 */
@Route(path = "/videosession/PrivateDetailActivity")
public class PrivateDetailActivity extends BaseActivity<PrivateDetailPresenter> implements PrivateDetailContract.View, View.OnClickListener {
    private TopBarView topbar;
    private RecyclerView rvUserList;
    private TextView tvTheme;
    private ImageView ivThemeMore;
    private TextView tvType;
    private RelativeLayout rlTheme;
    /**
     * The adapter is built over this same list instance, so it is cleared and refilled in place
     * and never replaced.
     */
    private List<SessionUserBean> userList;
    private PrivateDetailUserAdapter userAdapter;
    private Button btnDismiss;
    /**
     * Holds the dialog from the latest showLoading so hideLoading can close it; a second
     * showLoading before hideLoading overwrites the reference.
     */
    private Dialog loadingDialog;
    /**
     * Last known room name, passed to the rename screen. It stays null until a non-empty name
     * arrives from roomAppointInfo or a theme event.
     */
    private String roomTheme;
    /**
     * Read from the "roomId" extra. It stays null if the extra is absent and is then passed as-is
     * to later presenter calls and the rename screen.
     */
    private String roomId;
    /**
     * Stays false until roomAppointInfo reports userType 1. Until then the screen behaves as a
     * non-owner's: member-change events are ignored and a dismiss-room event closes it.
     */
    private boolean isOwner = false;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app component with this activity as the contract view,
        // then injects mPresenter for the requests below.
        DaggerPrivateDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_private_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        topbar = (TopBarView) findViewById(R.id.topbar);
        rvUserList = (RecyclerView) findViewById(R.id.rv_user_list);
        tvTheme = (TextView) findViewById(R.id.tv_theme);
        ivThemeMore = (ImageView) findViewById(R.id.iv_theme_more);
        tvType = (TextView) findViewById(R.id.tv_type);
        rlTheme = (RelativeLayout) findViewById(R.id.rl_theme);
        btnDismiss = (Button) findViewById(R.id.btn_dismiss);
        rlTheme.setOnClickListener(this);
        btnDismiss.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy. EventBus rejects registering the same subscriber
        // twice, so initData must run only once per instance.
        EventBus.getDefault().register(this);
        topbar.initTopbar(0, getString(R.string.private_detail), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        //用户
        userList = new ArrayList<>();
        if (userAdapter == null) {
            userAdapter = new PrivateDetailUserAdapter(userList);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Members are shown in a single horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUserList.setLayoutManager(layoutManager);
        rvUserList.setAdapter(userAdapter);
        if (getIntent().hasExtra("roomId")) {
            roomId = getIntent().getStringExtra("roomId");
            if (mPresenter != null) {
                // The first load passes true, while the refetches triggered by events pass false;
                // the presenter interprets the flag.
                mPresenter.roomAppointInfo(roomId, true);
            }
        }
    }

    @Override
    public void roomAppointInfo(AppointInfoBean roomBean) {
        // A null bean changes nothing, so the previous state stays on screen.
        if (roomBean != null) {
            // userType 1 marks the owner: the theme row becomes tappable, its arrow is shown and
            // the button offers dismissal. Any other value disables the row and the button offers
            // exit.
            if (roomBean.getUserType() == 1) {
                isOwner = true;
                ivThemeMore.setVisibility(View.VISIBLE);
                rlTheme.setEnabled(true);
                btnDismiss.setText(getString(R.string.private_scene_dismiss));
            } else {
                isOwner = false;
                rlTheme.setEnabled(false);
                btnDismiss.setText(getString(R.string.private_scene_exit));
            }
            // A null or empty member list leaves the members shown earlier in place instead of
            // clearing them.
            if (roomBean.getRoomUserList() != null && roomBean.getRoomUserList().size() > 0) {
                userList.clear();
                userList.addAll(roomBean.getRoomUserList());
                userAdapter.notifyDataSetChanged();
            }
            // An empty name is skipped, so both the label and roomTheme keep their earlier values.
            if (!TextUtils.isEmpty(roomBean.getName())) {
                tvTheme.setText(roomBean.getName());
                roomTheme = roomBean.getName();
            }
            // Any fieldType other than 0, for example 1 or 2, shows the second type label.
            if (roomBean.getFieldType() == 0) {//运球影普通版
                tvType.setText(getString(R.string.private_yqy));
            } else {
                tvType.setText(getString(R.string.private_yym));
            }
        }
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msgEvent) {
        // ThreadMode.MAIN delivers events on the main thread, so views can be updated directly
        // here.
        switch (msgEvent.getCode()) {
            case MessageEvent.EVENT_MESSAGE_WELCOME:
            case MessageEvent.EVENT_MESSAGE_QUIT://房间成员变化，重新请求roomAppointInfo
                // Only the owner refetches; a non-owner keeps the member list from the last
                // response.
                if (isOwner) {
                    if (mPresenter != null) {
                        mPresenter.roomAppointInfo(roomId, false);
                    }
                }
                break;
            case MessageEvent.EVENT_MESSAGE_DISMISS_ROOM:
                // The owner's screen is not closed here; it closes through roomDismissSuccess
                // instead.
                if (!isOwner) {
                    finish();
                }
                break;
            case MessageEvent.EVENT_PRIVATE_MODIFY_THEME://接收修改主题的广播
                // The arg is cast to String, and a null or empty name is ignored.
                if (!TextUtils.isEmpty((String) msgEvent.arg)) {
                    tvTheme.setText((String) msgEvent.arg);
                    roomTheme = (String) msgEvent.arg;
                }
                break;
            case MessageEvent.EVENT_MESSAGE_KICK_OUT:
                // Args of any other type are ignored. A message without extend returns early,
                // which here has the same effect as break because nothing follows the switch.
                if (msgEvent.arg instanceof ScImMessage) {
                    ScImMessage message = (ScImMessage) msgEvent.arg;
                    if (message.getExtend() == null) {
                        return;
                    }
                    if (message.getExtend().getForUser() != null
                            && message.getExtend().getForUser().size() > 0) {
                        // Finishes when any listed user matches the logged-in id. For example,
                        // forUser [A, B] with current user B closes the screen, and [A] alone does
                        // not.
                        for (SessionUserBean valueBean : message.getExtend().getForUser()) {
                            if (LoginUtil.getUserId() != null
                                    && TextUtils.equals(LoginUtil.getUserId(), valueBean.getUserId())) {
                                finish();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A fast repeated tap is still reported to analytics but performs no action.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.rl_theme) {//修改主题
            // Passes the current roomId and roomTheme, either of which may still be null, to the
            // rename screen.
            ARouter.getInstance()
                    .build("/videosession/ModifyThemeActivity")
                    .withString("roomId", roomId)
                    .withString("roomTheme", roomTheme)
                    .navigation();
        } else if (view.getId() == R.id.btn_dismiss) {
            // Both the tip text and the confirm action depend on isOwner as last set by
            // roomAppointInfo.
            AlertDialog alertDialog = new AlertDialog(this, isOwner ? getString(R.string.private_dismiss_tip) : getString(R.string.private_exit_tip), getString(R.string.cancel), getString(R.string.private_ensure), false, new AlertDialog.ClickListener() {
                @Override
                public void onLeftClick() {
                    DialogUtils.dismissDialog();
                }

                @Override
                public void onRightClick() {
                    // The owner asks the presenter to dismiss the room and waits for
                    // roomDismissSuccess. A member exits through SceneApiUtil with 0 as the second
                    // argument and closes the screen at once, without waiting for a result.
                    if (isOwner) {
                        if (mPresenter != null) {
                            mPresenter.roomDismiss(roomId, true);
                        }
                    } else {
                        SceneApiUtil.getInstance().roomExit(roomId, 0);
                        roomDismissSuccess();
                    }
                }
            });
            DialogUtils.showDialog(this, alertDialog);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void roomDismissSuccess() {
        // Two broadcasts precede finish: one announces dismissal from this detail screen and one
        // asks the square list to refresh. Both carry an empty-string arg.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_DISMISS_FROM_PRIVATE_DETAIL, ""));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_REFRESH_SQUARE_LIST, ""));
        finish();
    }

    @Override
    public void showLoading() {
        // A new dialog is created on each call.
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
        // A null message throws here, before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        // A null intent throws here, before any start is attempted.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this destroyed screen; it matches the register call in
        // initData.
        EventBus.getDefault().unregister(this);
    }
}
