/*
 * Shows a two-tab pager with a square page (FanSquareFragment) and a nearby page
 * (FanNearbyFragment), titled 广场 and 附近 in that order. initView binds the tab strip and the
 * ViewPager. initData creates both fragments, wraps them in MovieFanPagerAdapter and links the
 * tabs to the pager. Loading callbacks are no-ops, and this activity itself makes no presenter
 * calls.
 */
package com.pribenix.videosession.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerContactsComponent;
import com.pribenix.videosession.mvp.contract.ContactsContract;
import com.pribenix.videosession.mvp.presenter.ContactsPresenter;
import com.pribenix.videosession.mvp.ui.adapter.MovieFanPagerAdapter;
import com.pribenix.videosession.mvp.ui.fragment.FanNearbyFragment;
import com.pribenix.videosession.mvp.ui.fragment.FanSquareFragment;

import java.util.ArrayList;

public class ContactsActivity extends BaseActivity<ContactsPresenter> implements ContactsContract.View {

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app component, with this activity as the view, and injects
        // it, which sets mPresenter.
        DaggerContactsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_contacts;
    }
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        tabLayout = findViewById(R.id.movie_fan_tab);
        viewPager = findViewById(R.id.movie_fan_vp);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragments are added in the same order as mTitles, because the tabs take their titles
        // by index.
        mFragments.add(FanSquareFragment.newInstance());
        mFragments.add(FanNearbyFragment.newInstance());

        // A new adapter is built on each initData call, backed by the support fragment manager.
        movieFanPagerAdapter = new MovieFanPagerAdapter(mFragments, getSupportFragmentManager());
        viewPager.setAdapter(movieFanPagerAdapter);
        // Must follow setAdapter so the tab strip can read the pager's pages.
        tabLayout.setViewPager(viewPager, mTitles);
    }



    private MovieFanPagerAdapter movieFanPagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "广场", "附近"
    };

    /**
     * Left empty, so there is no loading indicator here.
     */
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
