/*
 * Hosts FriendsApplyDetialFragment under a top bar titled with the friend-detail string; the back
 * icon finishes the activity. It passes the userId and FROM_SOURCE intent extras on as the
 * fragment's arguments. The loading methods do nothing, and messages and launches go through
 * ArmsUtils.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerUserDetailComponent;
import com.pribenix.videosession.mvp.contract.UserDetailContract;
import com.pribenix.videosession.mvp.presenter.UserDetailPresenter;
import com.pribenix.videosession.mvp.ui.fragment.FriendsApplyDetialFragment;

@Route(path = "/videosession/UserDetailActivity")
public class UserDetailActivity extends BaseActivity<UserDetailPresenter> implements UserDetailContract.View {

    private TopBarView topbar;
    /**
     * A new instance is created with the activity. initData replaces it with the fragment already
     * in the container, if there is one, such as after recreation.
     */
    public FriendsApplyDetialFragment applyDetialFragment = FriendsApplyDetialFragment.newInstance();
    private String mUserId;
    private int fromSource = 0;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerUserDetailComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_detail;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        topbar = (TopBarView) findViewById(R.id.topbar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topbar.initTopbar(0, getString(R.string.address_book_friend_detail), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        Intent intent = getIntent();
        // Each extra is read only when present. Otherwise mUserId stays null and fromSource stays
        // 0.
        if (intent.hasExtra("userId")) {
            mUserId = intent.getStringExtra("userId");
        }
        if (intent.hasExtra("FROM_SOURCE")) {
            fromSource = intent.getIntExtra("FROM_SOURCE", 0);
        }

        Bundle data = new Bundle();
        data.putString("userId", mUserId);
        data.putInt("FROM_SOURCE", fromSource);
        // The arguments go to the new instance before the restored fragment is looked up. A
        // restored fragment therefore keeps its own saved arguments.
        applyDetialFragment.setArguments(data);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment restoredFragment = supportFragmentManager.findFragmentById(R.id.fragment);
        if (restoredFragment instanceof FriendsApplyDetialFragment) {
            applyDetialFragment = (FriendsApplyDetialFragment) restoredFragment;
        }
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Adding only when the fragment is not already added keeps a restored fragment from being
        // committed a second time into R.id.fragment.
        if (!applyDetialFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment, applyDetialFragment);
            fragmentTransaction.commit();
        }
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
}
