/*
 * Shows the user's ticket history list. initData sets up the top bar, wires the error-state retry
 * button and asks the presenter for data, and the presenter answers through the view methods
 * below. refreshData builds a new adapter for each result, while showEmptyView, showErrorView and
 * showLoading only switch the state layout. Tapping a child view in a row toggles that row's
 * unfold flag, and collapses the other rows first when the tapped row's view type is 1.
 */
package com.pribenix.videohall.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.TicketLogBean;
import com.pribenix.videohall.di.component.DaggerTicketLogComponent;
import com.pribenix.videohall.di.module.TicketLogModule;
import com.pribenix.videohall.mvp.contract.TicketLogContract;
import com.pribenix.videohall.mvp.presenter.TicketLogPresenter;
import com.pribenix.videohall.mvp.ui.adapter.TicketLogAdapter;

import java.util.List;

/**
 * Description：我的影票记录页面
 */
@Route(path = "/videohall/TicketLogActivity")
public class TicketLogActivity extends BaseActivity<TicketLogPresenter> implements TicketLogContract.View, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private StateLayout mStateLayout;
    private RecyclerView mTicketLogRecycler;
    private TopBarView mTopBar;
    private TicketLogAdapter mAdapter;
    /**
     * Set to the current time on every resume.
     */
    private long startTime;
    private long stopTime;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTicketLogComponent
                .builder()
                .appComponent(appComponent)
                .ticketLogModule(new TicketLogModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ticket_log_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTicketLogRecycler = findViewById(R.id.ticket_log_recycler);
        mTopBar = findViewById(R.id.ticket_log_top_bar);
        mStateLayout = findViewById(R.id.ticket_log_state_layout);
        // The empty state shows the ticket-log message with no button, so an empty list offers no
        // action.
        mStateLayout.setEmptyTvContent(R.string.empty_mobile_ticketlog);
        mStateLayout.setEmptyButtonIsShow(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mTicketLogRecycler.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTopBar.initTopbar(0, "影票记录", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }
        });

        mStateLayout.setErrorButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isFastClick reports as a rapid repeat is still tracked, but it starts
                // no second reload.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Retry reruns the same presenter fetch that initData issues on the first load.
                mPresenter.getTicketLogData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        String call = getString(R.string.my_about_us);
        String phone = "&";
        call = String.format(call, phone);
        mPresenter.getTicketLogData();
    }

    @Override
    public void refreshData(List<TicketLogBean> bean) {
        // Leaves whatever state the layout was in, such as loading, before the rows are attached.
        // A new adapter is built for every result, so the fold flags live only on the beans in the
        // passed list.
        mStateLayout.setViewState(0);
        mAdapter = new TicketLogAdapter(bean);
        // Child clicks inside rows go to onItemChildClick below.
        mAdapter.setOnItemChildClickListener(this);
        mTicketLogRecycler.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView() {
        mStateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView() {
        mStateLayout.setViewState(1);
    }

    @Override
    public void showLoading() {
        mStateLayout.setViewState(3);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Example: rows 0 to 2 and a tap on row 1 whose view type is 1 set isUnfold to false on
        // rows 0 and 2, then flip row 1. If row 1's type is not 1, only row 1 flips and the other
        // rows keep their state.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (i != position && adapter.getItemViewType(position) == 1) {
                ((TicketLogBean) adapter.getData().get(i)).isUnfold = false;
            }
        }
        ((TicketLogBean) adapter.getData().get(position)).isUnfold = !((TicketLogBean) adapter.getData().get(position)).isUnfold;
        // Redraws every row, because more than one row's flag may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        // A null message or intent fails the precondition check before it reaches the snackbar or
        // the launcher.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }
}
