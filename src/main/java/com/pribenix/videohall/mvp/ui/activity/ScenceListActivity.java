/*
 * Shows a pull-to-refresh, load-more list of completed room records for one room type read from
 * the launching intent. initView reads the extras and finds the views. initData then builds the
 * adapter and calls the presenter's setRoomType before the first getScenceCompletedList, so each
 * request carries the type. Replies come back through setCompletedList, setCompletedListMore or
 * setCompletedListFail, which change mList and stop the refresh layout's indicators.
 */
package com.pribenix.videohall.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BarUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.RoomCompletedList;
import com.pribenix.videohall.di.component.DaggerScenceListComponent;
import com.pribenix.videohall.mvp.contract.ScenceListContract;
import com.pribenix.videohall.mvp.presenter.ScenceListPresenter;
import com.pribenix.videohall.mvp.ui.adapter.ScenceListAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/videohall/ScenceListActivity")
public class ScenceListActivity extends BaseActivity<ScenceListPresenter> implements ScenceListContract.View ,OnRefreshLoadMoreListener {

    /**
     * Builds this screen's component with the app component and this activity as the view, then
     * injects it, which is how mPresenter gets set.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerScenceListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    //设置状态栏颜色
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, R.color.color_161616);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_scence_list;
    }

    private View mTopbarBack;
    private TextView mTopbarTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * The extras are read first so that mTitle is ready for the title view. This activity handles
     * both the refresh and the load-more events of the layout.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getIntentExtra();
        mTopbarBack=findViewById(R.id.topbar_back);
        mTopbarTitle=findViewById(R.id.topbar_title);
        mRefreshLayout=findViewById(R.id.refreshlayout);
        mRecyclerView=findViewById(R.id.recyclerview);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mTopbarTitle.setText(mTitle);
        // Closes the screen, then reports the click to the analytics tracker.
        mTopbarBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Uses mRecyclerView, so initView must have run first. The first load passes true, while
     * pull-to-refresh passes false.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        if(mPresenter != null) {
            mPresenter.setRoomType(mRoomType);
            mPresenter.getScenceCompletedList(true);
        }
    }

    private String mTitle;
    private String mRoomType;
    /**
     * A missing extra becomes an empty string. With no intent at all, both fields stay null.
     */
    private void getIntentExtra() {
        if(getIntent() == null) {
            return;
        }

        if(getIntent().hasExtra("title")) {
            mTitle=getIntent().getStringExtra("title");
        }else {
            mTitle="";
        }
        if(getIntent().hasExtra("room_type")) {
            mRoomType=getIntent().getStringExtra("room_type");
        }else {
            mRoomType="";
        }
    }

    private Dialog loadingDialog;
    /**
     * Each call makes a new dialog and keeps only the latest one in loadingDialog for hideLoading
     * to close.
     */
    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance()
                .createLoadingDialog(this, getString(R.string.loading_wait_tip));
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

    private ScenceListAdapter mAdapter;
    private List<RoomCompletedList.RoomHistory> mList=new ArrayList<>();
    /**
     * The layout manager and the adapter are made only on the first call, so a repeat call reuses
     * them. The adapter is built over mList.
     */
    private void initAdapter() {
        if(mRecyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
        }
        if(mAdapter == null) {
            mAdapter = new ScenceListAdapter(mList);
            mAdapter.bindToRecyclerView(mRecyclerView);
        }
        mRecyclerView.setAdapter(mAdapter);

    }

    private void refreshAdapter(){
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if(mPresenter != null) {
            mPresenter.getScenceCompletedList(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if(mPresenter != null) {
            mPresenter.getScenceCompletedListMore();
        }
    }

    /**
     * The refresh indicator stops before the checks, so a null or empty result still ends it, but
     * then returns with the old rows kept. Otherwise mList is emptied and refilled, and load-more
     * is turned on only when getIsEnd() is 1. For example, an isEnd of 0 turns it off.
     */
    @Override
    public void setCompletedList(RoomCompletedList data) {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        if(data == null || CollectionsUtils.isEmpty(data.getList())) {
            return;
        }

        mList.clear();
        mRefreshLayout.setEnableLoadMore(data.getIsEnd()==1);
        mList.addAll(data.getList());
        refreshAdapter();
    }

    /**
     * Works like setCompletedList, but appends the rows to mList and stops the load-more indicator
     * instead of the refresh one.
     */
    @Override
    public void setCompletedListMore(RoomCompletedList data) {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
        if(data == null || CollectionsUtils.isEmpty(data.getList())) {
            return;
        }
        mRefreshLayout.setEnableLoadMore(data.getIsEnd()==1);
        mList.addAll(data.getList());
        refreshAdapter();
    }

    /**
     * Stops both indicators, because a failure does not say which request it came from; mList is
     * left unchanged.
     */
    @Override
    public void setCompletedListFail() {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }
}
