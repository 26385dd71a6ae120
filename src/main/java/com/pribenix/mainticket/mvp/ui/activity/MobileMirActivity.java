/*
 * Shows a pull-to-refresh list of items for the drawer id passed in the launching intent, with
 * empty and error states and a retry button. The injected presenter loads the list and calls back
 * into this view to show loading, switch state, finish refresh, set the title and hand over the
 * adapter. setMobileMirAdapter wires the adapter with a scroll listener that, whenever scrolling
 * stops, asks a visibility calculator to pick the active row among the visible ones. A broadcast
 * receiver keeps the cached network type current and reports each change to the presenter.
 * Lifecycle methods pause, resume and release GSYVideoManager playback, and onStop sends an
 * analytics event holding the onResume and onStop timestamps.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ViewUtils;
import com.jess.arms.utils.visibilityitem.calculator.ListItemsVisibilityCalculator;
import com.jess.arms.utils.visibilityitem.calculator.NormalDefaultSingleItemCalculatorCallback;
import com.jess.arms.utils.visibilityitem.calculator.NormalSingleListViewItemActiveCalculator;
import com.jess.arms.utils.visibilityitem.scroll_utils.ItemsPositionGetter;
import com.jess.arms.utils.visibilityitem.scroll_utils.RecyclerViewItemPositionGetter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.MobileMirBean;
import com.pribenix.mainticket.di.component.DaggerMobileMirComponent;
import com.pribenix.mainticket.di.module.MobileMirModule;
import com.pribenix.mainticket.mvp.contract.MobileMirContract;
import com.pribenix.mainticket.mvp.presenter.MobileMirPresenter;
import com.pribenix.mainticket.mvp.ui.adapter.MobileMirAdapter;

import java.util.HashMap;

/**
 * <p>电影看板</p>
 * <strong>mobileMirActivity</strong>
 */
@Route(path = "/film/MobileMirActivity")
public class MobileMirActivity extends BaseActivity<MobileMirPresenter> implements MobileMirContract.View{
    private RecyclerView recyclerView;
    private StateLayout stateLayout;
    private Dialog loadingDialog;
    private SmartRefreshLayout smartLayout;
    private String drawer_id;
    private TopBarView topBarView;
    private ItemsPositionGetter mItemsPositionGetter;
    /**
     * Stays null until setMobileMirAdapter runs; the scroll listener created there is the only
     * reader.
     */
    private ListItemsVisibilityCalculator mListItemVisibilityCalculator = null;
    private int mScrollState;
    /**
     * Millisecond wall-clock times recorded in onResume and onStop and sent together by onStop.
     */
    private long startTime;
    private long stopTime;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the module's view and fills
        // mPresenter, which every later presenter call depends on.
        DaggerMobileMirComponent
                .builder()
                .appComponent(appComponent)
                .mobileMirModule(new MobileMirModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_mobile_mir;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topBarView=findViewById(R.id.topbar);
        stateLayout=findViewById(R.id.state_layout);
        smartLayout=findViewById(R.id.smartLayout);
        recyclerView=findViewById(R.id.mobile_mir_rv);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Either extra may be absent, which leaves a null; drawer_id is passed unchanged to
        // getList, the retry handler, refresh and the adapter.
        drawer_id=this.getIntent().getStringExtra("drawer_id");
        String title=this.getIntent().getStringExtra("title");
        // Cached before the first presenter call so getNetWorkType already has a value; the
        // receiver registered next overwrites it on each connectivity change.
        tempNetWorkType = NetUtils.getNetWorkTypeName(this);
        initNetWorkReceiver();
        mPresenter.initAdapter(recyclerView,this);
        mPresenter.getList(drawer_id,true);
        stateLayout.setEmptyButtonIsShow(false)
                .setEmptyIvRes(R.drawable.img_ticketsblank)
                .setEmptyTvContent(R.string.empty_mobile_mir)
                .setErrorButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries only when the tap is not flagged as a rapid repeat, so quick
                        // double taps do not start two identical requests.
                        if(!DoubleClickUtils.isFastClick()){
                            mPresenter.getList(drawer_id,true);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        // The intent title is shown at first; setData later replaces it with the name from the
        // loaded bean.
        topBarView.initTopbar(0, title, null, new TopbarClick() {
            @Override
            public void leftImgClick() {
                killMyself();
            }
        });
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Releases every player before reloading, so no video keeps playing in rows that
                // the reload is about to replace; this reload passes false where the initial load
                // and the retry pass true.
                GSYVideoManager.releaseAllVideos();
                mPresenter.getList(drawer_id,false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        startTime = System.currentTimeMillis();

    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        // Builds the analytics payload; stime and ltime are the timestamps as decimal strings, so
        // a startTime of 1000 becomes "1000".
        HashMap analyticsBean = new HashMap();
        analyticsBean.put("type",  "det");
        analyticsBean.put( "start", "vlist");
        analyticsBean.put("event","4");
        analyticsBean.put("stime", "" + startTime);
        analyticsBean.put("ltime","" + stopTime);
        PribenixAgent.montiorYT().onEvent(analyticsBean);

    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance()
                .createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }


    @Override
    public void showViteStatus(int type) {
        // The type is passed straight to StateLayout, which picks the content, empty or error view
        // from it.
        stateLayout.setViewState(type);
    }
    @Override
    public void onRefreshComplete() {
        smartLayout.finishRefresh();
    }

    @Override
    public void setMobileMirAdapter(MobileMirAdapter mobileMirAdapter) {
        // Kept as a local so the scroll listener below can ask it for the first and last visible
        // positions.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mobileMirAdapter);
        // Reads drawer_id from the field that initData set from the intent.
        mobileMirAdapter.setDrawerId(drawer_id);
        DividerItemDecoration itemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);

        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.gray_line));

        recyclerView.addItemDecoration(itemDecoration);
        // The calculator receives the list the adapter's getData() returns when this runs.
        mListItemVisibilityCalculator = new NormalSingleListViewItemActiveCalculator(new NormalDefaultSingleItemCalculatorCallback(), mobileMirAdapter.getData());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
                // Recalculates only once scrolling has stopped and the list has rows, instead of
                // on every scroll event.
                if(newState==RecyclerView.SCROLL_STATE_IDLE&&!mobileMirAdapter.getData().isEmpty()){
                    int firstPosition=linearLayoutManager.findFirstVisibleItemPosition();
                    int lastPosition=linearLayoutManager.findLastVisibleItemPosition();
                    // Both finders return -1 (RecyclerView.NO_POSITION) when no row is laid out,
                    // and this guard skips the calculation in that case.
                    if(firstPosition>=0&&lastPosition>=0){
                        mListItemVisibilityCalculator.onScrollStateIdle(
                                mItemsPositionGetter, firstPosition, lastPosition);
                    }
                    // Reaching the bottom is only logged; no further page is requested here.
                    if(ViewUtils.isSlideToBottom(recyclerView)){
                        LogUtils.i("MobileMirActivity","底部");
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Assigned after the listener is registered; the listener reads it only on an idle event,
        // which comes after the user has scrolled.
        mItemsPositionGetter = new RecyclerViewItemPositionGetter(linearLayoutManager, recyclerView);
    }

    @Override
    public void setData(MobileMirBean mobileMirBean) {
        // Replaces the title that came from the intent with the drawer name from the response.
        topBarView.setTopBarTitle(mobileMirBean.getFilm_drawer_name());
    }

    @Override
    public void hideLoading() {
        if(loadingDialog.isShowing()){
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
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
    /**
     * Defaults to true. A setPause(false) call makes the next onPause skip
     * GSYVideoManager.onPause, and onPause then sets it back to true, so each call covers only one
     * pause.
     */
    private boolean isPause=true;
    @Override
    public void setPause(boolean pause){
        isPause=pause;
    }

    @Override
    protected void onPause() {
        if (isPause) {
            GSYVideoManager.onPause();
        }
        setPause(true);
        super.onPause();
        LogUtils.i("MobileMirActivity onPause");
    }
    /**
     * Shared between getNetWorkType and the inner receiver, which rewrites it on each broadcast.
     */
    String tempNetWorkType;
    @Override
    public String getNetWorkType() {
        return tempNetWorkType;
    }
    private BroadcastReceiverNetWork broadcastReceiverNetWork;
    /**
     * Listens for connectivity broadcasts; each one recomputes the network type and reports it to
     * the presenter.
     */
    private void initNetWorkReceiver() {
        broadcastReceiverNetWork = new BroadcastReceiverNetWork();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(broadcastReceiverNetWork, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is created only in initData, so the null check covers a destroy that
        // happens before initData has run.
        if (broadcastReceiverNetWork != null) unregisterReceiver(broadcastReceiverNetWork);
    }
    public class BroadcastReceiverNetWork extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Updates the cache before notifying the presenter, so getNetWorkType already returns
            // the new type while the presenter handles the change.
            tempNetWorkType = NetUtils.getNetWorkTypeName(context);
            mPresenter.changeNetState(tempNetWorkType);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases all players after the default back handling so no video keeps playing once the
        // screen closes.
        GSYVideoManager.releaseAllVideos();
    }
    @Override
    public void killMyself() {
        // Stops every player before finishing; the top bar's back button comes through here.
        GSYVideoManager.releaseAllVideos();
        finish();
    }
}
