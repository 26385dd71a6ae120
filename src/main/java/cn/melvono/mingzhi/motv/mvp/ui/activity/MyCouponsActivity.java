/*
 * Lists the user's coupons with pull-to-refresh and load-more paging. MyCouponsPresenter fetches
 * the pages and answers through the View methods, which bind the adapter, end a refresh or
 * load-more, switch paging on or off and set the state layout. Tapping a usable coupon routes by
 * its scene and discount type to a SKU window, an applicable-film list, a crowd release list, or a
 * crowd join check whose result leads to payment. The list is loaded in onResume while a user is
 * logged in, and initData only wires up listeners.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.di.component.DaggerCardRollComponent;
import cn.melvono.mingzhi.motv.di.module.CardRollModule;
import cn.melvono.mingzhi.motv.mvp.contract.MyCouponsContract;
import cn.melvono.mingzhi.motv.mvp.presenter.MyCouponsPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.MyCouponsAdapter;
import cn.melvono.mingzhi.motv.widget.dialog.WatchFilmDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videosession.bean.CrowdCanJoinBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡券界面
 */
@Route(path = "/user/MyCouponsActivity")
public class MyCouponsActivity extends BaseActivity<MyCouponsPresenter> implements MyCouponsContract.View, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, OnLoadMoreListener {
    private LinearLayout llCouponInstructions;
    private RecyclerView recyclerView;
    private StateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * Bottom block whose visibility is set through showButtomView.
     */
    private View inc_coupons_bottom_item;
    private TopBarView topbar;
    private Dialog loadingDialog;

    //点击列表的对象
    private CouponBean mCouponBean;
    //发起众筹资格校验时对应的卡券
    private CouponBean mCrowdCouponBean;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_card_roll;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCardRollComponent
                .builder()
                .appComponent(appComponent)
                .cardRollModule(new CardRollModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        inc_coupons_bottom_item = findViewById(R.id.inc_coupons_bottom_item);
        llCouponInstructions = findViewById(R.id.ll_coupon_instructions);
        // Only this view is routed through onClick, and it opens the coupon explanation page.
        llCouponInstructions.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The right action opens the redeem-code screen. When no user is logged in, it opens the
        // login flow instead.
        topbar.initTopbar(0, getString(R.string.my_coupons_title), getString(R.string.my_redeem_code_hint),
                new TopbarClick() {
                    @Override
                    public void leftImgClick() {
                        super.leftImgClick();
                        MyCouponsActivity.this.finish();
                    }

                    @Override
                    public void rightClick() {
                        // A repeated fast tap is dropped before any navigation or tracking.
                        if (DoubleClickUtils.isFastClick()) {
                            return;
                        }
                        if (!LoginUtil.haveUser()) {
                            // When phone authentication is on, the phone-auth screen is used
                            // instead of the regular login. Both receive 2 as the origin value.
                            if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                                ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                            } else {
                                Nav.toLogin(getBaseContext(), 2);
                            }
                        } else {
                            startActivity(new Intent(MyCouponsActivity.this, CDKEYActivity.class));
                            // Recorded only when the redeem screen is actually opened, not when
                            // the user is sent to log in.
                            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kqb")
                                    .put("start", "kqb").put("event", "1").put("end", "dhm").getMap());
                        }
                    }
                });
        // The empty state offers the redeem-code action, so its button repeats the login check of
        // the top bar's right action.
        stateLayout.setEmptyTvContent(R.string.data_no_my_coupons)
                .setEmptyIvRes(R.drawable.img_ticketsblank)
                .setEmptyButtonIsShow(true)
                .setEmptyButtonContent(R.string.to_redeem_code_hint)
                .setErrorButtonClick(v -> {
                    // Retrying from the error state runs the same refresh request as
                    // pull-to-refresh.
                    refreshView();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).setEmptyButtonClick(v -> {
            //“兑换会员码”按钮
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
            } else {
                startActivity(new Intent(this, CDKEYActivity.class));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                mPresenter.getRefreshCardRollList();
            }
        });
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more starts enabled. onNoLoadMoreData turns it off and onIsLoadMoreData turns it
        // back on.
        refreshLayout.setEnableLoadMore(true);
        // A page-view record is logged once per initData call, with event "2", while the tap
        // records below use event "1".
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kqb")
                .put("start", "kqb").put("event", "2").put("end", "kqb").getMap());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        // A dialog created once is reused: it is cancelled and shown again rather than created
        // anew.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.show();
        } else {
            loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
            loadingDialog.show();
        }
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
        // Started from this activity's own context. A null intent throws first.
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void setAdapter(MyCouponsAdapter cardRollAdapter) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(cardRollAdapter);
        // The activity itself handles item taps, so each tap on this adapter's rows reaches
        // onItemClick.
        cardRollAdapter.setOnItemClickListener(this);
    }

    @Override
    public void refreshView() {
        // The same request as pull-to-refresh. The error button uses it.
        mPresenter.getRefreshCardRollList();
    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull-to-refresh indicator started by the refresh listener.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showViteStatus(int type) {
        // The type is handed to the state layout unchanged, so its values follow StateLayout's own
        // states.
        stateLayout.setViewState(type);
    }

    @Override
    public void showButtomView(boolean bool) {
        if (bool) {
            inc_coupons_bottom_item.setVisibility(View.VISIBLE);
        } else {
            inc_coupons_bottom_item.setVisibility(View.GONE);
        }
    }

    @Override
    public void geToWEB() {
        Nav.geToWEB(this, getString(R.string.coupons_instruction_web_title),
                "https://coupons.example/register_greement/explain/index.html");
    }

    @Override
    public void onLoadMoreComplete() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNoLoadMoreData() {
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onIsLoadMoreData() {
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onClick(View view) {
        // A too-fast repeated click is tracked but not acted on.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Only the instructions link is handled. Any other view is just tracked.
        switch (view.getId()) {
            case R.id.ll_coupon_instructions:
                geToWEB();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items that are not a CouponBean are ignored. The tapped bean is kept in mCouponBean, and
        // a crowd coupon being checked is also kept for crowdCanJoinSuccess.
        if (adapter.getItem(position) instanceof CouponBean) {
            mCouponBean = (CouponBean) adapter.getItem(position);
            // Only coupons with status 0 react to a tap. For any other status nothing happens,
            // though mCouponBean is still replaced.
            if (mCouponBean.getCouponStatus() == 0) {
                // Scene 0 splits on discount type: type 1 opens the SKU window through the
                // presenter, and any other type opens the applicable-film list.
                if (mCouponBean.getCouponScene() == 0) {
                    if (1 == mCouponBean.getDiscountType()) {
                        mPresenter.shouSKUWindow(mCouponBean.getCouponId(), mCouponBean);
                        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kqb")
                                .put("start", "kqb").put("event", "1").put("end", "kqb.skulist").put("kqid", mCouponBean.getCouponId()).getMap());
                    } else {
                        //跳转通用券 与 体验券的适用电影列表
                        ARouter.getInstance().build("/ticket/AvailableCouponFilmsActivity")
                                .withString("couponId", mCouponBean.getCouponId())
                                .withString("couponFlag", MyCouponsActivity.class.getName())
                                .navigation();
                        // The couponFlag sent with the film list is this class name. onEvent
                        // compares against it, so the exchange dialog appears only for flows
                        // started here.
                        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kqb")
                                .put("start", "kqb").put("event", "1").put("end", "kqb.yplist")
                                .put("kqid", mCouponBean.getCouponId()).getMap());
                    }
                } else {
                    // For any other scene, discount types 0 and 2 open the crowd release list,
                    // type 1 starts the join check, and other types do nothing. For example,
                    // status 0, scene 1 and discount type 2 goes to CrowdReleaseListActivity with
                    // source "MyCouponsActivity".
                    if (mCouponBean.getDiscountType() == 0 || mCouponBean.getDiscountType() == 2) {
                        ARouter.getInstance().build("/videosession/CrowdReleaseListActivity")
                                .withString("couponId", mCouponBean.getCouponId()).withString("source", "MyCouponsActivity").navigation();
                        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kqb")
                                .put("start", "kqb").put("event", "1").put("end", "kqb.xklist")
                                .put("kqid", mCouponBean.getCouponId()).getMap());
                    } else {
                        //众筹券：判断当前账号能否购买
                        if (mCouponBean.getDiscountType() == 1 && mPresenter != null && mCouponBean != null) {
                            try {
                                // Saved before the request so that crowdCanJoinSuccess still has
                                // this coupon after later taps replace mCouponBean.
                                mCrowdCouponBean = mCouponBean;
                                // The answer comes back through crowdCanJoinSuccess.
                                mPresenter.crowdCanJoin(mCouponBean.getUserId(), true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Uses mCrowdCouponBean, the coupon for which the join check was started. A result for
     * another coupon's crowd is ignored.
     */
    @Override
    public void crowdCanJoinSuccess(CrowdCanJoinBean crowdCanJoinBean) {
        if (crowdCanJoinBean != null && mCrowdCouponBean != null
                && TextUtils.equals(crowdCanJoinBean.getUserId(), mCrowdCouponBean.getUserId())) {
            // The payment screen gets the user and crowd ids from the result and the coupon id
            // from the saved crowd coupon, with buyNum "1".
            ARouter.getInstance().build("/pay/PayActivity")
                    .withString("userId", String.valueOf(crowdCanJoinBean.getUserId()))
                    .withString("crowdId", String.valueOf(crowdCanJoinBean.getCrowdId()))
                    .withString("roomType", String.valueOf(4))
                    .withString("couponId", mCrowdCouponBean.getCouponId())
                    .withString("buyNum", "1")
                    .withString("screenType", "4")
                    .navigation();
            if (mCrowdCouponBean != null) {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kqb")
                        .put("start", "kqb").put("event", "1").put("end", "zf").put("kqid", mCrowdCouponBean.getCouponId()).getMap());
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only a film exchange success that carries a HashMap argument is handled. Other codes and
        // arguments are ignored.
        if (event.code == MessageEvent.FILM_EXCHANGE_SUCCESS) {
            if (event.arg != null && event.arg instanceof HashMap) {
                HashMap<String, String> hashMap = (HashMap) event.arg;
                String ticketNo = hashMap.get("ticketNo");
                String skuId = hashMap.get("skuId");
                String spuId = hashMap.get("spuId");
                String couponFlag = hashMap.get("couponFlag");
                // The flag matches only when the exchange began from this screen's film-list
                // navigation, so exchanges started elsewhere show no dialog here.
                boolean equals = TextUtils.equals(couponFlag, MyCouponsActivity.class.getName());
                if(equals){
                    DialogUtils.showDialog(MyCouponsActivity.this, new WatchFilmDialog(this, 0, getString(R.string.coupon_exchange_success_tip), ticketNo, skuId, spuId, null));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first, so this is where the list is first
        // loaded. With no logged-in user nothing is requested.
        if (LoginUtil.haveUser()) {
            if (mPresenter != null) {
                //当登录的时候，重新获取列表数据
                showLoading();
                mPresenter.getRefreshCardRollList();
            }
        }
    }

    /**
     * Called by the refresh layout while load-more is enabled, and it hands the request to the
     * presenter.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //上啦加载
        mPresenter.getLoadMoreCardRollList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData, so no further events reach a destroyed screen.
        EventBus.getDefault().unregister(this);

    }
}
