/*
 * Lists the crowds that a coupon can be used for and leads from a chosen entry to the payment
 * page. The presenter drives the screen through the View callbacks. couponInfo clears the shared
 * row list and puts the coupon first, crowdTitle appends a heading, and the two list callbacks
 * append crowd rows and register their countdowns. Because of this, couponInfo must arrive before
 * the rest of a fresh load. Pull-to-refresh, state-view retries and the adapter's time-down
 * callback call getCrowdByCoupon again, while load-more pages through getCrowdByCouponOld. A
 * successful join check on an applied row ends in navigation to the pay route.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.baseui.view.StateView;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.Coupon;
import com.pribenix.videosession.bean.CrowdByCoupon;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.bean.MultipleItemBean;
import com.pribenix.videosession.di.component.DaggerCrowdReleaseListComponent;
import com.pribenix.videosession.mvp.contract.CrowdReleaseListContract;
import com.pribenix.videosession.mvp.presenter.CrowdReleaseListPresenter;
import com.pribenix.videosession.mvp.ui.adapter.CrowdReleaseAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/videosession/CrowdReleaseListActivity")
public class CrowdReleaseListActivity extends BaseActivity<CrowdReleaseListPresenter> implements CrowdReleaseListContract.View, StateView.OnStateViewListener, OnRefreshLoadMoreListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TopBarView mTopBarView;

    private StateView mStateView;

    private CrowdReleaseAdapter mCrowdReleaseAdapter;
    /**
     * The adapter holds this same list instance, so every callback mutates it in place and then
     * calls notifyAdapter.
     */
    private List<MultipleItemBean> mList = new ArrayList<>();
    private Dialog loadingDialog;
    /**
     * Read from the intent. It is sent with every crowd request and is also passed on to the pay
     * page.
     */
    private String mCouponId;
    /**
     * Decides whether this screen finishes after navigating to payment.
     */
    private String sourcePage;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCrowdReleaseListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_crowd_release_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = findViewById(R.id.topbar);
        mTopBarView.initTopbar(0, "可用专场", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                CrowdReleaseListActivity.this.finish();
            }

            @Override
            public void rightClick() {
            }
        });
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerview);
        mStateView = new StateView(findViewById(R.id.stateview));
        mStateView.setStateListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        initAdapter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Extras are read first because the initial request needs mCouponId. Nothing is requested
        // while the presenter is null.
        getIntentExtra();
        if (mPresenter != null) {
            mPresenter.getCrowdByCoupon(mCouponId, false);
        }
    }

    private void getIntentExtra() {
        if (getIntent().hasExtra("couponId")) {
            mCouponId = getIntent().getStringExtra("couponId");
        }
        if (getIntent().hasExtra("source")) {
            sourcePage = getIntent().getStringExtra("source");
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(this, loadingDialog);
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

    public void initAdapter() {
        // The layout manager and adapter are each created only once, so a repeated call reuses
        // them instead of resetting the list.
        if (mRecyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        if (mCrowdReleaseAdapter == null) {
            mCrowdReleaseAdapter = new CrowdReleaseAdapter(this, mList);
            // Applying on a row sends that row's user id as a string to crowdCanJoin, and a
            // positive result comes back through crowdCanJoinSuccess.
            mCrowdReleaseAdapter.setOnApplyListener(coupon -> {
                if (mPresenter != null) {
                    mPresenter.crowdCanJoin(String.valueOf(coupon.getUserId()), true);
                }
            });
            // When the adapter reports its time-down event, the first page is fetched again with
            // the same arguments as a pull-to-refresh.
            mCrowdReleaseAdapter.setOnTimeDownCallback(() -> {
                if (mPresenter != null) {
                    mPresenter.getCrowdByCoupon(mCouponId, true);
                }
            });
        }
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mCrowdReleaseAdapter);
        }
    }

    public void notifyAdapter() {
        if (mCrowdReleaseAdapter != null) {
            mCrowdReleaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showViteStatus(int state) {
        // state 3 is only shown while the list is still empty
        if (state == 3) {
            // State 3 is dropped while rows exist. Example: after couponInfo has added the header,
            // a state 3 no longer replaces the list.
            if (CollectionsUtils.isEmpty(mList)) {
                mStateView.setViewState(state);
            } else {
                return;
            }
        } else {
            mStateView.setViewState(state);
        }

    }

    @Override
    public void couponInfo(Coupon coupon) {
        // This is the only place that empties the list, so it marks the start of a fresh load.
        this.mList.clear();
        // Each row carries a type code alongside its data: 4097 with the coupon, 4098 with the
        // title and 4099 with each crowd entry.
        this.mList.add(new MultipleItemBean(4097, coupon));
        notifyAdapter();
    }

    @Override
    public void crowdTitle(String title) {
        this.mList.add(new MultipleItemBean(4098, title));
        notifyAdapter();
    }

    @Override
    public void crowdByCouponList(List<CrowdByCoupon> couponList, boolean resetNoMoreData) {
        // Stops the refresh indicator. Existing countdowns are cleared before this page's ones are
        // added, so only current entries keep timers. Load-more is then enabled or disabled by the
        // presenter's flag.
        mRefreshLayout.finishRefresh();
        for (CrowdByCoupon like : couponList) {
            this.mList.add(new MultipleItemBean(4099, like));
        }

        mCrowdReleaseAdapter.clearMessageCountDown();
        mCrowdReleaseAdapter.addCountDown(couponList);

        notifyAdapter();
        mRefreshLayout.setEnableLoadMore(resetNoMoreData);

    }

    @Override
    public void crowdByCouponListOld(List<CrowdByCoupon> couponList, boolean hasMore) {
        mRefreshLayout.finishLoadMore();
        for (CrowdByCoupon like : couponList) {
            this.mList.add(new MultipleItemBean(4099, like));
        }

        // Countdowns are added without clearing, so timers from earlier pages keep running
        // alongside the new ones.
        mCrowdReleaseAdapter.addCountDown(couponList);

        notifyAdapter();
        mRefreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void crowdByCouponListOldEmpty() {
        // An empty older page only stops the load-more indicator. The list stays unchanged and
        // load-more stays enabled.
        mRefreshLayout.finishLoadMore();

    }

    @Override
    public void crowdCanJoinSuccess(CrowdCanJoinBean crowdCanJoinBean) {

        // The pay route gets the user and crowd ids from the join result together with this
        // screen's coupon id.
        ARouter.getInstance()
                .build("/pay/PayActivity")
                .withString("userId", String.valueOf(crowdCanJoinBean.getUserId()))
                .withString("crowdId", String.valueOf(crowdCanJoinBean.getCrowdId()))
                .withString("roomType", String.valueOf(4))
                .withString("buyNum", "1")
                .withString("screenType", "4")
                .withString("couponId", mCouponId)
                .navigation();

        // The screen closes only when it was opened from MyCouponsActivity. From any other source
        // it stays beneath the pay page.
        if (sourcePage != null && "MyCouponsActivity".equals(sourcePage)) {
            finish();
        }
    }

    @Override
    public void reloadData() {
        if (mPresenter != null) {
            mPresenter.getCrowdByCoupon(mCouponId, false);
        }
    }

    @Override
    public void stateRefresh() {
        if (mPresenter != null) {
            mPresenter.getCrowdByCoupon(mCouponId, false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.getCrowdByCoupon(mCouponId, true);
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Without a network a toast is shown and the load-more indicator is stopped. Without that
        // stop, the indicator would keep spinning with no request behind it.
        if (!NetUtils.isAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRefreshLayout.finishLoadMore();
            return;
        }

        if (mPresenter != null) {
            mPresenter.getCrowdByCouponOld(mCouponId);
        }
    }


}
