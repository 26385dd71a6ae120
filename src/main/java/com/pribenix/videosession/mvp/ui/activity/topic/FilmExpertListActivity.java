/*
 * Shows a paged, pull-to-refresh list of film experts; the injected presenter does the loading
 * while this activity relays UI events and renders the states it reports. Dagger supplies
 * mPresenter, initView binds the views and the load-more listener, and initData sets up the top
 * bar, hands over the RecyclerView and sends the first request. Refresh, retry, load-more and a
 * login-success event all call getExpertList with different flags. The presenter answers through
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerFilmExpertListComponent;
import com.pribenix.videosession.mvp.contract.FilmExpertListContract;
import com.pribenix.videosession.mvp.presenter.FilmExpertListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/videosession/FilmExpertListActivity")
public class FilmExpertListActivity extends BaseActivity<FilmExpertListPresenter> implements FilmExpertListContract.View, OnLoadMoreListener {

    private Dialog mLoadingDialog;
    private TopBarView mTopBarView;
    private SmartRefreshLayout mRefreshLayout;
    private StateLayout mStateLayout;
    private RecyclerView mRecyclerView;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract view, then injects
        // mPresenter.
        DaggerFilmExpertListComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_film_expert_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = findViewById(R.id.topbar);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mStateLayout = findViewById(R.id.state_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        mRefreshLayout.setOnLoadMoreListener(this);
        // With auto load-more on, scrolling to the bottom calls onLoadMore.
        mRefreshLayout.setEnableAutoLoadMore(true);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered before any request, so a login success during the first load still triggers a
        // reload; the registration is removed in onDestroy.
        EventBus.getDefault().register(this);
        mTopBarView.initTopbar(0, getString(R.string.film_expert), "",
                new TopbarClick() {
                    @Override
                    public void leftImgClick() {
                        super.leftImgClick();
                        finish();
                    }
                });
        mTopBarView.setTitleColor(R.color.color_E8BF8F);

        // Only this first request passes true as the first flag. Retry sets only the second flag,
        // while refresh and the login reload set neither. Load-more alone also passes false as the
        // third.
        if (mPresenter != null) {
            mPresenter.initView(mRecyclerView);
            mPresenter.getExpertList(true, true, true);
        }

        mStateLayout.setEmptyTvContent(R.string.data_empty_default)
            .setEmptyButtonIsShow(false)
            .setErrorButtonClick(view -> {
                if (mPresenter != null) {
                    mPresenter.getExpertList(false, true, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.getExpertList(false, false, true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Reloads the same way as pull-to-refresh when a login succeeds; other event codes are
        // ignored.
        if (messageEvent.code == MessageEvent.LOGIN_SUCCESS && mPresenter != null) {
            mPresenter.getExpertList(false, false, true);
        }
    }

    @Override
    public void refreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getExpertList(false, false, false);
        }
    }

    @Override
    public void loadMoreData(boolean isLoadMore) {
        // Load-more is enabled or disabled first, and only then is the footer's loading state
        // closed.
        mRefreshLayout.setEnableLoadMore(isLoadMore);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showViteStatus(int viewState) {
        mStateLayout.setViewState(viewState);
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and keeps only the latest one, which is the one
        // hideLoading closes.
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
        // A null message or intent fails here, before reaching ArmsUtils.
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
