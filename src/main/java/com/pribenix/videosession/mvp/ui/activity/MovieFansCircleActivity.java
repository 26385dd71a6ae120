/*
 * Shows the movie fan circle screen as tabs over a view pager, whose pages are built only once the
 * presenter delivers the user's info. Dagger wiring supplies the presenter, initView binds the tab
 * bar, pager and back button, and initData asks the presenter for the user info, which comes back
 * through setUserInfo. That callback fills mFragments with production, follows and like pages,
 * plus a drafts page when the user's master type is 1, and links the matching titles to the pager.
 * onNewIntent later reaches into that same list by position, so the page order set there must be
 * kept.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BarUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.CanScrollViewPager;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerMovieFansCircleComponent;
import com.pribenix.videosession.mvp.contract.MovieFansCircleContract;
import com.pribenix.videosession.mvp.presenter.MovieFansCirclePresenter;
import com.pribenix.videosession.mvp.ui.adapter.CirclePagerAdapter;
import com.pribenix.videosession.mvp.ui.fragment.CircleDraftsFragment;
import com.pribenix.videosession.mvp.ui.fragment.CircleFollowsFragment;
import com.pribenix.videosession.mvp.ui.fragment.CircleLikeFragment;
import com.pribenix.videosession.mvp.ui.fragment.CircleProductionFragment;

import java.util.ArrayList;

/**
 * 创作者进入电影粉丝圈页面用的activity
 */
@Route(path = "/videosession/MovieFansCircleActivity")
public class MovieFansCircleActivity extends BaseActivity<MovieFansCirclePresenter> implements MovieFansCircleContract.View, View.OnClickListener {

    private SlidingTabLayout mTabLayout;
    private CanScrollViewPager mViewPager;
    /**
     * Pages in tab order; empty until setUserInfo runs, and rebuilt from scratch on each later
     * call. Once filled, index 2 is the like page, which onNewIntent relies on.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CirclePagerAdapter mPagerAdapter;

    private Dialog loadingDialog;

    /**
     * Tab titles for a user whose master type is 1: four entries, one per page including drafts.
     */
    private final String[] mTitles1 = {
            "作品", "关注", "喜欢","草稿箱"
    };
    /**
     * Tab titles for any other user: three entries matching the three pages without drafts.
     */
    private final String[] mTitles2 = {
            "作品", "关注", "喜欢"
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds this screen's Dagger component from the app component with this activity as the
        // view, then injects the presenter into it.
        DaggerMovieFansCircleComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this,R.color.color_bf0707);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_movie_fans_circle;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (CanScrollViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The answer comes back through setUserInfo, which is where the pages get built.
        if (mPresenter!=null){
            mPresenter.getUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_back){
            killMyself();
        }
        // Runs for every click, including the back click after finish has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 刷新喜欢的视频
        if (mFragments.size()>0){
            // Position 2 is the like page in both the three- and four-page layouts, which is what
            // keeps this cast valid.
            CircleLikeFragment fragment = (CircleLikeFragment) mFragments.get(2);
            fragment.onNewIntent(intent);
        }
    }

    @Override
    public void showLoading() {
        // A new dialog is created on each call and replaces the stored reference, so hideLoading
        // closes only the most recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(this,loadingDialog);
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
        finish();
    }

    @Override
    public void setUserInfo(UserInfoBean data) {
        // A null answer leaves the current pages untouched.
        if (data==null)return;
        // Clearing first means a repeated call rebuilds the pages rather than appending duplicates
        // after the old ones.
        mFragments.clear();
        mFragments.add(CircleProductionFragment.newInstance());
        mFragments.add(CircleFollowsFragment.newInstance());
        mFragments.add(CircleLikeFragment.newInstance());
        if (data!=null && data.getUserMasterType()==1){
            mFragments.add(CircleDraftsFragment.newInstance());
        }
        mPagerAdapter = new CirclePagerAdapter(mFragments, getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // The limit of 6 is above the largest page count of 4, so every page stays alive once
        // created.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setScanScroll(false);
        // The title set must match the page count chosen above; for example, a master-type-1 user
        // gets four pages and the four titles of mTitles1, anyone else three of each.
        if (data!=null && data.getUserMasterType()==1){
            mTabLayout.setViewPager(mViewPager, mTitles1);
        }else {
            mTabLayout.setViewPager(mViewPager, mTitles2);
        }
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

}
