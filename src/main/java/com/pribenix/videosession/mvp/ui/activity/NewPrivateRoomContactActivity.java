/*
 * A plain AppCompatActivity without dependency injection. It shows
 * NewPrivateRoomFansFriendFragment and NewPrivateRoomLatelyFragment as two tabs over a
 * CanScrollViewPager. The top bar's left image finishes the screen. onCreate sets the layout,
 * looks up the views and then builds the pager.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.widget.CanScrollViewPager;
import com.pribenix.videosession.R;
import com.pribenix.videosession.mvp.ui.adapter.MovieFanPagerAdapter;
import com.pribenix.videosession.mvp.ui.fragment.NewPrivateRoomFansFriendFragment;
import com.pribenix.videosession.mvp.ui.fragment.NewPrivateRoomLatelyFragment;

import java.util.ArrayList;

@Route(path = "/videosession/NewPrivateRoomContactActivity")
public class NewPrivateRoomContactActivity extends AppCompatActivity {

    private SlidingTabLayout mSlidingTabLayout;
    private CanScrollViewPager mViewPager;
    private TopBarView barView;

    /**
     * Titles match the fragments by index, in the order initViewPager adds them, so the two must
     * be reordered together.
     */
    private String[] mTitles = {"影迷好友", "最近观影"};
    private MovieFanPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_private_room_contact);
        // initViewPager uses mViewPager and mSlidingTabLayout, which stay null until initView has
        // run.
        initView();
        initViewPager();
    }




    private void initView() {
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.indicator);
        mViewPager = (CanScrollViewPager) findViewById(R.id.viewpager);
        barView = (TopBarView) findViewById(R.id.friend_topbar);

        mSlidingTabLayout.setTextsize(15);
        // The left image click first runs the TopbarClick default and then closes this activity.
        barView.initTopbar(0, getString(R.string.contacts), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                NewPrivateRoomContactActivity.this.finish();
            }
        });
    }

    private void initViewPager() {
        mFragments.add(NewPrivateRoomFansFriendFragment.newInstance());
        mFragments.add(NewPrivateRoomLatelyFragment.newInstance());

        // The adapter is built only when none exists yet. It wraps the same mFragments list filled
        // above.
        if (mAdapter == null) {
            mAdapter = new MovieFanPagerAdapter(mFragments, getSupportFragmentManager());
        }
        mViewPager.setScanScroll(false);
        mViewPager.setAdapter(mAdapter);
        // The tab titles are bound after the adapter is set, because the tab layout reads the page
        // count from it.
        mSlidingTabLayout.setViewPager(mViewPager, mTitles);

    }
}
