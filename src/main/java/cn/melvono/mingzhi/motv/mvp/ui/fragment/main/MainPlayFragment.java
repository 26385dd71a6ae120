/*
 * Hosts a one-page ViewPager whose only page is a fragment fetched through ARouter by route path.
 * It also reports page statistics as the fragment resumes and pauses. Dagger injects the presenter
 * in setupFragmentComponent, ButterKnife binds the pager in onCreateView, and initData then
 * attaches the adapter to that bound pager. The adapter takes its page count and titles from
 * tabTitles and asks getMainFragment for the fragment at each position.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerMainPlayComponent;
import cn.melvono.mingzhi.motv.di.module.MainPlayModule;
import cn.melvono.mingzhi.motv.mvp.contract.MainPlayContract;
import cn.melvono.mingzhi.motv.mvp.presenter.MainPlayPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Preconditions;

public class MainPlayFragment extends BaseFragment<MainPlayPresenter> implements MainPlayContract.View {


    /**
     * Set in onAttach, so the host context must be a BaseActivity or the cast there throws
     * ClassCastException. Its support FragmentManager backs the pager adapter.
     */
    private BaseActivity baseActivity;

    /**
     * Created on the first initAdapter call and kept after the view is destroyed, so a later call
     * only attaches the same adapter to the new ViewPager.
     */
    private MyViewPagerAdapter myViewPagerAdapter;

    private FragmentManager supportFragmentManager;

    /**
     * Position of the only page; getMainFragment maps it to the fragment routed at
     * /videohall/VideoHallNewFragment.
     */
    public static final int TAB_SHOW = 0;

    @BindView(R.id.video_viewpager)
    ViewPager videoViewpager;

    /**
     * Holds one entry, so getCount returns 1 and getItem is only asked for position 0, which is
     * TAB_SHOW.
     */
    private String[] tabTitles = {"\u653e\u6620"};

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, and a second
     * unbind throws IllegalStateException.
     */
    Unbinder unbinder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    public static MainPlayFragment newInstance() {
        MainPlayFragment fragment = new MainPlayFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerMainPlayComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .mainPlayModule(new MainPlayModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_play, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
    }

    /**
     * Page fragments are added through the activity's FragmentManager, not this fragment's child
     * manager, so they are registered with the activity.
     */
    private void initAdapter() {
        if (myViewPagerAdapter == null) {
            supportFragmentManager = baseActivity.getSupportFragmentManager();
            myViewPagerAdapter = new MyViewPagerAdapter(supportFragmentManager);
        }
        videoViewpager.setAdapter(myViewPagerAdapter);
        // Keeps one page on each side of the current one alive; with a single page there is no
        // neighbour to hold.
        videoViewpager.setOffscreenPageLimit(1);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void setData(Object data) {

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view, and ButterKnife then fills videoViewpager from it, so
        // the pager exists before initAdapter sets its adapter.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls videoViewpager, while myViewPagerAdapter survives and is reattached if the view is
        // created again.
        unbinder.unbind();
    }

    /**
     * An inner class rather than a static one, so it can read the enclosing fragment's tabTitles
     * and call its getMainFragment.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return getMainFragment(position);
        }


    }

    /**
     * Returns the ARouter navigation result cast to Fragment for TAB_SHOW and null for any other
     * position, but only TAB_SHOW is reached because getCount is 1. A non-Fragment route result
     * makes the cast throw ClassCastException.
     */
    private Fragment getMainFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case TAB_SHOW:
                fragment = (Fragment) ARouter.getInstance().build("/videohall/VideoHallNewFragment").navigation();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public void onResume() {
        // Pairs with onPause, which sends the same arguments except the third: 0 here when the
        // page is shown, 1 there when it is left.
        super.onResume();
        // page shown
        BaseSystemUtils.pageStatistics(this.getContext(),
                1,
                0,
                "show");
    }

    @Override
    public void onPause() {
        super.onPause();
        // page left
        BaseSystemUtils.pageStatistics(this.getContext(),
                1,
                1,
                "show");
    }
}
