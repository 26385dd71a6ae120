/*
 * Shows three hall pages in a ViewPager under a SlidingTabLayout and tells the first page when it
 * is in front or behind. The content view is inflated in onCreate and returned from onCreateView.
 * onViewCreated then finds the pager and tab strip, and initData builds the page list and adapter,
 * so the views must exist before initData runs. Page selection, onResume and this fragment's own
 * onFront and onBehid forward visibility to the first page through IPage. On resume a
 * SwitchHallHelper flag may move the pager to another tab, and hiding or showing the fragment
 * toggles the pop-layer host and the large page's timer and task refresh.
 */
package com.pribenix.videohall.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.poplayer.PopCommonController;
import com.pribenix.baseui.view.utils.SwitchHallHelper;
import com.pribenix.videohall.R;
import com.pribenix.videohall.di.component.DaggerVideoHallNewComponent;
import com.pribenix.videohall.di.module.VideoHallNewModule;
import com.pribenix.videohall.mvp.contract.VideoHallNewContract;
import com.pribenix.videohall.mvp.presenter.VideoHallNewPresenter;
import com.pribenix.videohall.mvp.ui.adapter.VideoHallPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoNewFragment extends BaseFragment<VideoHallNewPresenter> implements VideoHallNewContract.View,IPage {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private View mContentView;

    /**
     * Titles by index; their order must match the order pages are added in initAdapter, since
     * setViewPager pairs them by position.
     */
    private String[] mTitles = {"大厅", "专业厅", "首映厅"};
    /**
     * Pages in pager order, filled by initAdapter; index 0 is the large page that onResume,
     * onFront and onBehid address.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private VideoHallPagerAdapter mPagerAdapter;
    /**
     * Set by the host and read only in onResume; while it is null the first page is not brought to
     * front on resume.
     */
    private OnShowMainCallback mOnShowMainCallback;

    public void setOnShowMainCallback(OnShowMainCallback onShowMainCallback) {
        this.mOnShowMainCallback = onShowMainCallback;
    }

    public static VideoNewFragment newInstance() {
        VideoNewFragment fragment = new VideoNewFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated once without a parent, so onCreateView returns this same view and ignores its
        // own inflater and container.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_hall, null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerVideoHallNewComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .videoHallNewModule(new VideoHallNewModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mContentView;
    }

    /**
     * Kept outside mFragments so onHiddenChanged can call cancelDowntimer and getTaskDetail on it
     * directly.
     */
    private LargeFragment largeFragment;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSlidingTabLayout = view.findViewById(R.id.indicator);
        mViewPager = view.findViewById(R.id.viewpager);
        // With only three pages, a limit of 4 keeps every page alive off screen, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registers the activity with the pop-layer controller as the showHall host;
        // onHiddenChanged clears it and registers it again.
        PopCommonController.getInstance().setCurrentHost(getActivity(), "showHall");
        // initAdapter uses mViewPager and mSlidingTabLayout, so this depends on onViewCreated
        // having already run.
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call appends three pages and adds another page listener, but the adapter is built only
     * while none exists.
     */
    public void initAdapter() {
        largeFragment = LargeFragment.newInstance();
        mFragments.add(largeFragment);
        mFragments.add(HallKolFragment.newInstance());
        mFragments.add(HallPremiereFragment.newInstance());
        if (mPagerAdapter == null) {
            mPagerAdapter = new VideoHallPagerAdapter(mFragments, getChildFragmentManager());
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a page that is both IPage and LargeFragment gets callbacks; for example,
                // selecting position 1 calls onBehid on the large page at index 0.
                for (int i = 0; i < mFragments.size(); i++) {
                    if (i == position) {
                        if (mFragments.get(i) instanceof IPage && mFragments.get(i) instanceof LargeFragment)
                            ((IPage) mFragments.get(i)).onFront();
                    } else {
                        if (mFragments.get(i) instanceof IPage && mFragments.get(i) instanceof LargeFragment)
                            ((IPage) mFragments.get(i)).onBehid();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab strip reads its pages from the pager's adapter, so it is bound only after
        // setAdapter.
        mViewPager.setAdapter(mPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager, mTitles);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            // The first page is brought to front only when its tab is current and the host reports
            // that play is showing.
            if (mFragments.get(0) instanceof IPage && mViewPager.getCurrentItem() == 0) {
                if (mOnShowMainCallback != null && mOnShowMainCallback.isShowPlay()) {
                    ((IPage) mFragments.get(0)).onFront();
                }
            }
            if (null != mViewPager) {
                //延迟
                mViewPager.postDelayed(() -> {
                    SwitchHallHelper.getInstance().getFlag(flag -> {
                        // Each case checks its index against the adapter count, so a flag past the
                        // last page is ignored; with three pages, "2" jumps to the third tab
                        // without animation and "3" does nothing.
                        switch (flag) {
                            case "0":
                                if (mViewPager.getAdapter().getCount() > 0){
                                    mViewPager.setCurrentItem(0, false);
                                }
                                break;
                            case "1":
                                if (1 < mViewPager.getAdapter().getCount()){
                                    mViewPager.setCurrentItem(1, false);
                                }
                                break;
                            case "2":
                                if (2 < mViewPager.getAdapter().getCount()){
                                    mViewPager.setCurrentItem(2, false);
                                }
                                break;
                            case "3":
                                if (3 < mViewPager.getAdapter().getCount()){
                                    mViewPager.setCurrentItem(3, false);
                                }
                                break;
                            default:
                                break;
                        }
                    }).clearType();
                },250);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {

    }

    @Override
    public void killMyself() {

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
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onFront() {
        // The empty check runs before get(0), so before initAdapter fills the list this does
        // nothing instead of throwing.
        if (getContext() != null && !CollectionsUtils.isEmpty(mFragments) && mFragments.get(0) instanceof IPage && mViewPager.getCurrentItem() == 0) {
            ((IPage) mFragments.get(0)).onFront();
        }
    }

    @Override
    public void onBehid() {
        // Uses the same guards as onFront, so the first page hears onBehid only while its tab is
        // current.
        if (getContext() != null && !CollectionsUtils.isEmpty(mFragments) && mFragments.get(0) instanceof IPage && mViewPager.getCurrentItem() == 0) {
            ((IPage) mFragments.get(0)).onBehid();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the pop-layer controller and calls cancelDowntimer on the large page.
        if (hidden) {
            PopCommonController.getInstance().clear();
            if (largeFragment!=null){
                largeFragment.cancelDowntimer();
            }

        }else{
            // Showing again registers the showHall host, tracks the fyt_dt_enter event and
            // refreshes task detail only if the large page's user-visible hint is set.
            PopCommonController.getInstance().setCurrentHost(getActivity(), "showHall");
            PribenixAgent.montiorSensors().track("fyt_dt_enter", ArmsUtils.warpMap(new HashMap<>()));
            LogUtils.i(TAG, "onHiddenChanged---->" + largeFragment.isVisible() + "--->" + largeFragment.getUserVisibleHint());
            if (largeFragment!=null){
                if (largeFragment.getUserVisibleHint()) {
                    largeFragment.getTaskDetail();
                }
            }

        }
    }

    /**
     * Lets the host tell onResume whether the first page should be brought to front.
     */
    public interface OnShowMainCallback {
        boolean isShowPlay();
    }

}
