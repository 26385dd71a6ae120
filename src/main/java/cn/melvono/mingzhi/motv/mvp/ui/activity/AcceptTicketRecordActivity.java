/*
 * Lists the accept-ticket records for one spu id, which gotoActivity puts into the launching
 * intent. initData reads the id, sets up the top bar, the state layout and pull-to-refresh, then
 * calls getData, which shows a loading dialog and asks the presenter for the list. The presenter
 * answers through setAdapter, showViteStatus and onRefreshComplete, and it can reload through
 * refreshView. The id is kept across recreation with the instance state.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerAcceptTicketRecordComponent;
import cn.melvono.mingzhi.motv.di.module.AcceptTicketRecordModule;
import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketRecordContract;
import cn.melvono.mingzhi.motv.mvp.presenter.AcceptTicketRecordPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.AcceptTicketRecordAdapter;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;

@Route(path = "/ticket/AcceptTicketRecordActivity")
public class AcceptTicketRecordActivity extends BaseActivity<AcceptTicketRecordPresenter> implements AcceptTicketRecordContract.View {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Dialog loadingDialog;
    private String spuId;

    /**
     * Sets the spuId extra that initData reads; a null id is passed on as is.
     */
    public static void gotoActivity(Context context, String spuId) {
        Intent intent = new Intent(context, AcceptTicketRecordActivity.class);
        intent.putExtra("spuId", spuId);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAcceptTicketRecordComponent
                .builder()
                .appComponent(appComponent)
                .acceptTicketRecordModule(new AcceptTicketRecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated page still requests the records of the same spu.
        outState.putString("spuId", spuId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart, so a restored id replaces the one initData read from the intent.
        if (savedInstanceState != null) {
            spuId = savedInstanceState.getString("spuId");
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_accept_ticket_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            spuId = getIntent().getStringExtra("spuId");
        }
        topbar.initTopbar(0, getString(R.string.accept_ticket_title), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                killMyself();
            }
        });
        // Unlike the ticket list page, the error retry has no fast-click guard, so every tap sends
        // a new request and shows a dialog.
        stateLayout.setErrorButtonClick(v -> {
            getData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).setEmptyButtonIsShow(false).setEmptyTvContent(R.string.data_empty_no_accept_ticket_record);

        // Pull-to-refresh calls the presenter without the loading dialog; the refresh header stops
        // only when onRefreshComplete calls finishRefresh.
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getAcceptTicketRecordList(spuId));

        getData();
    }

    /**
     * Only the first load and the error retry show the dialog; refreshes go straight to the
     * presenter.
     */
    private void getData() {
        showLoading();
        mPresenter.getAcceptTicketRecordList(spuId);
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

    /**
     * Attaches a fresh linear layout manager with the adapter and sets the state layout to 0, the
     * same code the ticket list page uses for its content.
     */
    @Override
    public void setAdapter(AcceptTicketRecordAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        stateLayout.setViewState(0);
    }

    @Override
    public void refreshView() {
        mPresenter.getAcceptTicketRecordList(spuId);
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    /**
     * Passes the presenter's code straight to the state layout with no range check.
     */
    @Override
    public void showViteStatus(int type) {
        stateLayout.setViewState(type);
    }
}
