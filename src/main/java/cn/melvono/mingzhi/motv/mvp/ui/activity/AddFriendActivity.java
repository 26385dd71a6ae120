/*
 * Screen for finding friends: one click listener dispatches on view id, sending the search and
 * phone rows to other screens by route path and asking the presenter for share data for the
 * "wechat" and "qq" rows. The answer comes back through shareInfo, which picks the pre-built share
 * dialog matching the flag and shows it. Both dialogs are created in initView and dismissed in
 * onDestroy, so shareInfo depends on initView having run first.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerAddFriendComponent;
import cn.melvono.mingzhi.motv.mvp.contract.AddFriendContract;
import cn.melvono.mingzhi.motv.mvp.presenter.AddFriendPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.view.ShareUserFriendDialog;

/**
 * 添加好友-找好友
 */
@Route(path = "/user/AddFriendActivity")
public class AddFriendActivity extends BaseActivity<AddFriendPresenter> implements AddFriendContract.View, ShareUserFriendDialog.OnShareItemClickListener {

    /**
     * One dialog per channel, built once in initView with its channel flag and reused for every
     * later share, then dismissed and nulled in onDestroy.
     */
    private ShareUserFriendDialog wechatShare, qqShare;
    private TopBarView topBarView;

    private LinearLayout llSearch;

    private ImageView phoneAddImg, wechatAddImg, qqAddImg;

    private TextView phoneAddName;

    private RelativeLayout phoneAdd, wechatAdd, qqAdd;

    /**
     * Builds the Dagger component with this activity as the contract view and injects it; that
     * sets mPresenter, which the click handler calls without a null check.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAddFriendComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_add_friend;
    }

    /**
     * Views are looked up by hand here rather than through annotation binding, and all four
     * clickable rows share the single listener defined below.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        topBarView = findViewById(R.id.add_friend_topbar);
        llSearch = findViewById(R.id.ll_search);
        phoneAdd = findViewById(R.id.phone_add);
        phoneAddImg = findViewById(R.id.phone_add_img);
        phoneAddName = findViewById(R.id.phone_add_name);
        wechatAdd = findViewById(R.id.wechat_add);
        wechatAddImg = findViewById(R.id.wechat_add_img);
        qqAdd = findViewById(R.id.qq_add);
        qqAddImg = findViewById(R.id.qq_add_img);
        llSearch.setOnClickListener(onClickListener);
        phoneAdd.setOnClickListener(onClickListener);
        wechatAdd.setOnClickListener(onClickListener);
        qqAdd.setOnClickListener(onClickListener);
        // These flag strings are the same ones later passed to getShareInfo and compared in
        // shareInfo.
        wechatShare = new ShareUserFriendDialog(this, "wechat");
        qqShare = new ShareUserFriendDialog(this, "qq");
        wechatShare.setShareItemClickListener(this);
        qqShare.setShareItemClickListener(this);

        // Topbar with 0 as its first argument and empty right text; tapping its left image closes
        // the screen.
        topBarView.initTopbar(0, getString(R.string.user_find), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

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
     * Single handler for every row, dispatched by the clicked view's id; ids with no case fall
     * through to tracking only.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When isFastClick returns true, the click is still tracked but no action runs.
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                case R.id.ll_search:
                    ARouter.getInstance().build("/user/FriendSearchActivity").navigation();
                    break;
                case R.id.user_friend_find:
                case R.id.star_null:
                    ARouter.getInstance().build("/videosession/MovieFanListActivity").navigation();
                    break;
                case R.id.wechat_add:
                    // shareInfo, below, receives a share bean together with a flag and shows the
                    // dialog that matches the flag.
                    mPresenter.getShareInfo("wechat");
                    break;
                case R.id.phone_add:
                    ARouter.getInstance().build("/user/UserCommunictionActivityy").navigation();
                    break;
                case R.id.qq_add:
                    mPresenter.getShareInfo("qq");
                    break;
            }
            // Handled clicks are tracked here after their action, and fast clicks are tracked
            // before the early return, so each click is tracked exactly once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Any flag other than "qq", null included, falls through to the wechat dialog. For example,
     * flag "qq" loads the bean into qqShare and shows it.
     */
    @Override
    public void shareInfo(ShareInfoBean shareInfoBean, String flag) {
        if ("qq".equals(flag)) {
            qqShare.initShareAction(shareInfoBean);
            qqShare.show();
        } else {
            wechatShare.initShareAction(shareInfoBean);
            wechatShare.show();
        }
    }

    @Override
    public void shareItemClick(int platform) {

    }

    /**
     * The dialogs are dismissed before the references are dropped, so no dialog window stays
     * attached to the finishing activity; the super call comes last.
     */
    @Override
    protected void onDestroy() {
        wechatShare.dismiss();
        qqShare.dismiss();
        wechatShare = null;
        qqShare = null;
        super.onDestroy();
    }
}
