package com.pribenix.videohall.mvp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the video hall tab: one fragment per tab, kept alive by the pager.
 */
public class VideoHallPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public VideoHallPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
