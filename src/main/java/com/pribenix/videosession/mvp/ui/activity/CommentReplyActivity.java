/*
 * Hosts a three-tab interaction pager. It holds two CommentReplySecondFragment instances, tagged
 * "reply" and "send", and a PersonComplimentFragment, paired by index with the titles in mTitles.
 * initView only binds the top bar, tab strip and pager. initData sets up the top bar and calls
 * initViewPager, which builds the fragments, the adapter and the tab binding, and then calls the
 * presenter's receiptRead. The loading callbacks do nothing on this screen.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;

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
import com.pribenix.videosession.di.component.DaggerCommentReplyComponent;
import com.pribenix.videosession.mvp.contract.CommentReplyContract;
import com.pribenix.videosession.mvp.presenter.CommentReplyPresenter;
import com.pribenix.videosession.mvp.ui.adapter.MovieFanPagerAdapter;
import com.pribenix.videosession.mvp.ui.fragment.CommentReplySecondFragment;
import com.pribenix.videosession.mvp.ui.fragment.PersonComplimentFragment;

import java.util.ArrayList;

/**
 * 评论回复
 *
 */
@Route(path = "/videosession/CommentReplyActivity")
public class CommentReplyActivity extends BaseActivity<CommentReplyPresenter> implements CommentReplyContract.View {

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app component, with this activity as the view, and injects
        // it; this sets mPresenter, which initViewPager uses without a null check.
        DaggerCommentReplyComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_comment_reply;
    }

    private TopBarView commentReplyTopbar;
    private SlidingTabLayout commentReplyTab;
    private CanScrollViewPager commentReplyVp;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only binds views; all setup waits for initData.
        commentReplyTopbar = (TopBarView) findViewById(R.id.comment_reply_topbar);
        commentReplyTab = (SlidingTabLayout) findViewById(R.id.comment_reply_tab);
        commentReplyVp = (CanScrollViewPager) findViewById(R.id.comment_reply_vp);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The left image closes the screen; the empty third argument and the 0 are passed through
        // unchanged.
        commentReplyTopbar.initTopbar(0, "互动", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }
        });

        initViewPager();
    }


    /**
     * The order of mFragments must match mTitles, because SlidingTabLayout gives page i the title
     * at index i.
     */
    private void initViewPager(){
        if (replyFragment == null) {
            replyFragment = CommentReplySecondFragment.newInstance();
        }
        // Both list tabs share one fragment class, and the string passed to setData is the only
        // thing that tells them apart.
        replyFragment.setData("reply");
        if (sendFragment == null) {
            sendFragment = CommentReplySecondFragment.newInstance();
        }
        sendFragment.setData("send");
        if (complimentFragment == null) {
            complimentFragment = new PersonComplimentFragment();
        }

        mFragments.add(replyFragment);
        mFragments.add(sendFragment);
        mFragments.add(complimentFragment); //二级数据页3 点赞

        if (mAdapter == null) {
            // The adapter is given the support fragment manager, so the fragments it holds live in
            // this activity's fragment manager.
            mAdapter = new MovieFanPagerAdapter(mFragments, getSupportFragmentManager());
        }
        commentReplyTopbar.setBackgroundColor(getResources().getColor(R.color.color_121212));
        commentReplyVp.setScanScroll(true);
        commentReplyVp.setAdapter(mAdapter);
        // Three fragments and three titles: 我收到的, 我发出的 and 赞.
        commentReplyTab.setViewPager(commentReplyVp, mTitles);

        //取消我收到的未读
        mPresenter.receiptRead();
    }

    private MovieFanPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index order matches the fragments added in initViewPager.
     */
    private final String[] mTitles = {
            "我收到的", "我发出的", "赞"
    };
    //二级数据
    private CommentReplySecondFragment replyFragment;
    private CommentReplySecondFragment sendFragment;
    private PersonComplimentFragment complimentFragment;


    /**
     * Has no loading indicator, so presenter calls to showLoading and hideLoading have no visible
     * effect.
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
