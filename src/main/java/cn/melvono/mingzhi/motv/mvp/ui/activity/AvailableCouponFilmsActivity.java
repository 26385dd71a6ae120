package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.di.component.DaggerCouponFilmsComponent;
import cn.melvono.mingzhi.motv.di.module.AvailableCouponFilmsModule;
import cn.melvono.mingzhi.motv.mvp.contract.AvailableCouponFilmsCouponsContract;
import cn.melvono.mingzhi.motv.mvp.presenter.AvailableCouponFilmsPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.AvailableCouponFilmsNewAdapter;
import cn.melvono.mingzhi.motv.widget.AvailableFilmExchangeView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 卡券适用影片: the films one coupon can be used on. Tapping a film opens its SKU window; a successful
 * exchange posts event 125 with the ticket and the caller's couponFlag (and sid for H5), then closes.
 */
@Route(path = "/ticket/AvailableCouponFilmsActivity")
public class AvailableCouponFilmsActivity extends BaseActivity<AvailableCouponFilmsPresenter> implements AvailableCouponFilmsCouponsContract.View {
    private TopBarView topbar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    private Dialog loadingDialog;

    private String couponId;
    private String spuId;
    private CouponBean mCouponBean;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCouponFilmsComponent
                .builder()
                .appComponent(appComponent)
                .availableCouponFilmsModule(new AvailableCouponFilmsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_available_coupon_films;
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
        couponId = getIntent().getStringExtra("couponId");
        spuId = getIntent().getStringExtra("spuId");
        topbar.initTopbar(0, getString(R.string.available_coupon_films_title), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        stateLayout.setEmptyTvContent(R.string.data_empty_default)
                .setErrorButtonClick(v -> refreshView());
        refreshLayout.setOnRefreshListener(layout -> mPresenter.getRefreshCardRollList(couponId, spuId));
        refreshLayout.setOnLoadMoreListener(layout -> mPresenter.getLoadMoreCardRollList(couponId, spuId));
        mPresenter.getRefreshCardRollList(couponId, spuId);
    }

    @Override
    public void setAdapter(AvailableCouponFilmsNewAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setCouponData(CouponBean couponBean) {
        mCouponBean = couponBean;
    }

    @Override
    public void createSkuWindow(SkuInfoBean skuInfoBean) {
        if (skuInfoBean == null) {
            return;
        }
        int couponType = mCouponBean == null ? 0 : mCouponBean.getCouponType();
        AvailableFilmExchangeView.getInstance().createSKUWindow(this, skuInfoBean, couponId, couponType,
                new AvailableFilmExchangeView.CouponExchangeListener() {
                    @Override
                    public void exchangeToBuy() {
                    }

                    @Override
                    public void exchangeSuccess(String exchangeTicketId, String skuId, String spuId) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("ticketNo", exchangeTicketId);
                        map.put("skuId", skuId);
                        map.put("spuId", spuId);
                        map.put("couponFlag", getIntent().getStringExtra("couponFlag"));
                        map.put("sid", getIntent().getStringExtra("sid"));
                        map.put("sourceIdentityHashCode", getIntent().getStringExtra("sourceIdentityHashCode"));
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.FILM_EXCHANGE_SUCCESS, map));
                        finish();
                    }

                    @Override
                    public void exchangeError() {
                    }

                    @Override
                    public void exchangeCancel() {
                    }
                });
    }

    @Override
    public void refreshView() {
        mPresenter.getRefreshCardRollList(couponId, spuId);
    }

    @Override
    public void showViteStatus(int statu) {
        stateLayout.setViewState(statu);
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreComplete() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onIsLoadMoreData() {
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onNoLoadMoreData() {
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        }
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
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
