/*
 * Ticket stub screen. It looks up its top bar, list, pull-to-refresh container and state layout,
 * then asks the presenter for stub data once at start and again on each pull to refresh.
 */
package com.pribenix.videohall.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videohall.R;
import com.pribenix.videohall.mvp.presenter.TicketStubPresenter;

@Route(path = "/videohall/TicketStubActivity")
public class TicketStubActivity extends BaseActivity<TicketStubPresenter> {


    private TopBarView topbar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ticket_stub_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        stateLayout = findViewById(R.id.state_layout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must already have run, because this listener goes on the refresh layout that
        // initView looked up. A pull and the first load both call the same presenter fetch.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getTicketStubData();
        });
        mPresenter.getTicketStubData();
    }
}
