/*
 * Shows a paged, pull-to-refresh list of immersive topics; the injected presenter does the loading
 * while this activity forwards UI events and renders the states it reports. Dagger supplies
 * mPresenter, initView binds the views and the load-more listener, and initData sets up the top
 * bar, hands over the RecyclerView and sends the first request. Refresh, error retry and load-more
 * each call getImmersiveTopicList with their own flags. The presenter answers through
 * refreshComplete, loadMoreData and showViteStatus.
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
import com.pribenix.videosession.di.component.DaggerImmersiveTopicListComponent;
import com.pribenix.videosession.mvp.contract.ImmersiveTopicListContract;
import com.pribenix.videosession.mvp.presenter.ImmersiveTopicListPresenter;

@Route(path = "/videosession/ImmersiveTopicListActivity")
public class ImmersiveTopicListActivity extends BaseActivity<ImmersiveTopicListPresenter> implements ImmersiveTopicListContract.View, OnLoadMoreListener {

    private Dialog mLoadingDialog;
    private TopBarView mTopBarView;
    private SmartRefreshLayout mRefreshLayout;
    private StateLayout mStateLayout;
    private RecyclerView mRecyclerView;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Binds this activity as the contract view and injects mPresenter.
        DaggerImmersiveTopicListComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_immersive_topic_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = findViewById(R.id.topbar);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mStateLayout = findViewById(R.id.state_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        mRefreshLayout.setOnLoadMoreListener(this);
        // With auto load-more on, reaching the end of the list calls onLoadMore.
        mRefreshLayout.setEnableAutoLoadMore(true);

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mTopBarView.initTopbar(0, getString(R.string.topic_list_immersive), "",
                new TopbarClick() {
                    @Override
                    public void leftImgClick() {
                        super.leftImgClick();
                        finish();
                    }
                });
        mTopBarView.setTitleColor(R.color.color_E8BF8F);

        // Only this first request passes true as the first flag. Retry sets only the second flag,
        // and refresh and load-more set neither. Load-more alone also passes false as the third.
        if (mPresenter != null) {
            mPresenter.initView(mRecyclerView);
            mPresenter.getImmersiveTopicList(true, true, true);
        }

        // The empty state hides its button, and the error button retries the list and is tracked
        // as a click.
        mStateLayout.setEmptyTvContent(R.string.data_empty_default)
            .setEmptyButtonIsShow(false)
            .setErrorButtonClick(view -> {
                if (mPresenter != null) {
                    mPresenter.getImmersiveTopicList(false, true, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.getImmersiveTopicList(false, false, true);
            }
        });

    }

    @Override
    public void refreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getImmersiveTopicList(false, false, false);
        }
    }

    @Override
    public void loadMoreData(boolean isLoadMore) {
        // The footer closes at once, but enabling or disabling further loads waits 500 ms on the
        // UI thread. A false value therefore stops further loads only after that delay.
        mRefreshLayout.finishLoadMore();
        RxScheduler.doOnUIThreadDelay(500, () -> mRefreshLayout.setEnableLoadMore(isLoadMore));
    }

    @Override
    public void showViteStatus(int viewState) {
        mStateLayout.setViewState(viewState);
    }

    @Override
    public void showLoading() {
        // Each call replaces the stored dialog, and hideLoading closes only the latest one.
        mLoadingDialog = LoadingDialogUtils
            .getInstance()
            .createLoadingDialog(this,
                getString(R.string.loading_wait_tip));
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String message) {
        // Null arguments are rejected before the snackbar is shown or the activity is started.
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
