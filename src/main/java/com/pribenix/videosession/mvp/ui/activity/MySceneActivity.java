/*
 * Shows three pages, MyCrowdFragment, MyKolFragment and MyIncomeFragment, in a ViewPager with a
 * SlidingTabLayout above it, and closes when the top bar's left area is clicked.
 * setupActivityComponent injects a MyScenePresenter through Dagger. initView looks up the views
 * that initData then fills, so initView has to run first. The MySceneContract.View methods show
 * messages in a snackbar, start activities and finish this screen.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerMySceneComponent;
import com.pribenix.videosession.mvp.contract.MySceneContract;
import com.pribenix.videosession.mvp.presenter.MyScenePresenter;
import com.pribenix.videosession.mvp.ui.adapter.MySceneAdapter;
import com.pribenix.videosession.mvp.ui.fragment.MyCrowdFragment;
import com.pribenix.videosession.mvp.ui.fragment.MyIncomeFragment;
import com.pribenix.videosession.mvp.ui.fragment.MyKolFragment;

import java.util.ArrayList;

@Route(path = "/videosession/MySceneActivity")
public class MySceneActivity extends BaseActivity<MyScenePresenter> implements MySceneContract.View, View.OnClickListener {
    private RelativeLayout rlTopBarLeft;
    private SlidingTabLayout tabScene;
    private ViewPager viewPagerScene;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    private MySceneAdapter sceneAdapter;


    /**
     * Builds the Dagger component from the shared AppComponent and this view, then injects this
     * activity, which sets its presenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMySceneComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_scene;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // These ids must exist in activity_my_scene; if one is missing, findViewById returns null
        // and the calls below or in initData fail.
        rlTopBarLeft = findViewById(R.id.rl_top_bar_left);
        tabScene = findViewById(R.id.tab_scene);
        viewPagerScene = findViewById(R.id.viewpager_scene);
        rlTopBarLeft.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Titles and fragments pair up by index (title 0 with the crowd page, and so on), so both
        // lists need the same order and a length of three.
        mTitles = new String[3];
        mTitles[0] = getString(R.string.my_scene_crowd);
        mTitles[1] = getString(R.string.my_scene_kol);
        mTitles[2] = getString(R.string.my_income);
        mFragments.add(MyCrowdFragment.newInstance());
        mFragments.add(MyKolFragment.newInstance());
        mFragments.add(MyIncomeFragment.newInstance());
        // A limit of 1 keeps one page on each side of the current one alive; from the middle page,
        // all three stay in memory.
        viewPagerScene.setOffscreenPageLimit(1);
        tabScene.setTextsize(17);
        sceneAdapter = new MySceneAdapter(mFragments, getSupportFragmentManager());
        viewPagerScene.setAdapter(sceneAdapter);
        // The tab layout reads the page count from the pager's adapter, so the adapter is set just
        // above, and the titles must match that count.
        tabScene.setViewPager(viewPagerScene, mTitles);
    }

    /**
     * No loading indicator is shown here, so showLoading and hideLoading do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message fails here, before any snackbar is built.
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

    @Override
    public void onClick(View view) {
        // A click that comes too soon after the last one is still tracked but otherwise ignored.
        // Every other click is tracked after it is handled.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view == rlTopBarLeft) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
