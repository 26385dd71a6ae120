/*
 * Shows a paged list of speak topics, with the same structure as the interpretation list. The
 * presenter loads the data and fills the RecyclerView it receives in initData. The activity only
 * routes refresh, retry and load-more requests to getSpeakTopicList and applies the presenter's
 * callbacks to the refresh layout, state layout and loading dialog.
 */
package com.pribenix.videosession.mvp.ui.activity.topic;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxScheduler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerSpeakTopicListComponent;
import com.pribenix.videosession.mvp.contract.SpeakTopicListContract;
import com.pribenix.videosession.mvp.presenter.SpeakTopicListPresenter;

/**
 * 动说话题列表
 **/
@Route(path = "/videosession/SpeakTopicListActivity")
public class SpeakTopicListActivity extends BaseActivity<SpeakTopicListPresenter> implements SpeakTopicListContract.View, OnLoadMoreListener {

    /**
     * Found in initView and used by later callbacks without null checks.
     */
    private TopBarView mTopBarView;
    private SmartRefreshLayout mRefreshLayou;
    private StateLayout mStateLayout;
    private RecyclerView mRecyclerView;

    /**
     * The dialog from the latest showLoading call; hideLoading closes only this one.
     */
    private Dialog mLoadingDialog;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // inject assigns mPresenter via the members injector; the calls below still check it for
        // null.
        DaggerSpeakTopicListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_speak_topic_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = findViewById(R.id.topbar);
        mRefreshLayou = findViewById(R.id.refreshLayout);
        mStateLayout = findViewById(R.id.state_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        // Registering itself as the load-more listener routes list-end events to onLoadMore.
        mRefreshLayou.setOnLoadMoreListener(this);
        mRefreshLayou.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Finishing on the back icon comes after the base click handling in super.
        mTopBarView.initTopbar(0, getString(R.string.topic_list_speak),"",new TopbarClick(){
            @Override
            public void leftImgClick(){
                super.leftImgClick();
                finish();
            }
        });
        mTopBarView.setTitleColor(R.color.color_E8BF8F);
        // The RecyclerView must reach the presenter before the first request, so results have a
        // list to go into.
        if(mPresenter != null){mPresenter.initView(mRecyclerView);}
        // The initial call passes true for all three flags, so it also sets the second flag, which
        // the error retry passes as well.
        if(mPresenter != null){mPresenter.getSpeakTopicList(true,true,true);}

        mStateLayout.setEmptyTvContent(R.string.data_empty_default)
                .setEmptyButtonIsShow(false)
                .setErrorButtonClick(v -> {
                    if(null != mPresenter)mPresenter.getSpeakTopicList(false,true,true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

        // A refresh passes false, false, true, the same set as an empty load apart from the first
        // two flags.
        mRefreshLayou.setOnRefreshListener(refreshLayout -> {
            if(null != mPresenter)mPresenter.getSpeakTopicList(false,false,true);
        });
    }

    @Override
    public void refreshComplete() {
        mRefreshLayou.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The only caller that passes false as the third flag.
        if(null != mPresenter)mPresenter.getSpeakTopicList(false,false,false);
    }

    @Override
    public void loadMoreData(boolean isLoadMore) {
        mRefreshLayou.finishLoadMore();
        // Paging is finished now, but the enable flag changes only after 500 ms on the UI thread;
        // false stops further onLoadMore calls.
        RxScheduler.doOnUIThreadDelay(500, () -> mRefreshLayou.setEnableLoadMore(isLoadMore));
    }

    @Override
    public void showViteStatus(int type) {
        mStateLayout.setViewState(type);
    } 

    /**
     * 显示loading
     *
     */
    @Override
    public void showLoading() {
        mLoadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        mLoadingDialog.show();
    }

    /**
     * 隐藏loading
     *
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(mLoadingDialog);
    }

    /**
     * 显示信息
     *
     */
    @Override
    public void showMessage(String message) {
        // Throws on a null message before any snackbar call.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * 跳转页面
     *
     */
    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        // Throws on a null intent; otherwise ArmsUtils starts the activity.
        ArmsUtils.startActivity(intent);
    }

    /**
     * 关闭自己
     *
     */
    @Override
    public void killMyself() {
        finish();
    }
}
