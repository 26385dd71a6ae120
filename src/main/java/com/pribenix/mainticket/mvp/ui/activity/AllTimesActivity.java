/*
 * Shows a pull-to-refresh list of times in a RecyclerView, inside a StateLayout that can switch to
 * empty or error views. The presenter drives the screen. initData wires the top bar, the error
 * retry and the refresh listener, then asks the presenter to build the adapter and load data. The
 * presenter reports back through setAdapter, showViewStatus, onRefreshComplete, showLeftImg and
 * scrollRecyclerToToday. mPresenter is supplied by the Dagger component in setupActivityComponent,
 * and every presenter call here depends on it.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
import com.pribenix.mainticket.di.component.DaggerAllTimesComponent;
import com.pribenix.mainticket.di.module.AllTimesModule;
import com.pribenix.mainticket.mvp.contract.AllTimesContract;
import com.pribenix.mainticket.mvp.presenter.AllTimesPresenter;
import com.pribenix.mainticket.mvp.ui.adapter.AllTimesRecyclerViewAdapter;
import com.pribenix.mainticket.view.recyclingpageradapter.WrapContentLinearLayoutManager;

/**
 * ARouter registers the screen under this path string, so callers can open it by path without
 * referencing the class.
 */
@Route(path = "/sellticket/AllRoomTimesActivity")
public class AllTimesActivity extends BaseActivity<AllTimesPresenter> implements AllTimesContract.View {

    private TopBarView timesTopbar;
    private StateLayout stateLayout;
    private SmartRefreshLayout smartLayout;
    private ImageView timesLeftImg;
    private RecyclerView timesRecyclerview;
    /**
     * Replaced by a new dialog on each showLoading call, and hideLoading acts only on the most
     * recently created one.
     */
    private Dialog loadingDialog ;
    private long startTime;
    private long stopTime ;



    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds a component from the app-wide AppComponent and a module that holds this activity
        // as the view, then injects mPresenter.
        DaggerAllTimesComponent
                .builder()
                .appComponent(appComponent)
                .allTimesModule(new AllTimesModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_all_times;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initData reads these views, so they must be assigned before it runs.
        timesTopbar = findViewById(R.id.times_topbar);
        stateLayout = findViewById(R.id.state_layout);
        smartLayout = findViewById(R.id.smartLayout);
        timesLeftImg = findViewById(R.id.times_left_img);
        timesRecyclerview = findViewById(R.id.times_recyclerview);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The left icon argument is 0, the title comes from a string resource and the right text
        // is empty. Tapping the left image closes the screen.
        timesTopbar.initTopbar(0, getString(R.string.all_time_title), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        stateLayout
                .setEmptyButtonIsShow(false)
                .setEmptyTvContent(R.string.all_time_empty)
                .setErrorButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fast repeated tap is recorded for analytics but does not reload. Each
                        // path calls trackViewOnClick exactly once.
                        if (DoubleClickUtils.isFastClick()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // A retry from the error view passes true, the same flag as the first load
                        // in initData.
                        mPresenter.getFilmRoomData(true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false. The spinner stays up until onRefreshComplete calls
                // finishRefresh.
                mPresenter.getFilmRoomData(false);
            }
        });

        // The adapter is set up before the first data request is made.
        mPresenter.initAdapter();
        mPresenter.getFilmRoomData(true);
    }


    @Override
    public void showLoading() {
        //创建加载Dialog
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        //显示Dialog
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The dialog is closed only while it is still showing, so a second hideLoading call does
        // nothing.
        if(loadingDialog.isShowing()){
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
    }

    @Override
    public void showMessage(String message) {
        // Throws on a null message before any snackbar is shown.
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
    public void setAdapter(AllTimesRecyclerViewAdapter allTimesRecyclerViewAdapter) {

        // Each call installs a new vertical, non-reversed layout manager and the given adapter. It
        // then notifies the adapter so rows already in it are drawn.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        timesRecyclerview.setLayoutManager(layoutManager);
        timesRecyclerview.setAdapter(allTimesRecyclerViewAdapter);
        allTimesRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        smartLayout.finishRefresh();
    }

    @Override
    public void showViewStatus(int status) {
        // The status code goes unchanged to StateLayout, which interprets it.
        stateLayout.setViewState(status);
    }

    @Override
    public void showLeftImg(boolean showFlag) {
        if (showFlag) {
            // VISIBLE shows the image. GONE also removes the space it takes in the layout.
            timesLeftImg.setVisibility(View.VISIBLE);
        } else {
            timesLeftImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollRecyclerToToday(int position) {
        // Jumps to the adapter position without animation. The position comes from the presenter.
        timesRecyclerview.scrollToPosition(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

}
