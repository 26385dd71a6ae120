/*
 * Shows the detail list of given tickets for one SKU. It reads skuId from the launching intent and
 * asks the presenter for data. The presenter answers through the View methods: it hands over an
 * adapter with setAdapter, or it switches the state layout to empty or error. A loading dialog
 * goes up before each request and hideLoading closes it. The top bar's right action opens the
 * accepted-ticket history for the same skuId, and a give-ticket success event on the event bus
 * starts a fresh load.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerGivenTicketDetailComponent;
import cn.melvono.mingzhi.motv.di.module.GivenTicketDetailModule;
import cn.melvono.mingzhi.motv.mvp.contract.GivenTicketDetailContract;
import cn.melvono.mingzhi.motv.mvp.presenter.GivenTicketDetailPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.GiveTicketAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转赠的优惠券详情界面
 */
public class GivenTicketDetailActivity extends BaseActivity<GivenTicketDetailPresenter> implements GivenTicketDetailContract.View {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Key of the SKU whose tickets are listed. It stays null when the intent carries no "skuId"
     * extra, and getData then passes null to the presenter.
     */
    private String skuId;
    /**
     * Null until the first showLoading call.
     */
    private Dialog loadingDialog;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_given_ticket_detail;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerGivenTicketDetailComponent
                .builder()
                .appComponent(appComponent)
                .givenTicketDetailModule(new GivenTicketDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered before the first load so that a give-ticket success event reaching onEvent
        // reloads the list. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            skuId = getIntent().getStringExtra("skuId");
        }
        topbar.initTopbar(0, getString(R.string.give_ticket_detail), getString(R.string.accept_ticket_history), new TopbarClick() {

            @Override
            public void leftImgClick() {
                super.leftImgClick();
                killMyself();
            }

            @Override
            public void rightClick() {
                super.rightClick();
                // Without a skuId the history screen is not opened, because it is keyed by the
                // same extra.
                if(skuId != null){
                    ARouter.getInstance().build("/ticket/AcceptTicketActivity").withString("skuId", skuId).navigation(GivenTicketDetailActivity.this);
                }
            }

            @Override
            public boolean shwoDivider() {
                return true;
            }
        });
        stateLayout.setEmptyButtonClick(v -> {
            // A click that comes too soon after the previous one is tracked and otherwise ignored.
            // The tracking call runs on both paths, so each click is recorded either way.
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The empty state's button opens the main screen. This activity is not finished here,
            // so it stays on the back stack.
            ARouter.getInstance().build("/app/MainActivity").navigation(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).setErrorButtonClick(v -> {
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The error state's button retries the same request with the current skuId.
            getData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).setEmptyTvContent(R.string.data_empty_default);

        getData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept across recreation. onRestoreInstanceState reads it back under the same key.
        outState.putString("skuId", skuId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the skuId read from the intent, so later loads and the history action use
            // the saved value.
            skuId = savedInstanceState.getString("skuId");
        }
    }

    @Override
    public void showErrorView() {
        // State 2 is the one this screen uses for a failed load, and its button calls getData.
        stateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView() {
        // State 1 shows the empty text set in initData and the button that opens the main screen.
        stateLayout.setViewState(1);
    }

    @Override
    public void showLoading() {
        // Each call closes any dialog still stored, then creates a new one in the field.
        // hideLoading and onDestroy close the dialog stored last.
        if (loadingDialog != null) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    private void getData(){
        // The dialog is shown before the request is issued, and closing it is left to hideLoading.
        showLoading();
        mPresenter.getDetailData(skuId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still open when the activity goes away, then stops event
        // delivery to this instance.
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here instead of reaching the snackbar.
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
    public void setAdapter(GiveTicketAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // State 0 is set once data is bound, replacing any earlier empty or error state.
        stateLayout.setViewState(0);
    }

    @Override
    public void setGoToGiveClick(GiveTicketAdapter adapter, String skuId, int total, int availableNum, String moviePicture, String moveName) {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.code == MessageEvent.GIVE_TICKET_SUCCESS) {
            getData();
        }
    }

}
