/*
 * Lists the accepted tickets for one sku id passed in the launching intent. initData reads the id,
 * sets up the top bar and the state layout, then calls getData, which shows a loading dialog and
 * asks the presenter for the list. The presenter answers through setAdapter, showEmptyView or
 * showErrorView, which switch the StateLayout to 0, 1 or 2 respectively. The id is saved and
 * restored with the instance state so that a recreated page can still request the same list, and
 * onResume and onPause send page statistics under one key.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerAcceptTicketComponent;
import cn.melvono.mingzhi.motv.di.module.AcceptTicketModule;
import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketContract;
import cn.melvono.mingzhi.motv.mvp.presenter.AcceptTicketPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.AcceptTicketAdapter;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ScreentUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;

@Route(path = "/ticket/AcceptTicketActivity")
public class AcceptTicketActivity extends BaseActivity<AcceptTicketPresenter> implements AcceptTicketContract.View {
    /**
     * Filled by ButterKnife from the layout ids; they are used directly in initData.
     */
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Holds only the dialog most recently created by showLoading; hideLoading and onDestroy close
     * this reference.
     */
    private Dialog loadingDialog;
    private String skuId;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAcceptTicketComponent
                .builder()
                .appComponent(appComponent)
                .acceptTicketModule(new AcceptTicketModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity can ask for the same sku's tickets.
        outState.putString("skuId", skuId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so a restored id replaces the value read from the
        // intent earlier.
        if (savedInstanceState != null) {
            skuId = savedInstanceState.getString("skuId");
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_accept_ticket;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // skuId stays null when the extra is absent, and that null is passed to the presenter
            // as it is.
            skuId = getIntent().getStringExtra("skuId");
        }
        // The status bar uses the same dark colour as the top bar background set below.
        ScreentUtils.setStatusBar(this, "#1b1b1b");
        topbar.initTopbar(0, getString(R.string.accepted_ticket_title), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                killMyself();
            }

            // Returning true asks the top bar to show its divider line.
            @Override
            public boolean shwoDivider() {
                return true;
            }
        });
        topbar.setBgColor(R.color.color_1b1b1b);
        // The last call in this chain hides the empty button, so this handler runs only if that
        // button is shown again; fast repeated clicks are tracked and ignored.
        stateLayout.setEmptyButtonClick(v -> {
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Nav.toMainWithFLag(this, "loginActivity");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).setErrorButtonClick(v -> {
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            getData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).setEmptyTvContent(R.string.data_empty_accept_ticket2).setEmptyButtonIsShow(false);

        getData();
    }

    /**
     * Shows the dialog before asking the presenter; it stays open until hideLoading is called.
     */
    private void getData() {
        showLoading();
        mPresenter.getAcceptTicketList(skuId);
    }

    @Override
    public void setAdapter(AcceptTicketAdapter adapter) {
        // Each call attaches a new linear layout manager and the given adapter, then switches the
        // state layout to 0.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        stateLayout.setViewState(0);
    }

    @Override
    public void showErrorView() {
        stateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView() {
        stateLayout.setViewState(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the page is destroyed while a request is still showing it.
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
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

    @Override
    protected void onResume() {
        super.onResume();
        // "show_free_received" is sent with a second flag of 0 here and 1 in onPause.
        BaseSystemUtils.pageStatistics(this, 0, 0, "show_free_received");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseSystemUtils.pageStatistics(this, 0, 1, "show_free_received");
    }
}
