/*
 * Hosts two tabbed pages, a CircleMyPostFragment and a CircleImmersiveFragment, in a pager that
 * cannot be swiped, under a sliding tab strip. onViewCreated finds the strip and pager, and
 * initData then builds the pages, adapter and title binding, so initData must run after
 * onViewCreated. Unlike CircleLikeFragment, a new adapter is made on every initData call. The
 * loading, data and close callbacks are empty. Messages go to a snackbar and intents launch
 * through ArmsUtils.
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
import com.pribenix.videosession.di.component.DaggerCircleProductionComponent;
import com.pribenix.videosession.mvp.contract.CircleProductionContract;
import com.pribenix.videosession.mvp.presenter.CircleProductionPresenter;
import com.pribenix.videosession.mvp.ui.adapter.CirclePagerAdapter;

import java.util.ArrayList;

/**
 * Description 我的发布
 */
public class CircleProductionFragment extends BaseFragment<CircleProductionPresenter> implements CircleProductionContract.View {
    private SlidingTabLayout mTabLayout;
    private CanScrollViewPager mViewPager;
    private CirclePagerAdapter mPagerAdapter;
    /**
     * Refilled by initData with the my-post page at index 0 and the immersive page at index 1.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Matched to mFragments by index, so title 0 labels the my-post page and title 1 the immersive
     * page.
     */
    private final String[] mTitles = {
            "我的发布", "身临其境"
    };

    public static CircleProductionFragment newInstance() {
        return new CircleProductionFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCircleProductionComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @NonNull
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_production, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (CanScrollViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Clearing first keeps the list at exactly two pages when initData runs again.
        mFragments.clear();
        mFragments.add(CircleMyPostFragment.newInstance());
        mFragments.add(CircleImmersiveFragment.newInstance());
        // A new adapter wraps the refilled list on every call, replacing any earlier one.
        mPagerAdapter = new CirclePagerAdapter(mFragments, getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 6 is larger than the two pages, so both stay created after their first load.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setScanScroll(false);
        // Placed after setAdapter so the two titles line up with the adapter's two pages.
        mTabLayout.setViewPager(mViewPager, mTitles);
        mTabLayout.setCurrentTab(0);
        // Both callbacks are empty, so tapping a tab only switches the page.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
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
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * Left empty, so a presenter asking this view to close does nothing.
     */
    @Override
    public void killMyself() {
    }
}
