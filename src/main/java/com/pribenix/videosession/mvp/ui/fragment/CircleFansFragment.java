/*
 * Hosts a paged list whose adapter and rows belong to the presenter. initData gives the presenter
 * the RecyclerView and asks for the first page, and the refresh layout's pull-down and pull-up
 * gestures call getFansList with different flag pairs. The presenter reports back through
 * loadMoreData, showViteStatus and refreshComplete. These stop the refresh animations and switch
 * the StateLayout, and once no more data remains they disable load-more and attach a footer. A
 * pull-down refresh re-enables load-more.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CircleFanBean;
import com.pribenix.videosession.di.component.DaggerCircleFansComponent;
import com.pribenix.videosession.mvp.contract.CircleFansContract;
import com.pribenix.videosession.mvp.presenter.CircleFansPresenter;

public class CircleFansFragment extends BaseFragment<CircleFansPresenter> implements CircleFansContract.View, OnLoadMoreListener, OnRefreshLoadMoreListener {

    /**
     * Footer shown below the list once loadMoreData reports that no more data remains; it is
     * reused across loads.
     */
    private View mFootView;
    private Dialog mLoadingDialog;
    private SmartRefreshLayout mRefreshLayout;
    private StateLayout mStateLayout;
    private RecyclerView mRecyclerView;

    public static CircleFansFragment newInstance() {
        CircleFansFragment fragment = new CircleFansFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCircleFansComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so it has no parent until the presenter attaches it.
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.default_footerview, null);
        return inflater.inflate(R.layout.fragment_circle_fans, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mStateLayout = view.findViewById(R.id.state_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (mPresenter != null) {
            // The presenter must receive the RecyclerView before the first fetch, which uses the
            // flags true and true; if mPresenter is null, both calls are skipped.
            mPresenter.initView(mRecyclerView);
            mPresenter.getFansList(true, true);
        }

        mStateLayout.setEmptyTvContent(R.string.data_empty_default)
                .setEmptyButtonIsShow(false)
                .setErrorButtonClick(view -> {
                    if (mPresenter != null) {
                        mPresenter.getFansList(true, true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // A pull-up uses the flags false and false, while a pull-down uses false and true.
            mPresenter.getFansList(false, false);
        }
    }

    @Override
    public void returnData(CircleFanBean beanList) {

    }

    @Override
    public void loadMoreData(boolean hasMore) {
        setFooterView(hasMore);
        // A page that reports no more data shows the footer and turns off load-more until the next
        // pull-down.
        if (!hasMore) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public void showViteStatus(int status) {
        mStateLayout.setViewState(status);
        // Both animations are stopped, because this may end either a pull-down or a pull-up
        // request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void refreshComplete() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showLoading() {
        mLoadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(),
                getString(R.string.loading_wait_tip));
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(mLoadingDialog);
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

    }


    private void setFooterView(boolean hasMore) {
        //初始化footerView的显示
        if (mFootView.getParent() != null) {
            ((ViewGroup) mFootView.getParent()).removeView(mFootView);
        }

        //展示footerView
        if (!hasMore && mFootView.getParent() == null) {
            // Only when no more data remains does the presenter attach the footer again; otherwise
            // it stays detached.
            mPresenter.setFooter(mFootView);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-enables load-more, which loadMoreData(false) may have switched off.
        mRefreshLayout.setEnableLoadMore(true);
        if (mPresenter != null) {
            mPresenter.getFansList(false, true);
        }
    }


}
