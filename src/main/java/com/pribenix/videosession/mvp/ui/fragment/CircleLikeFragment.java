/*
 * Hosts two tabbed pages, a CirclePostFragment and a CircleUserFragment, in a pager that cannot be
 * swiped, under a sliding tab strip. Dagger sets the presenter in setupFragmentComponent.
 * onViewCreated looks up the tab strip and pager, and initData then fills the page list, attaches
 * the adapter and binds the titles, so initData must run after onViewCreated. onNewIntent forwards
 * an incoming intent to the first page only. The loading and data callbacks do nothing, while
 * messages and launches go through ArmsUtils.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.baseui.view.widget.CanScrollViewPager;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerCircleLikeComponent;
import com.pribenix.videosession.mvp.contract.CircleLikeContract;
import com.pribenix.videosession.mvp.presenter.CircleLikePresenter;
import com.pribenix.videosession.mvp.ui.adapter.CirclePagerAdapter;

import java.util.ArrayList;

/**
 * Description 圈子
 */
public class CircleLikeFragment extends BaseFragment<CircleLikePresenter> implements CircleLikeContract.View {
    private SlidingTabLayout mTabLayout;
    private CanScrollViewPager mViewPager;
    private CirclePagerAdapter mPagerAdapter;
    /**
     * Handed to the adapter in initData. Index 0 must stay the CirclePostFragment because
     * onNewIntent casts that entry.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Matched to mFragments by index: title 0 labels the post page and title 1 the user page.
     */
    private final String[] mTitles = {
            "帖子", "用户"
    };

    public static CircleLikeFragment newInstance() {
        return new CircleLikeFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCircleLikeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @NonNull
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_like, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (CanScrollViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Clearing first means a repeated initData still leaves two pages, not four.
        mFragments.clear();
        mFragments.add(CirclePostFragment.newInstance());
        mFragments.add(CircleUserFragment.newInstance());
        // The adapter is built only on the first call. Later calls reuse it with the same list
        // object, which has just been refilled.
        if (mPagerAdapter == null) {
            mPagerAdapter = new CirclePagerAdapter(mFragments, getChildFragmentManager());
        }
        mViewPager.setAdapter(mPagerAdapter);
        //这个页面 禁止滑动
        mViewPager.setScanScroll(false);
        // A limit of 6 is larger than the two pages, so both pages stay created once loaded and
        // switching tabs does not destroy either one.
        mViewPager.setOffscreenPageLimit(6);
        // Runs after setAdapter so the strip can pair the two titles with the adapter's pages.
        mTabLayout.setViewPager(mViewPager, mTitles);
        mTabLayout.setCurrentTab(0);
        // Both callbacks are empty, so a tab tap does only the strip's own page switch.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public void onNewIntent(Intent intent) {
        // With an empty list, as before initData has run, the intent is dropped.
        if (mFragments.size() > 0) {
            // The cast depends on initData putting CirclePostFragment first. Any other page at
            // index 0 would throw ClassCastException.
            CirclePostFragment fragment = (CirclePostFragment) mFragments.get(0);
            fragment.onNewIntent(intent);
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here instead of reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Left empty, so a presenter asking this view to close has no effect.
     */
    @Override
    public void killMyself() {
    }

}
