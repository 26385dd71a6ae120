/*
 * Friend-management screen with two swipeable tabs: private conversations and friend applications.
 * Dagger injects the presenter. All view setup happens in initData, which builds both fragments
 * and links the pager to the sliding tab bar. The loading callbacks do nothing, and messages and
 * launches go through the shared helper utilities.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.widget.CanScrollViewPager;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerFriendsManagerComponent;
import com.pribenix.videosession.mvp.contract.FriendsManagerContract;
import com.pribenix.videosession.mvp.presenter.FriendsManagerPresenter;
import com.pribenix.videosession.mvp.ui.adapter.MovieFanPagerAdapter;
import com.pribenix.videosession.mvp.ui.fragment.ConversationFragment;
import com.pribenix.videosession.mvp.ui.fragment.FriendsApplyFragment;

import java.util.ArrayList;

@Route(path = "/videosession/FriendsManagerActivity")
public class FriendsManagerActivity extends BaseActivity<FriendsManagerPresenter> implements FriendsManagerContract.View  {
    private ConversationFragment conversationFragment;
    private FriendsApplyFragment applyFragment;
    private TopBarView commentReplyTopbar;
    private SlidingTabLayout commentReplyTab;
    private CanScrollViewPager commentReplyVp;
    private MovieFanPagerAdapter mAdapter;
    /**
     * The titles are matched to fragments by position, so they must stay in the same order as the
     * list built in initViewPager.
     */
    private final String[] mTitles = {"好友私信", "好友申请"};
    /**
     * Filled once in initViewPager; calling that method again would add a second pair of
     * fragments.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFriendsManagerComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_friends_manager;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        commentReplyTopbar = findViewById(R.id.comment_reply_topbar);
        commentReplyTab = findViewById(R.id.comment_reply_tab);
        commentReplyVp = findViewById(R.id.comment_reply_vp);
        commentReplyTopbar.initTopbar(0, "好友管理", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }

        });
        initViewPager();
    }

    private void initViewPager() {
        conversationFragment = ConversationFragment.newInstance();
        applyFragment = FriendsApplyFragment.newInstance();
        // This add order sets the pages: conversations at index 0 and applications at index 1,
        // matching mTitles.
        mFragments.add(conversationFragment);
        mFragments.add(applyFragment);
        mAdapter = new MovieFanPagerAdapter(mFragments, getSupportFragmentManager());
        commentReplyTopbar.setBackgroundColor(getResources().getColor(R.color.color_121212));
        // Turns swiping between pages on.
        commentReplyVp.setScanScroll(true);
        commentReplyVp.setAdapter(mAdapter);
        // The tab bar takes its titles from mTitles, so its length has to match the number of
        // fragments in the adapter.
        commentReplyTab.setViewPager(commentReplyVp, mTitles);
    }

    /**
     * Both loading callbacks are empty, so a presenter that calls them gets no indicator on this
     * screen.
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
