/*
 * Shows the user's private-room history as two swipeable tabs, rooms joined and rooms created,
 * with a back control that closes the screen. onCreate sets the layout and status bar colour, then
 * calls initView to bind views. initView must run before initViewPager, which fills the fragment
 * list and attaches it to both the ViewPager and the tab strip.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.utils.BarUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.mvp.ui.adapter.MovieFanPagerAdapter;
import com.pribenix.videosession.mvp.ui.fragment.NewRoomHistoryFragment;
import com.pribenix.videosession.mvp.ui.fragment.NewRoomHistoryMeFragment;

import java.util.ArrayList;

@Route(path = "/videosession/PrivateNewRoomHistoryActivity")
public class PrivateNewRoomHistoryActivity extends AppCompatActivity {

    private View mBack;

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private MovieFanPagerAdapter mAdapter;
    /**
     * Titles pair by index with mFragments: the first labels NewRoomHistoryFragment and the second
     * NewRoomHistoryMeFragment, so both must keep the same order and length.
     */
    private String[] mTitles = {"我的参与", "我的创建"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_room_history);
        BarUtils.setStatusBarColor(this, R.color.color_161616);
        initView();
        initViewPager();
    }

    private void initView() {
        mBack = findViewById(R.id.top_bar_left);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mSlidingTabLayout.setTextsize(15);

        mBack.setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initViewPager() {
        // The order of these adds fixes the page order that the titles at index 0 and 1 describe.
        mFragments.add(NewRoomHistoryFragment.newInstance());
        mFragments.add(NewRoomHistoryMeFragment.newInstance());

        if (mAdapter == null) {
            mAdapter = new MovieFanPagerAdapter(mFragments, getSupportFragmentManager());
        }
        mViewPager.setAdapter(mAdapter);
        // setAdapter must come first, because SlidingTabLayout.setViewPager with titles requires
        // an adapter and a title count equal to its page count.
        mSlidingTabLayout.setViewPager(mViewPager, mTitles);
    }

}
