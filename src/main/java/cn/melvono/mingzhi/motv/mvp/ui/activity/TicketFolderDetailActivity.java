/*
 * Displays the detail list for one ticket item identified by spuId. The spuId comes from the
 * launching Intent, or from saved state after recreation. initData wires the StateLayout buttons
 * and calls getData, which shows a loading dialog and asks the presenter for the detail. The
 * presenter answers through the contract View methods: setAdapter attaches the list and switches
 * to content, showEmptyView or showErrorView switch state, and hideLoading closes the dialog.
 * Tapping the accept view in a row opens the accept-record screen for the same spuId.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.TicketFolderDetailBean;
import cn.melvono.mingzhi.motv.di.component.DaggerTicketFolderDetailComponent;
import cn.melvono.mingzhi.motv.di.module.TicketFolderDetailModule;
import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderDetailContract;
import cn.melvono.mingzhi.motv.mvp.presenter.TicketFolderDetailPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketFolderDetailAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;

/**
 * ARouter path under which other screens open this activity; callers are expected to pass the
 * "spuId" string extra.
 */
@Route(path = "/ticket/TicketFolderDetailActivity")
public class TicketFolderDetailActivity extends BaseActivity<TicketFolderDetailPresenter> implements TicketFolderDetailContract.View {
    private TopBarView topbar;
    private RecyclerView recyclerView;
    private StateLayout stateLayout;
    private Dialog loadingDialog;
    /**
     * Key for both the presenter request and the accept-record navigation; stays null when the
     * Intent carries no "spuId" extra.
     */
    private String spuId;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the Intent extra so a recreated activity can read it back
        // in onRestoreInstanceState.
        outState.putString("spuId",spuId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null bundle leaves the current spuId untouched.
        if(null != savedInstanceState) {
            spuId = savedInstanceState.getString("spuId");
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter; until this has run, getData skips the request because mPresenter is
        // null.
        DaggerTicketFolderDetailComponent
                .builder()
                .appComponent(appComponent)
                .ticketFolderDetailModule(new TicketFolderDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // These views must be found here, because initData dereferences stateLayout and topbar
        // without null checks.
        topbar=findViewById(R.id.topbar);
        recyclerView=findViewById(R.id.recycler_view);
        stateLayout=findViewById(R.id.state_layout);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no Intent, the state buttons are never wired and no first load happens; only the
        // top bar is set up.
        if (null != getIntent()) {
            if (getIntent().hasExtra("spuId")) {
                spuId = getIntent().getStringExtra("spuId");
            }

            // The empty-state button leaves this screen for the main activity instead of retrying.
            stateLayout.setEmptyButtonClick(v ->  {
                ARouter.getInstance().build("/app/MainActivity").navigation(TicketFolderDetailActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }).setErrorButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ignore repeated fast clicks
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    getData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }).setEmptyTvContent(R.string.data_empty_default);

            // First load; spuId is passed as is, so it may be null when the extra was missing.
            getData();
        }

        // The left top-bar image closes the screen.
        topbar.initTopbar(0, getString(R.string.my_ticket_detail), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
    }

    /**
     * 数据
     */
    private void getData() {
        // The dialog is shown before the request so the presenter's hideLoading call has something
        // to close.
        showLoading();
        if (mPresenter != null) {
            mPresenter.getDetailData(spuId);
        }
    }

    @Override
    public void showLoading() {
        // Keeps a retry from stacking a second dialog on top of one that is still visible.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog= LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        // Cleared so the next showLoading builds a fresh dialog instead of returning early.
        loadingDialog=null;
    }

    @Override
    public void showErrorView() {
        // The same StateLayout receives 0 in setAdapter, 1 for the empty view and 2 here for the
        // error view.
        stateLayout.setViewState(2);
    }

    @Override
    public void showEmptyView() {
        stateLayout.setViewState(1);
    }

    @Override
    public void showMessage(String message) {
        // Throws on a null message instead of showing an empty snackbar.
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
    public void whenLoadData(TicketFolderDetailBean data) {

    }

    @Override
    public void setAdapter(TicketFolderDetailAdapter adapter) {
        // A new layout manager is set on each call, so repeated calls simply replace the previous
        // adapter.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        stateLayout.setViewState(0);
        // Only clicks on tv_accept react, and only when spuId is known; the analytics point is
        // recorded after navigation starts.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if(view.getId()== R.id.tv_accept) {
                if(null != spuId){
                    ARouter.getInstance()
                            .build("/ticket/AcceptTicketRecordActivity")
                            .withString("spuId",spuId)
                            .navigation(TicketFolderDetailActivity.this);
                    PointDataUtils.getInstance().insertPointDataEntity("grzx","grzx.pj.xq","1","pj.xq.ys");

                }
            }

        });
        // Removes listeners from earlier setAdapter calls so they do not pile up on the same
        // RecyclerView.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollProgress;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollProgress += dy;
                float progress = scrollProgress/200.0f;
                progress = Math.min(progress,1f);
                progress = Math.max(0f,progress);


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        // Layout that must contain topbar, recycler_view and state_layout for initView.
        return R.layout.activity_ticket_folder_detail;
    }
}
