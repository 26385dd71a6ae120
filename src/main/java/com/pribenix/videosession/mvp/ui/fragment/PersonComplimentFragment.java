/*
 * Shows the personal-center list of received likes as a vertical RecyclerView inside a
 * pull-to-refresh layout, which sits inside a state layout. Dagger injects the presenter, which
 * owns the adapter and the paging, while the fragment forwards gestures to it and applies what it
 * reports back. A first load runs in initData and again from the error-state button; pull-down
 * reloads the list and pull-up asks for the next page. The presenter answers through
 * setRecyclerAdapter, showViewStatus, setEnableLoadMoreStatus and onRefreshComplete, and can wrap
 * its work in the loading dialog.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerPersonComplimentComponent;
import com.pribenix.videosession.mvp.contract.PersonComplimentContract;
import com.pribenix.videosession.mvp.presenter.PersonComplimentPresenter;
import com.pribenix.videosession.mvp.ui.adapter.ComplimentRecyclerAdapter;

/**
 * 个人中心--点赞列表
 */

public class PersonComplimentFragment extends BaseFragment<PersonComplimentPresenter> implements PersonComplimentContract.View, OnRefreshLoadMoreListener, StateView.OnStateViewListener {



    private StateLayout mStateLayout;
    private SmartRefreshLayout mRefreshlayout;
    private RecyclerView mComplimentRecycler;

    private Dialog loadingDialog;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component and this view, then injects
        // mPresenter; initData relies on this having run first.
        DaggerPersonComplimentComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_person_compliment, container, false);
        mStateLayout = view.findViewById(R.id.compliment_state_layout);
        mRefreshlayout = view.findViewById(R.id.refreshlayout);
        mComplimentRecycler = view.findViewById(R.id.compliment_recycler);

        // The list scrolls vertically; no adapter is set here, because it arrives later through
        // setRecyclerAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mComplimentRecycler.setLayoutManager(linearLayoutManager);

        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mRefreshlayout.setOnRefreshLoadMoreListener(this);
        // The adapter is prepared before the first load so results have a list to land in; the
        // initial load passes false, while a pull-down passes true.
        mPresenter.initRecyclerAdapter();
        mPresenter.getRefreshComplimentList(false);

        // The empty state shows only a text with no button, and the error state's button repeats
        // the same first load as initData.
        mStateLayout.setEmptyButtonIsShow(false)
                .setEmptyTvContent("当前没有赞~")
                .setErrorButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.getRefreshComplimentList(false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }

    @Override
    public void setRecyclerAdapter(ComplimentRecyclerAdapter recyclerAdapter) {
        // Attaching the adapter and then notifying it makes any items it already holds appear at
        // once.
        mComplimentRecycler.setAdapter(recyclerAdapter);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getLoadMoreComplimentList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more is turned back on before a fresh load, since the presenter may have switched
        // it off through setEnableLoadMoreStatus for the previous list.
        mRefreshlayout.setEnableLoadMore(true);
        mPresenter.getRefreshComplimentList(true);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull-to-refresh or load-more animation; the list content is handled through the
        // adapter.
        mRefreshlayout.finishRefresh();
        mRefreshlayout.finishLoadMore();
    }

    @Override
    public void showViewStatus(int resultCode) {
        // The result code goes unchanged to the state layout, which chooses the view to show from
        // it.
        mStateLayout.setViewState(resultCode);
    }

    @Override
    public void setEnableLoadMoreStatus(boolean isEnable) {
        mRefreshlayout.setEnableLoadMore(isEnable);
    }

    @Override
    public void showLoading() {
        // A new dialog is made on each call and kept in the field, so hideLoading closes the one
        // shown most recently.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(getActivity(), getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void stateRefresh() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Fails fast on a null message before it is shown as a snackbar.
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
}
