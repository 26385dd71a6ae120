/*
 * Shows the user's tickets as a paged list, with pull-to-refresh and load-more, and uses a
 * StateLayout for the empty and error states. The presenter drives it: getTicketFolderList(true)
 * reloads from the first page, and false fetches the next one. The presenter reports back through
 * setAdapter, the refresh and load-more completion callbacks, the no-more-data toggles and
 * showViteStatus. The top bar's right button opens orders for a logged-in user and otherwise sends
 * them to sign in. Time spent on the page is measured from onResume to onStop.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.TicketFolderBean;
import cn.melvono.mingzhi.motv.di.component.DaggerTicketFolderComponent;
import cn.melvono.mingzhi.motv.di.module.TicketFolderModule;
import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderContract;
import cn.melvono.mingzhi.motv.mvp.presenter.TicketFolderPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketFolderAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.StateLayout;

@Route(path = "/ticket/TicketFolderActivity")
public class TicketFolderActivity extends BaseActivity<TicketFolderPresenter> implements TicketFolderContract.View, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    private TopBarView topbar;
    private Dialog loadingDialog;
    /**
     * startTime is reset on every resume and stopTime on every stop, and the two are reported
     * together in onStop.
     */
    private long startTime, stopTime;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTicketFolderComponent
                .builder()
                .appComponent(appComponent)
                .ticketFolderModule(new TicketFolderModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ticket_folder;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        stateLayout = findViewById(R.id.state_layout);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The right button opens the order list when a user is logged in. Otherwise it opens phone
        // authentication with fromWhere 2 when that is enabled, or the login screen with the same
        // source value 2.
        topbar.initTopbar(0, getString(R.string.my_ticket_folder), getString(R.string.my_all_order), new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
                if (LoginUtil.haveUser()) {
                    //点击进入到我的订单种
                    ARouter.getInstance().build("/ticket/OrderActivity").navigation(TicketFolderActivity.this);
                } else {
                    if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                        ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                    } else {
                        Nav.toLogin(getBaseContext(), 2);
                    }
                }
            }
        });
        // The empty state offers a button that returns to the main screen with the "to_buy" flag.
        // The error state's button retries through refreshView.
        stateLayout.setEmptyTvContent(R.string.data_no_ticket).setEmptyButtonIsShow(true).setEmptyButtonContent(R.string.go_to_buy_ticket)
                .setEmptyButtonClick(view -> {
                    Nav.toMainWithFLag(this, "to_buy");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }).setEmptyIvRes(R.drawable.img_ticketsblank)
                .setErrorButtonClick(view -> {
                    refreshView();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        // Pull-to-refresh always reloads from the first page.
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getTicketFolderList(true));
        // The loading dialog is shown before the first request is sent.
        showLoading();
        mPresenter.getTicketFolderList(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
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
    public void setAdapter(TicketFolderAdapter ticketFolderAdapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(ticketFolderAdapter);
        ticketFolderAdapter.setOnItemClickListener(this);
    }

    @Override
    public void refreshView() {
        mPresenter.getTicketFolderList(true);
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showViteStatus(int type) {
        // The type is passed unchanged to StateLayout, which decides between content, empty and
        // error.
        stateLayout.setViewState(type);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // false asks for the next page rather than a reload.
        if (null != mPresenter) {
            mPresenter.getTicketFolderList(false);
        }
    }

    @Override
    public void onLoadMoreComplete() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNoLoadMoreData() {
        // Makes the footer stop offering further loads until onIsLoadMoreData clears the flag.
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onIsLoadMoreData() {
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter data must hold TicketFolderBean.ItemBean entries, since the item at position
        // is cast to read its spuId and film name.
        Nav.toTickeDetail(this, ((TicketFolderBean.ItemBean) adapter.getData().get(position)).getSpuId(), ((TicketFolderBean.ItemBean) adapter.getData().get(position)).getFilmName());
        PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.pj.sy", "1", "grzx.pj.sy.xq");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //进入页面记录时间时间戳
        startTime = System.currentTimeMillis();
        // Paired with the call in onPause, which passes 1 where this passes 0.
        BaseSystemUtils.pageStatistics(this, 0, 0, "me_wallet");
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        // Reports the start and stop timestamps as strings, so the time on the page is stopTime
        // minus startTime, in milliseconds.
        PointDataUtils.getInstance().insertPointDataEntity("grzx", "grzx.pj.ts", "2", "0", String.valueOf(startTime), String.valueOf(stopTime));

    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseSystemUtils.pageStatistics(this, 0, 1, "me_wallet");
    }
}
