/*
 * Returns fragments from the given list by index; a null list counts as zero pages.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of my screenings: specials, KOL rooms and income.
 */
public class MySceneAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MySceneAdapter(List<Fragment> fragments, FragmentManager fm) {
        // Only the selected page is moved to RESUMED; the others stop at STARTED, unlike the
        // visible-hint mode of CirclePagerAdapter.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
