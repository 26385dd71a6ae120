/*
 * Shows the user's orders as a paged list, with pull-to-refresh, load-more and an empty or error
 * state view. Loading is driven by the presenter: getOrderList(true) is used for the first load,
 * for refresh and for the error retry, and getOrderList(false) is used for load-more. The
 * presenter calls back setAdapter to supply the list adapter, showViteStatus to switch the state
 * layout, and the refresh and load-more completion methods to stop the spinners. The no-more-data
 * callbacks turn the footer on and off. Tapping an item's unfold control expands that order and
 * collapses all the others.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.OrderBean;
import cn.melvono.mingzhi.motv.di.component.DaggerOrderComponent;
import cn.melvono.mingzhi.motv.di.module.OrderModule;
import cn.melvono.mingzhi.motv.mvp.contract.OrderContract;
import cn.melvono.mingzhi.motv.mvp.presenter.OrderPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.OrderAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;

/**
 * 所有订单
 */
@Route(path = "/ticket/OrderActivity")
public class OrderActivity extends BaseActivity<OrderPresenter> implements OrderContract.View, BaseQuickAdapter.OnItemChildClickListener, OnLoadMoreListener {
    private TopBarView topbar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    private Dialog loadingDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Unlike some other screens, the view is passed through an OrderModule built with this
        // activity, and injecting the component sets mPresenter.
        DaggerOrderComponent
                .builder()
                .appComponent(appComponent)
                .orderModule(new OrderModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_order; //设置当前的Activity的界面
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        // Passes 0 as the left image, and the left click still finishes the activity.
        topbar.initTopbar(0, getString(R.string.my_all_order), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        // The empty state shows only its text and no button. The error button reloads from the
        // start, the same as a pull-to-refresh.
        stateLayout.setEmptyTvContent(R.string.data_no_order)
                .setEmptyButtonIsShow(false)
                .setErrorButtonClick(v -> {
                    if (mPresenter != null) {
                        mPresenter.getOrderList(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        // A pull-to-refresh always asks for the first page. onRefreshComplete is the call that
        // stops the spinner.
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getOrderList(true));
        // The loading dialog is opened before the first request, and hideLoading is what closes
        // it.
        showLoading();
        if (mPresenter != null) {
            mPresenter.getOrderList(true);
        }
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more is enabled from the start. onNoLoadMoreData and onIsLoadMoreData then toggle
        // whether the footer keeps requesting more pages.
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void showViteStatus(int status) {
        // Passes the presenter's status straight to the state layout, so the values are whatever
        // StateLayout defines.
        stateLayout.setViewState(status);
    }

    @Override
    public void showLoading() {
        // Each call replaces the stored dialog, so hideLoading closes only the most recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, this.getResources().getString(R.string.loading_wait_tip));
        loadingDialog.show();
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

    @Override
    public void setAdapter(OrderAdapter adapter) {
        // The adapter comes from the presenter. The activity only adds a vertical layout manager
        // and routes child clicks back to itself.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Works like an accordion. For example, with rows 0 to 2 and row 1 open, tapping row 2
        // closes row 1 and opens row 2; tapping row 2 again closes it.
        if (view.getId() == R.id.ll_unfold) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (i != position) {
                    ((OrderBean) adapter.getData().get(i)).setUnfold(false);
                }
            }
            ((OrderBean) adapter.getData().get(position)).setUnfold(!((OrderBean) adapter.getData().get(position)).isUnfold());
            // Refreshes every row, because the loop may have collapsed rows other than the one
            // tapped.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the "me_order" page with 0 in the third argument on resume; onPause sends 1 for
        // the same page.
        BaseSystemUtils.pageStatistics(this, 0, 0, "me_order");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseSystemUtils.pageStatistics(this, 0, 1, "me_order");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            // Passes false so the presenter continues the existing list instead of restarting it.
            mPresenter.getOrderList(false);
        }
    }

    @Override
    public void onLoadMoreComplete() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNoLoadMoreData() {
        // The presenter calls this when there are no more pages, so further load-more gestures
        // stop.
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onIsLoadMoreData() {
        // Clears the no-more state, for example after a refresh finds more pages again.
        refreshLayout.setNoMoreData(false);
    }
}
