/*
 * Lists the user's crowd entries in a RecyclerView backed by the mutable mCrowdlist. The first
 * load and the state-view retry call getCrowdList(false); pull-to-refresh and the adapter's
 * countdown callback call getCrowdList(true); load-more calls getCrowdListOld. The presenter
 * answers by clearing the list through crowdRefresh and appending typed MultipleItemBean rows
 * through the three crowdlist callbacks, each of which ends the matching refresh or load-more
 * indicator. Empty, error and similar states are shown through showViteStatus on a StateView.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.Crowd;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.di.component.DaggerCrowdfundingListComponent;
import com.pribenix.videosession.mvp.contract.CrowdfundingListContract;
import com.pribenix.videosession.mvp.presenter.CrowdfundingListPresenter;
import com.pribenix.videosession.mvp.ui.adapter.CrowdfuningAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 包场列表
 */
@Route(path = "/videosession/CrowdfundingListActivity")
public class CrowdfundingListActivity extends BaseActivity<CrowdfundingListPresenter> implements CrowdfundingListContract.View,
        OnRefreshLoadMoreListener, StateView.OnStateViewListener {

    private TopBarView mTopBarView;
    private RecyclerView mRecyclerView;
    /**
     * The adapter receives this same list instance, so rows are changed by mutating it and then
     * calling notifyAdapter.
     */
    private List<MultipleItemBean> mCrowdlist = new ArrayList<>();
    private CrowdfuningAdapter mCrowdfuningAdapter;
    private Dialog loadingDialog;
    private SmartRefreshLayout mSmartRefreshLayout;
    private StateView mStateView;
    long time1;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCrowdfundingListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        time1 = System.currentTimeMillis();
    }

    @Override
    public int getLayoutId( Bundle savedInstanceState) {
        return R.layout.activity_crowdfunding_list;
    }

    @Override
    public void initView( Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = (TopBarView) findViewById(R.id.topbar);
        mTopBarView.initTopbar(R.drawable.ic_back, "我的特约", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        mSmartRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView =(RecyclerView)findViewById(R.id.recycler_view);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // StateView wraps the placeholder view; its retry action comes back to stateRefresh.
        mStateView = new StateView(findViewById(R.id.stateview));
        mStateView.setStateListener(this);
        initAdapter();
    }

    @Override
    public void initData( Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.getCrowdList(false);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this,
                getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(this, loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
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
        finish();
    }

    /**
     * Each step is guarded, so repeat calls keep the existing layout manager, adapter and
     * callback. The countdown callback requests a list refresh through getCrowdList(true).
     */
    public void initAdapter() {
        if (mRecyclerView.getLayoutManager() == null) {
            LinearLayoutManager llm = new LinearLayoutManager(getBaseContext());
            mRecyclerView.setLayoutManager(llm);
        }
        if (mCrowdfuningAdapter == null) {
            mCrowdfuningAdapter = new CrowdfuningAdapter(CrowdfundingListActivity.this, mCrowdlist);
            mCrowdfuningAdapter.setOnTimeDownCallback(() -> {
                if (mPresenter != null) {
                    mPresenter.getCrowdList(true);
                }
            });
        }
        if(mRecyclerView.getAdapter()==null){
            mRecyclerView.setAdapter(mCrowdfuningAdapter);
        }
    }

    public void notifyAdapter() {
        if (mCrowdfuningAdapter != null) {
            mCrowdfuningAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stateRefresh() {
        if (mPresenter != null) {
                mPresenter.getCrowdList(false);
        }
    }

    @Override
    public void showViteStatus(int viteStaus) {
        // State 3 is applied only while the list is empty, so rows already shown stay visible.
        // State 2 first sets the empty tip text and hides the state view's refresh control. Every
        // other value is applied directly.
        if (viteStaus == 3) {
            if (CollectionsUtils.isEmpty(mCrowdlist)) {
                mStateView.setViewState(viteStaus);
            }
        } else {
            if(viteStaus ==2) {
                mStateView.setDataEmptyTips("您还没有参加任何特约活动");
                mStateView.hideDataRefresh();
            }
            mStateView.setViewState(viteStaus);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getCrowdList(true);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Without a network connection the request is skipped, and finishLoadMore is still called
        // so the footer stops loading.
        if (!NetUtils.isAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mSmartRefreshLayout.finishLoadMore();
            return;
        }
        if (mPresenter != null) {
            mPresenter.getCrowdListOld();
        }
    }

    @Override
    public void crowdRefresh() {
        // The backing list is cleared and the adapter notified at once.
        mCrowdlist.clear();
        notifyAdapter();
    }

    @Override
    public void crowdlistNofinish(List<Crowd> data) {
        // The refresh indicator is stopped before the empty check, so an empty result still ends
        // the refresh.
        mSmartRefreshLayout.finishRefresh();
        if (CollectionsUtils.isEmpty(data)) {
            return;
        }
        for (int i =0;i<data.size();i++){
            // Each crowd is wrapped with item type 258 and appended after any rows already
            // present.
            mCrowdlist.add(new MultipleItemBean(258,data.get(i)));
        }
        // The countdowns are cleared and then registered again for just this batch.
        mCrowdfuningAdapter.clearMessageCountDown();
        mCrowdfuningAdapter.addCountDown(data);
        notifyAdapter();
    }

    @Override
    public void crowdlistfinish(List<Crowd> data) {
        // Ends the refresh indicator, even for an empty result, in which case no header row is
        // added either.
        mSmartRefreshLayout.finishRefresh();
        if (CollectionsUtils.isEmpty(data)) {
            return;
        }
        // One header row of type 257 goes before the entries, so three crowds append four rows.
        // The countdowns are added to the existing ones, not reset.
        mCrowdlist.add(new MultipleItemBean(257,"历史约场"));
        for (int i =0;i<data.size();i++){
            mCrowdlist.add(new MultipleItemBean(259,data.get(i)));
        }
        mCrowdfuningAdapter.addCountDown(data);
        notifyAdapter();
    }

    @Override
    public void crowdlistfinishOld(List<Crowd> data) {
        // Older entries are appended as type 259 rows, with no header and no countdown
        // registration; an empty page only ends the load-more indicator.
        mSmartRefreshLayout.finishLoadMore();
        if (CollectionsUtils.isEmpty(data)) {
            return;
        }
        for (int i =0;i<data.size();i++){
            mCrowdlist.add(new MultipleItemBean(259,data.get(i)));
        }
        notifyAdapter();
    }
}
