/*
 * Shows a pull-to-refresh list with automatic load-more, and hands all data work to
 * CircleScenePresenter. The fragment passes its RecyclerView to the presenter, which installs the
 * adapter, and then asks for data through getCircleLikeScene with three boolean flags that change
 * with the trigger. The presenter answers through the view contract: refreshComplete and
 * showViteStatus stop the refresh and load-more animations, and loadMoreData switches load-more on
 * or off and sets the end-of-list footer. initData and every callback use the views found in
 * onViewCreated, so they depend on it having run first.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.pribenix.videosession.di.component.DaggerCircleSceneComponent;
import com.pribenix.videosession.mvp.contract.CircleSceneContract;
import com.pribenix.videosession.mvp.presenter.CircleScenePresenter;

/**
 * One onLoadMore method serves both listener interfaces, so load-more requests take a single path.
 */
public class CircleSceneFragment extends BaseFragment<CircleScenePresenter> implements CircleSceneContract.View, OnLoadMoreListener, OnRefreshLoadMoreListener {
    /**
     * A new dialog is created and stored on each showLoading call, and hideLoading closes only the
     * most recent one.
     */
    private Dialog mLoadingDialog;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The footer is inflated with no parent. setFooterView can then detach it and hand it to the
     * presenter again each time the end of the list is reached.
     */
    private View mFootView;
    private StateLayout mStateLayout;
    public static CircleSceneFragment newInstance() {
        return new CircleSceneFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injection sets mPresenter. The view(this) binding is how the presenter gets this
        // fragment as its View.
        DaggerCircleSceneComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The footer is inflated again on every initView call, so a recreated view gets a new
        // footer and not one still attached to an old list.
        mFootView = LayoutInflater.from(getContext()).inflate(R.layout.default_footerview, null);
        return inflater.inflate(R.layout.fragment_circle_scene, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mStateLayout = view.findViewById(R.id.state_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Auto load-more fires onLoadMore when the list reaches the bottom. Footer-follow keeps
        // the footer just after the last item once there is no more data.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // If injection did not set a presenter, nothing loads, but the state layout below is still
        // set up.
        if (mPresenter != null) {
            mPresenter.initView(mRecyclerView);
            // Only this first load passes true as the first flag. Error retry passes (false, true,
            // true), pull-down refresh passes (false, false, true) and load-more passes (false,
            // false, false).
            mPresenter.getCircleLikeScene(true,true, true);
        }

        // In the empty state the default text shows with no button. The error state's button
        // repeats the load.
        mStateLayout.setEmptyTvContent(R.string.data_empty_default)
                .setEmptyButtonIsShow(false)
                .setErrorButtonClick(v -> {
                    if (mPresenter != null) {
                        mPresenter.getCircleLikeScene(false,true, true);
                    }
                    // Reports the click to analytics after the retry has been requested.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    @Override
    public void refreshComplete() {
        // Only the refresh animation stops here. showViteStatus is the callback that also ends
        // load-more.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            //上拉加载
            mPresenter.getCircleLikeScene(false,false, false);
        }
    }

    @Override
    public void loadMoreData(boolean loadMore) {
        // Passing false turns load-more off, so auto-load-more stops firing. Only onRefresh turns
        // it back on.
        if(!loadMore) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        setFooterView(loadMore);
    }

    @Override
    public void showViteStatus(int status) {
        mStateLayout.setViewState(status);
        // Both animations are finished because the status may come from either gesture.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showLoading() {
        mLoadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    private void setFooterView(boolean loadMore) {
        // A View can have only one parent, and adding a view that still has one throws. So the
        // footer is always detached before it can be attached again.
        if (mFootView.getParent() != null) {
            ((ViewGroup) mFootView.getParent()).removeView(mFootView);
        }

        if (!loadMore) {
            if(mFootView.getParent() ==null){
                // The presenter gets the footer only when there is no more data, so the "no more"
                // footer shows just at the real end of the list.
                mPresenter.setFooter(mFootView);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Turns load-more back on, since loadMoreData(false) may have switched it off on an
        // earlier page.
        mRefreshLayout.setEnableLoadMore(true);
        if (mPresenter != null) {
            mPresenter.getCircleLikeScene(false,false, true);
        }
    }

    /**
     * Data passed in through setData is ignored here.
     */
    @Override
    public void setData(@Nullable Object data) {

    }
}
