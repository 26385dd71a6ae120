/*
 * Shows the signed-in user's coupons in a pull-to-refresh list. A presenter is injected through a
 * Dagger component, fetches the pages and drives this view through the contract callbacks: it
 * hands over the adapter, sets the state layout, ends refresh and load-more, and toggles
 * load-more. Pull-to-refresh, the error button and every resume with a logged-in user request the
 * first page again, and load-more requests the next one. Item clicks route a usable coupon to a
 * SKU window, a film list, a crowd list or an async join check whose answer comes back in
 * crowdCanJoinSuccess. The EventBus subscription lives from initData to onDestroy and shows a
 * dialog after a film exchange that started here.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.di.component.DaggerUserConponsComponent;
import cn.melvono.mingzhi.motv.mvp.contract.UserConponsContract;
import cn.melvono.mingzhi.motv.mvp.presenter.UserConponsPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.activity.CDKEYActivity;
import cn.melvono.mingzhi.motv.mvp.ui.activity.MyCouponsActivity;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.MyCouponsAdapter;
import cn.melvono.mingzhi.motv.widget.dialog.WatchFilmDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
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
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.videosession.bean.CrowdCanJoinBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCouponsFragment extends BaseFragment<UserConponsPresenter> implements UserConponsContract.View, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, OnLoadMoreListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    /**
     * Context saved in onAttach and used for dialogs, navigation, the layout manager and string
     * lookups, so it must be set before any of those run.
     */
    private Context BaseActivity;
    /**
     * Created on the first showLoading and then reused by later calls.
     */
    private Dialog loadingDialog;
    /**
     * Bottom block shown or hidden only through showButtomView.
     */
    private View inc_coupons_bottom_item;
    private LinearLayout llCouponInstructions;
    /**
     * Coupon from the latest item click. crowdCanJoinSuccess reads it to match the async answer
     * and to supply the couponId for payment.
     */
    private CouponBean mCouponBean;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // onAttach runs before the view is created, so initView, initData and later callbacks can
        // rely on this Context.
        BaseActivity = activity;
    }

    public static UserCouponsFragment newInstance() {
        UserCouponsFragment fragment = new UserCouponsFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The component takes the app component and this view, then injects mPresenter through the
        // members injector. Everything here that calls the presenter depends on this step.
        DaggerUserConponsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_conpons, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        stateLayout = view.findViewById(R.id.state_layout);
        inc_coupons_bottom_item = view.findViewById(R.id.inc_coupons_bottom_item);
        llCouponInstructions = view.findViewById(R.id.ll_coupon_instructions);
        // This is the only view that uses the fragment as its click listener, and onClick matches
        // on its id.
        llCouponInstructions.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. Without this registration onEvent never
        // receives exchange results.
        EventBus.getDefault().register(this);
        //缺省页面
        stateLayout
                .setEmptyTvContent(R.string.data_no_my_coupons)
                .setEmptyIvRes(R.drawable.img_ticketsblank)
                .setEmptyButtonIsShow(true)
                .setEmptyButtonContent(R.string.to_redeem_code_hint)
                .setErrorButtonClick(view -> {
                    // Retries with the same first-page request as pull-to-refresh.
                    refreshView();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                })
                .setEmptyButtonClick(view -> {
                    // A fast repeat tap is dropped but still reported to tracking.
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // When logged out, the tap goes to a login screen, which is the phone-auth
                    // route when CommentUtils.isOpenPhoneAuth is true, and both routes pass source
                    // 2. When logged in, it opens CDKEYActivity.
                    if (!LoginUtil.haveUser()) {
                        if (!CommentUtils.isOpenPhoneAuth(BaseActivity))
                            Nav.toLogin(BaseActivity, 2);
                        else {
                            ARouter.getInstance().build("/passport/PhoneAuthActivity")
                                    .withInt("fromWhere", 2)
                                    .navigation(BaseActivity);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        startActivity(new Intent(BaseActivity, CDKEYActivity.class));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The presenter answers with onRefreshComplete, which stops the pull spinner.
                mPresenter.getRefreshCardRollList();
            }
        });
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more starts enabled. onNoLoadMoreData and onIsLoadMoreData switch it later as pages
        // run out or come back.
        refreshLayout.setEnableLoadMore(true);
        // Logs one analytics point with event "2" when the page data is set up. Item clicks log
        // event "1" with the same type and start values.
        PointDataUtils.getInstance()
                .insertPointDataEntity(new PointMapUtils()
                        .put("type", "kqb")
                        .put("start", "kqb")
                        .put("event", "2")
                        .put("end", "kqb")
                        .getMap());
    }

    /**
     * Takes no external data.
     */
    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {
        // An existing dialog is cancelled and shown again, so repeated calls keep a single dialog
        // instead of creating a new one each time.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.show();
        } else {
            loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(BaseActivity, getString(R.string.loading_wait_tip));
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Closes the dialog through the utility. The field is kept, so the next showLoading reuses
        // it.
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

    /**
     * 兑换成功的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.code) {
            case MessageEvent.FILM_EXCHANGE_SUCCESS:
                // The event's arg must be a HashMap with String keys. ticketNo, skuId, spuId and
                // couponFlag are cast to String, so the sender must store them as Strings.
                if (messageEvent.arg != null && messageEvent.arg instanceof HashMap) {
                    HashMap<String, Object> mHashMap = (HashMap<String, Object>) messageEvent.arg;
                    String ticketNo = (String) mHashMap.get("ticketNo");
                    String skuId = (String) mHashMap.get("skuId");
                    String spuId = (String) mHashMap.get("spuId");
                    //从我的优惠券过来的才回调
                    if (TextUtils.equals((String) mHashMap.get("couponFlag"), MyCouponsActivity.class.getName())) {
                        // getActivity is used here rather than the saved Context, and the dialog
                        // gets type 0, the success tip and the three ids.
                        DialogUtils.showDialog(getActivity(), new WatchFilmDialog(getActivity(), 0, getString(R.string.coupon_exchange_success_tip), ticketNo, skuId, spuId, null));
                    }
                }
                break;
        }
    }

    @Override
    public void setAdapter(MyCouponsAdapter cardRollAdapter) {
        // A new layout manager is set on each call. Clicks on the presenter-supplied adapter are
        // routed to onItemClick.
        LinearLayoutManager manager = new LinearLayoutManager(BaseActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(cardRollAdapter);
        cardRollAdapter.setOnItemClickListener(this);
    }

    @Override
    public void refreshView() {
        mPresenter.getRefreshCardRollList();
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showViteStatus(int type) {
        // The type goes straight to StateLayout, which defines the valid values.
        stateLayout.setViewState(type);
    }

    @Override
    public void showButtomView(boolean isShow) {
        if (isShow) {
            inc_coupons_bottom_item.setVisibility(View.VISIBLE);
        } else {
            inc_coupons_bottom_item.setVisibility(View.GONE);
        }
    }

    @Override
    public void geToWEB() {
        Nav.geToWEB(BaseActivity, BaseActivity.getString(R.string.coupons_instruction_web_title), "https://coupons.example/register_greement/explain/index.html");
    }

    @Override
    public void onLoadMoreComplete() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNoLoadMoreData() {
        // Called by the presenter when no further page exists, so the load-more gesture stops
        // firing.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onIsLoadMoreData() {
        // Enables load-more again, for example after a refresh brings back a full page.
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onClick(View view) {
        // Same fast-click guard as the empty-state button: the tap is tracked but not acted on.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.ll_coupon_instructions) {
            geToWEB();
        }
        // Tracking runs on every path that is not dropped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items that are not CouponBean are ignored.
        if (adapter.getItem(position) instanceof CouponBean) {
            mCouponBean = (CouponBean) adapter.getItem(position);
            // Only coupons with status 0 react to a click. Scene 0 opens the SKU window for
            // discount type 1 and the film list otherwise. Any other scene starts the join check
            // for type 1 and opens the crowd list for types 0 and 2, while other types do nothing.
            // For example, scene 3 with type 2 opens the crowd list.
            if (mCouponBean.getCouponStatus() == 0) {
                if (mCouponBean.getCouponScene() == 0) {
                    if (1 == mCouponBean.getDiscountType()) {
                        // The presenter receives couponId, spuId and couponType and shows the SKU
                        // choice. Only the analytics point is logged here.
                        mPresenter.shouSKUWindow(mCouponBean.getCouponId(), mCouponBean.getSpuId(), mCouponBean.getCouponType());
                        PointDataUtils.getInstance()
                                .insertPointDataEntity(new PointMapUtils()
                                        .put("type", "kqb")
                                        .put("start", "kqb")
                                        .put("event", "1")
                                        .put("end", "kqb.skulist")
                                        .put("kqid", mCouponBean.getCouponId())
                                        .getMap());
                    } else {
                        // The couponFlag passed here is the value onEvent checks before it shows
                        // the exchange-success dialog.
                        ARouter.getInstance().build("/ticket/AvailableCouponFilmsActivity")
                                .withString("couponId", mCouponBean.getCouponId())
                                .withString("couponFlag", MyCouponsActivity.class.getName())
                                .navigation();
                        PointDataUtils.getInstance()
                                .insertPointDataEntity(new PointMapUtils()
                                        .put("type", "kqb")
                                        .put("start", "kqb")
                                        .put("event", "1")
                                        .put("end", "kqb.yplist")
                                        .put("kqid", mCouponBean.getCouponId())
                                        .getMap());
                    }
                } else if (mCouponBean.getDiscountType() != 0 && mCouponBean.getDiscountType() != 2) {
                    if (mCouponBean.getDiscountType() == 1) {
                        if (mPresenter != null && mCouponBean != null)
                            try {
                                // The result arrives in crowdCanJoinSuccess. A click on another
                                // coupon before it arrives replaces mCouponBean, and a result
                                // whose userId no longer matches it is ignored there. Exceptions
                                // here are only printed.
                                mPresenter.crowdCanJoin(mCouponBean.getUserId(), true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                } else {
                    // Reached for scenes other than 0 with discount type 0 or 2. The source string
                    // is passed as a literal.
                    ARouter.getInstance().build("/videosession/CrowdReleaseListActivity")
                            .withString("couponId", mCouponBean.getCouponId())
                            .withString("source", "MyCouponsActivity")
                            .navigation();
                    PointDataUtils.getInstance()
                            .insertPointDataEntity(new PointMapUtils()
                                    .put("type", "kqb")
                                    .put("start", "kqb")
                                    .put("event", "1")
                                    .put("end", "kqb.xklist")
                                    .put("kqid", mCouponBean.getCouponId())
                                    .getMap());
                }
            }
        }
    }

    /**
     * 支付
     */
    @Override
    public void crowdCanJoinSuccess(CrowdCanJoinBean bean) {
        // Goes to payment with one unit, for the crowd returned by the check and the coupon last
        // clicked. A null bean, no clicked coupon, or a result for another coupon's crowd does
        // nothing.
        if (bean != null && mCouponBean != null
                && TextUtils.equals(String.valueOf(bean.getUserId()), String.valueOf(mCouponBean.getUserId()))) {
            // userId and crowdId come from the check's answer and couponId comes from the clicked
            // coupon. All extras are passed as strings, with roomType and screenType fixed at 4.
            ARouter.getInstance().build("/pay/PayActivity")
                    .withString("userId", String.valueOf(bean.getUserId()))
                    .withString("crowdId", String.valueOf(bean.getCrowdId()))
                    .withString("roomType", String.valueOf(4))
                    .withString("couponId", mCouponBean.getCouponId())
                    .withString("buyNum", "1")
                    .withString("screenType", "4")
                    .navigation();

            // The analytics point is logged after navigation, with end value "zf" and the coupon
            // id.
            if (mCouponBean != null)
                PointDataUtils.getInstance()
                        .insertPointDataEntity(new PointMapUtils()
                                .put("type", "kqb")
                                .put("start", "kqb")
                                .put("event", "1")
                                .put("end", "zf")
                                .put("kqid", mCouponBean.getCouponId())
                                .getMap());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the next page. onLoadMoreComplete ends the gesture when the presenter replies.
        if (mPresenter != null) {
            mPresenter.getLoadMoreCardRollList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume while logged in shows the loading dialog and reloads from the first page, so
        // the list is current after returning from the screens opened here. Logged-out users get
        // no request at this point.
        if (LoginUtil.haveUser() && mPresenter != null) {
            showLoading();
            mPresenter.getRefreshCardRollList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData. Without it the bus would keep a reference to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
