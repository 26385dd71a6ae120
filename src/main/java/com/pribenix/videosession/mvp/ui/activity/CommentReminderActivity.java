/*
 * Shows the list of comment and reply reminders. The first load and pull-to-refresh ask the
 * presenter for the newest reminders, and load-more asks it for older ones. The presenter answers
 * through getCommentNewSuccess, which rebuilds the shared list mList as a header row (type 257)
 * followed by item rows (type 258). It also answers through getCommentOldSuccess, which appends
 * older items. The adapter wraps mList directly, so each callback edits mList and then calls
 * notifyDataSetChanged. showViteStatus switches to the error or empty state only while mList is
 * empty, so rows already shown stay visible when a later load fails.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CommentRemind;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.di.component.DaggerCommentReminderComponent;
import com.pribenix.videosession.mvp.contract.CommentReminderContract;
import com.pribenix.videosession.mvp.presenter.CommentReminderPresenter;
import com.pribenix.videosession.mvp.ui.adapter.CommentRemindAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论提醒界面
 *
 */
@Route(path = "/videosession/CommentReminderActivity")
public class CommentReminderActivity extends BaseActivity<CommentReminderPresenter> implements CommentReminderContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener {

    /**
     * Builds this screen's component from the app component, with this activity as the view, then
     * injects it; injecting is what sets mPresenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommentReminderComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_comment_reminder;
    }

    /**
     * Replaced on every showLoading call, so hideLoading closes only the dialog created most
     * recently.
     */
    private Dialog loadingDialog;

    /**
     * Binds views and listeners and then the adapter; mAdapter must exist before any presenter
     * callback reaches notifyDataSetChanged, or that call throws on null.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = findViewById(R.id.topbar);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        mRecyclerView = findViewById(R.id.recyclerview);
        // This activity listens to the StateView, so its retry action reaches stateRefresh and
        // reloads the newest page.
        mStateView = new StateView(findViewById(R.id.stateview));
        mStateView.setStateListener(this);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The left image closes the screen, and the right image does nothing beyond the base
        // handler.
        mTopBarView.initTopbar(0,"评论与回复","", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightImgClick() {
                super.rightImgClick();
            }
        });

        initAdapter();

    }

    //------------------------------------------ data -------------------------------------------

    @Override
    public void initData(Bundle savedInstanceState) {
        if (mPresenter != null){
            // The first load passes false, where refresh and retry pass true.
            mPresenter.getCommentRemindList(false);
        }
    }

    //------------------------------------------- view -------------------------------------------

    private List<MultipleItemBean> mList = new ArrayList<>();
    private CommentRemindAdapter mAdapter;
    private TopBarView mTopBarView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StateView mStateView;
    /**
     * When false, the next non-empty older page first adds a "以往" header. It becomes true once
     * that header is added, or when the newest page came back empty, and in that case older items
     * follow with no header at all.
     */
    private boolean hasMoreItem = false;

    @Override
    public void showLoading() {
        // A new dialog is created on each call, not reused.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(CommentReminderActivity.this,getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);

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

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null){
            // Pull-to-refresh reloads only the newest page; getCommentNewSuccess then clears
            // whatever older rows were loaded.
            mPresenter.getCommentRemindList(true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null){
            // Older reminders come from a separate presenter call whose result arrives in
            // getCommentOldSuccess.
            mPresenter.getCommentRemindListMore(true);
        }
    }

    @Override
    public void stateRefresh() {
        if (mPresenter != null){
            mPresenter.getCommentRemindList(true);
        }
    }

    // 3: network error, 2: empty, 1: normal
    @Override
    public void showViteStatus(int viewStatus) {
        // State 1 always restores the normal view, and values other than 1, 2 and 3 are ignored.
        if (viewStatus == 3){
            if (CollectionsUtils.isEmpty(mList)){
                mStateView.setViewState(viewStatus);
                mStateView.hideErrorImg();
            }
        }else if (viewStatus == 2){
            if (CollectionsUtils.isEmpty(mList)){
                mStateView.setViewState(viewStatus);
                // The empty state hides its retry control and default image. Instead it puts
                // ic_comment to the left of the tip text, because the four drawable arguments are
                // left, top, right and bottom.
                mStateView.hideDataRefresh();
                mStateView.hideEmptyImg();
                mStateView.setDataEmptyTips("当前没有收到评论回复～");
                mStateView.getEmptyTips().setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.ic_comment),
                        null,
                        null,
                        null);
            }
        }else if (viewStatus == 1){
            mStateView.setViewState(viewStatus);
        }
    }

    @Override
    public void getCommentNewSuccess(List<CommentRemind> beans) {
        // Ends the refresh animation before the list is rebuilt, and it does so even when the new
        // page is empty.
        mRefreshLayout.finishRefresh();
        mList.clear();
        if (!CollectionsUtils.isEmpty(beans)){
            // The header shows the count. For example, three reminders give "最新(3)" and three
            // type-258 rows, four rows in all.
            mList.add(new MultipleItemBean(257,"最新" + "(" + beans.size() + ")"));

            for (int i = 0;i < beans.size();i++){
                mList.add(new MultipleItemBean(258,beans.get(i)));
            }
            hasMoreItem = false;
        }else {
            // With no newest items, older pages are appended without the "以往" header.
            hasMoreItem = true;
        }

        mAdapter.notifyDataSetChanged();
        if (mPresenter != null){
            // Runs after every successful newest-page load, including an empty one.
            mPresenter.receiptRead();
        }
    }

    @Override
    public void getCommentOldSuccess(List<CommentRemind> beans) {
        // An empty older page still ends the load-more animation and redraws, but adds no rows.
        mRefreshLayout.finishLoadMore();

        if (!CollectionsUtils.isEmpty(beans)){

            // Adds the "以往" header only once, even when several older pages arrive.
            if (!hasMoreItem){
                hasMoreItem = true;
                mList.add(new MultipleItemBean(257,"以往"));
            }

            for (int i = 0;i < beans.size();i++){
                mList.add(new MultipleItemBean(258,beans.get(i)));
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * The null checks mean a repeat call neither replaces the layout manager nor the adapter, nor
     * resets what they hold.
     */
    private void initAdapter(){
        if (mRecyclerView.getLayoutManager() == null)
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        if (mAdapter == null){
            mAdapter = new CommentRemindAdapter(getBaseContext(),mList);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            });
        }


        if (mRecyclerView.getAdapter() == null){
            mRecyclerView.setAdapter(mAdapter);
        }
    }

}
