/*
 * Serves fragments from a caller-supplied list by index for a ViewPager; the count is 0 when the
 * list is null.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the fan circle and its sub-tabs, one fragment a tab.
 */
public class CirclePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public CirclePagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        // This behavior keeps the legacy model: all loaded fragments are resumed and visibility is
        // signalled through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
