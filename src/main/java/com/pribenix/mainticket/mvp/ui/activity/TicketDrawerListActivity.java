/*
 * Shows a two-column grid of films for a list type passed in the launching Intent, with a header
 * line, pull-to-refresh and an empty/error state view. The presenter is injected in
 * setupActivityComponent, and initData relies on the views bound in initView. initData reads the
 * Intent, then asks the presenter to build the adapter and load the list. The presenter drives the
 * screen back through the contract callbacks: setRecyclerAdapter attaches the grid, setData fills
 * the header, showViteStatus switches the state layout and onRefreshComplete ends the pull
 * gesture. The first load, the retry button and pull-to-refresh all request the list with the same
 * stored type.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.DrawerListBean;
import com.pribenix.mainticket.di.component.DaggerTicketDrawerListComponent;
import com.pribenix.mainticket.di.module.TicketDrawerListModule;
import com.pribenix.mainticket.mvp.contract.TicketDrawerListContract;
import com.pribenix.mainticket.mvp.presenter.TicketDrawerListPresenter;
import com.pribenix.mainticket.mvp.ui.adapter.TicketHorizontalBigRecyclerViewAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.TicketHorizontalRecyclerViewAdapter;
import com.pribenix.mainticket.view.TicketFristItemDecoration;

/**
 * 影片 列表
 */
@Route(path = "/sellticket/TicketDrawerListActivity")
public class TicketDrawerListActivity extends BaseActivity<TicketDrawerListPresenter> implements TicketDrawerListContract.View {
    private TextView headerTv;
    private StateLayout drawerStateLayout;
    private TopBarView drawerListTop;
    private SmartRefreshLayout drawerSmartLayout;
    private RecyclerView drawerListRecyclerview;
    private View headerView;
    /**
     * Set once in getIntentData and never null afterwards, because a missing extra becomes the
     * empty string; every presenter request passes this same value.
     */
    private String filmDrawerType;//传入的列表type
    /**
     * Holds a string resource id rather than text, chosen in getIntentData and handed to the state
     * layout as its empty-screen message.
     */
    private int emptyString;//空界面需要展示的内容
    /**
     * Created lazily on the first showLoading call and then reused, so one dialog instance serves
     * the whole screen.
     */
    private Dialog loadingDialog;
    private long startTime;//页面可见时间
    private long stopTime;//页面停止时间

    /**
     * Builds the Dagger component from the app component plus a module wrapping this view;
     * inject(this) fills mPresenter, which initData dereferences right away.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTicketDrawerListComponent
                .builder()
                .appComponent(appComponent)
                .ticketDrawerListModule(new TicketDrawerListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ticket_drawer_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        drawerStateLayout = findViewById(R.id.drawer_state_layout);//空状态
        drawerListTop = findViewById(R.id.drawer_list_top);//顶部栏
        drawerSmartLayout = findViewById(R.id.drawer_smartLayout);//刷新smartLayout
        drawerListRecyclerview = findViewById(R.id.drawer_list_recyclerview);//数据列表
        // Inflated with no parent because the adapter later attaches it as a list header in
        // setRecyclerAdapter; headerTv is looked up here so that setData can write to it.
        headerView = LayoutInflater.from(this).inflate(R.layout.ticket_drawer_header_view, null);//列表头部视图
        headerTv = headerView.findViewById(R.id.header_tv);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the left button is wired, and pressing it closes the screen; the icon argument is 0
        // and both text arguments are empty.
        drawerListTop.initTopbar(0, "", "", new TopbarClick() {
            @Override
            public void leftImgClick() {//左侧按钮点击
                finish();//关闭页面
            }
        });
        drawerListTop.setBgColor(R.color.transparent);
        drawerListTop.setTopBarCenterTitleLeftImg(R.drawable.drawer_center_title_left);
        // Must run before the presenter calls below, since the request and the empty-state text
        // both read the fields it sets.
        getIntentData();//获取传入参数
        mPresenter.initAdapter(TicketHorizontalRecyclerViewAdapter.NEW_SHOWING_NORMAL);//设置展示适配器
        // The second argument is true for this first load and for retry, and false for
        // pull-to-refresh.
        mPresenter.getDrawerList(filmDrawerType, true);//获取影片列表
        drawerStateLayout.setEmptyButtonIsShow(false).setEmptyTvContent(emptyString)
                .setErrorButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//点击重试
                        // A click that comes too soon after the previous one is still reported to
                        // tracking but does not start another reload.
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        mPresenter.getDrawerList(filmDrawerType, true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        drawerSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getDrawerList(filmDrawerType, false);//获取列表影片
            }
        });
    }

    /**
     * Reads the "filmListType" extra and picks the empty-screen text from it. For example, "51"
     * selects ticket_hot_showing, while "", a missing extra or any other value selects
     * ticket_new_showing.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("filmListType")) {
            filmDrawerType = intent.getStringExtra("filmListType");
        } else {
            filmDrawerType = "";
        }
        if (filmDrawerType.equals(String.valueOf(51))) {
            emptyString = R.string.ticket_hot_showing;
        } else {
            emptyString = R.string.ticket_new_showing;
        }
    }

    @Override
    public void setRecyclerAdapter(TicketHorizontalBigRecyclerViewAdapter drawerAdapter) {
        // The header is added before the adapter is attached. The grid has two columns and runs
        // vertically, and each call adds another TicketFristItemDecoration to the RecyclerView.
        drawerAdapter.addHeaderView(headerView);
        GridLayoutManager llm = new GridLayoutManager(TicketDrawerListActivity.this, 2);
        llm.setOrientation(RecyclerView.VERTICAL);//将请求到的数据展示在recyclerview
        drawerListRecyclerview.setLayoutManager(llm);//设置网格布局
        drawerListRecyclerview.setAdapter(drawerAdapter);
        drawerListRecyclerview.addItemDecoration(new TicketFristItemDecoration());
    }

    @Override
    public void onRefreshComplete() {
        drawerSmartLayout.finishRefresh();//结束刷新
    }

    @Override
    public void setData(DrawerListBean data) {
        headerTv .setText(data.totalFilms);
    }

    @Override
    public void showViteStatus(int tempStatus) {
        // The status value is passed straight through, so its meaning is whatever
        // StateLayout.setViewState defines.
        drawerStateLayout.setViewState(tempStatus);//设置空状态
    }

    @Override
    public void showLoading() {
        // An existing dialog is cancelled and shown again rather than replaced, so repeated calls
        // never stack up several dialogs.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.show();
        } else {
            loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
            loadingDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取当前时间
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
    }

    @Override
    public void hideLoading() {
        // loadingDialog is only assigned in showLoading, so this method expects showLoading to
        // have run first.
        if (loadingDialog.isShowing()) {//隐藏Loading
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
    }

    @Override
    public void showMessage(String message) {
        // A null message makes checkNotNull throw before any snackbar is shown; the same rule
        // applies to the intent in launchActivity.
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
        // Lets the presenter close this screen through the contract.
        finish();
    }
}
