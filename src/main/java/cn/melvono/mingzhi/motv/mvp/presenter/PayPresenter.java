/*
 * Drives the order, payment and coupon steps of a purchase page: each public method builds a
 * parameter map with GetParamsUtill, calls the matching model request on the io scheduler and
 * handles the reply on the main thread, bound to the view's lifecycle. The ordering calls
 * (directPay, crowdBillPay, hallPay) return a DirectPayBean that leads to instant completion, an
 * Alipay hand-off or a WeChat hand-off. The view passes the order info back to payAli or payWX,
 * and the platform result is then checked through verifyPayAli or verifyPayWechat. Coupon state is
 * shared across calls. getCouponByFilm stores the coupon list, chooseCoupon builds a bottom popup
 * from it and keeps the popup's price views, and getCouponBudgetPrice writes the latest budget
 * into those views and into thisBudgetPrice. chooseCoupon therefore shows no popup until
 * getCouponByFilm has stored a list with a positive count.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.AliPayOrderInfoBean;
import cn.melvono.mingzhi.motv.bean.CommonHallBean;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.bean.CouponBudgetBean;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.bean.CrowdBean;
import cn.melvono.mingzhi.motv.bean.DirectPayBean;
import cn.melvono.mingzhi.motv.bean.PayModeBean;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.bean.WXPayOrderInfoBean;
import cn.melvono.mingzhi.motv.mvp.contract.PayContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.PayCouponAdapter;
import cn.melvono.mingzhi.motv.pay.alipay.ALiPayUtils;
import cn.melvono.mingzhi.motv.pay.wxpay.WXPayUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.bean.SkuInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 支付模块
 */

@ActivityScope
public class PayPresenter extends BasePresenter<PayContract.Model, PayContract.View> {
    /**
     * These values are passed as the mode argument of the view's setCouponInfo. In this class, ONE
     * means no coupon is chosen but the count is positive (the text is the count), TWO means there
     * is no coupon list, and THREE means a coupon is applied (the text is the discount).
     */
    public static final int COUPON_TYPE_ONE = 1;
    public static final int COUPON_TYPE_TWO = 2;
    public static final int COUPON_TYPE_THREE = 3;
    public static final int COUPON_TYPE_FOUR = 4;
    /**
     * Filled in by dependency injection after construction and set to null in onDestroy.
     * mApplication inflates the popup footer, formats prices and shows the toasts of the info
     * requests.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Holds the last reply from getCouponByFilm that had code 0 and a positive count, and is null
     * after any other outcome. Its item beans are changed in place: "checked" marks the confirmed
     * coupon and "select" marks the popup's pending choice.
     */
    private CouponListBean couponListBean;
    /**
     * Budget string from the latest successful getCouponBudgetPrice reply. chooseCoupon resets it
     * to null when the popup opens, so the OK button uses only a budget fetched during that popup
     * session.
     */
    private String thisBudgetPrice;
    /**
     * Struck-through original-price view of the most recent popup. It is set by chooseCoupon and
     * stays referenced after dismissal, so later budget replies still write to it.
     */
    private TextView tvPrice02;
    /**
     * Original price string stored by chooseCoupon. The OK handler drops its first character
     * before parsing, so "¥50" is read as 50.
     */
    private String originalPrice;
    /**
     * Main price view of the most recent popup. A successful budget reply overwrites it with the
     * formatted budget.
     */
    private TextView tvPrice01;
    /**
     * Index in list of the coupon confirmed by OK, or -1 when none is confirmed. It is recomputed
     * on each OK click, and if several items are checked the last index wins.
     */
    private int pos = -1;
    /**
     * Backing list of the popup adapter. It holds the usable items first, and the unusable ones
     * are appended after a footer tap. Each chooseCoupon call clears it and fills it again.
     */
    private List<CouponBean> list = new ArrayList<>();
    /**
     * Per-ticket price string stored by chooseCoupon and read later by the OK handler when it
     * computes the discount text.
     */
    private String unitPrice;

    /**
     * The model and view are injected and handed to BasePresenter, which exposes them here as
     * mModel and mRootView.
     */
    @Inject
    public PayPresenter(PayContract.Model model, PayContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Runs the base teardown first, then drops the injected references so the presenter keeps no
     * hold on the Application or the managers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 预下单
     * skuId           skuID
     * buyNumber       购买份数
     * couponId        优惠券ID
     * roomId          场次ID
     * payType         支付方式
     * orderId         订单号
     *
     * @param skuId     skuID
     * @param buyNumber 购买份数
     */
    public void directPay(String skuId, String buyNumber, String couponId, String roomId,
                          String payType, String orderId) {
        // The loading indicator shown here is hidden by the doFinally below, which runs after
        // success, after the final error or when the lifecycle binding disposes the request.
        mRootView.showLoading();
        // All six keys are added without any emptiness check, unlike crowdBillPay and hallPay,
        // which add couponId only when it is non-empty.
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill
                .add("skuId", skuId)
                .add("buyNumber", buyNumber)
                .add("couponId", couponId)

                .add("roomId", roomId)
                .add("payType", payType)
                .add("orderId", orderId);
        // On failure, RetryWithDelay resubscribes up to two more times, two seconds apart, so
        // onError sees only the error left after the last attempt.
        mModel.directPay(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // The view can be detached by the time doFinally runs, so it is checked for
                    // null before hiding loading.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<DirectPayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<DirectPayBean> bean) {
                        // On code 0 the view first receives the whole bean, then one route is
                        // taken. Zero pay with a verify bean goes before Alipay, and Alipay goes
                        // before WeChat. If none of the three payloads is present, only
                        // getDirectPayInfo is called.
                        if (bean.code == 0) {
                            DirectPayBean directPayBean = bean.data;
                            mRootView.getDirectPayInfo(directPayBean);
                            // A zero-pay order that already carries its verify bean needs no
                            // third-party payment, so it goes straight to the completion screen.
                            if (directPayBean.isZeroPay() && directPayBean.getPayVerifyBean() != null) {
                                ToastUtil.showToast(mContext, mContext.getString(
                                        R.string.pay_success));
                                mRootView.toPayComplete(directPayBean.getPayVerifyBean());
                            } else if (directPayBean.getAliPayOrderInfoBean() != null) {
                                mRootView.getAliPayInfo(directPayBean.getAliPayOrderInfoBean());
                            } else if (directPayBean.getWxPayOrderInfoBean() != null) {
                                mRootView.getWXPayInfo(directPayBean.getWxPayOrderInfoBean());
                            }
                        } else {
                            // A non-zero code shows the server message in an alert with a single
                            // OK button. mContext is cast to Activity here, so it must be an
                            // Activity for the dialog to open.
                            DialogUtils.showDialog((Activity) mContext,
                                    new AlertDialog(mContext, bean.msg,
                                            mContext.getResources().getString(R.string.alert_ok),
                                            "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The RxErrorHandler handling runs first through super, then the exception
                        // message is shown in the same single-button alert used for server errors.
                        super.onError(t);
                        DialogUtils.showDialog((Activity) mContext,
                                new AlertDialog(mContext, t.getMessage(),
                                        mContext.getResources().getString(R.string.alert_ok),
                                        "", true, null));
                    }
                });
    }

    /**
     * 获取支付方式
     */
    public void getPayMode() {
        // Sends only what a bare GetParamsUtill provides and shows no loading indicator. A
        // non-zero code is ignored and errors go only to the shared error handler, so the view's
        // pay modes stay unchanged on failure.
        mModel.getPayMode(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PayModeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<PayModeBean> bean) {
                        if (bean.code == 0) {
                            mRootView.setPayMode(bean.data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 微信支付
     *
     * @param context 上下文
     * @param bean    微信相关信息Bean
     */
    public void payWX(Context context, WXPayOrderInfoBean bean) {
        // Copies each server-issued order field onto the WeChat builder, turning the numeric
        // timestamp into a string, and reuses the sign computed by the server. No result comes
        // back here; the outcome is checked later through verifyPayWechat.
        new WXPayUtils.WXPayBuilder()
                .setAppId(bean.getAppid())
                .setPartnerId(bean.getPartnerid())
                .setPrepayId(bean.getPrepayid())
                .setPackageValue(bean.getPackageInfo())
                .setNonceStr(bean.getNoncestr())
                .setTimeStamp(String.valueOf(bean.getTimestamp()))
                .setSign(bean.getSign())
                .build()
                .toWXPayNotSign(context, bean.getAppid());
    }

    /**
     * 支付宝支付
     *
     * @param context Activity
     * @param bean    支付宝相关信息Bean
     */
    public void payAli(Activity context, AliPayOrderInfoBean bean) {
        // Hands the server-built order string to the Alipay helper unchanged. The parameter is
        // typed Activity because toALiPay needs an Activity.
        new ALiPayUtils.ALiPayBuilder()
                .build()
                .toALiPay(context, bean.getOrderInfo());
    }

    /**
     * 微信支付结果校验
     *
     * @param orderId 订单id
     */
    public void verifyPayWechat(String orderId) {
        // The loading indicator is hidden by hand in both onNext and onError rather than in
        // doFinally, so a disposal before either callback leaves it hidden by no code here.
        mRootView.showLoading();
        mModel.verifyPayWechat(new GetParamsUtill()
                .add("orderId", orderId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PayVerifyBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<PayVerifyBean> data) {
                        // Code 0 counts as paid. The verify bean goes to the completion screen,
                        // and any other code shows the server message and goes to the error path.
                        if (data.code == 0) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.pay_success));
                            mRootView.toPayComplete(data.data);

                        } else {
                            ToastUtil.showToast(mContext, data.msg);
                            mRootView.toPayError(data.msg);
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Called only after the retries run out. Loading is hidden before the
                        // shared handler and the failure toast.
                        mRootView.hideLoading();
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                        mRootView.toPayError(t.getMessage());
                    }


                });
    }

    /**
     * 支付宝支付结果校验
     *
     * @param result       回调支付宝返回的数据，未处理
     * @param resultStatus 支付宝返回的订单状态
     */
    public void verifyPayAli(String result, String resultStatus) {
        // Forwards the raw Alipay result and its status string to the server, which decides the
        // outcome.
        mRootView.showLoading();
        mModel.verifyPayAli(new GetParamsUtill()
                .add("result", result)
                .add("resultStatus", resultStatus)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PayVerifyBean>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean<PayVerifyBean> data) {
                        // Only a code-0 reply with data can count as success. Inside it,
                        // paymentSuccess 0 means paid, 1 means failed with the fixed failure text,
                        // and any other value shows the server message.
                        if (data.code == 0) {
                            if (data.data != null) {
                                if (((PayVerifyBean) data.data).getPaymentSuccess() == 0) {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.pay_success));
                                    mRootView.toPayComplete(data.data);
                                } else if (((PayVerifyBean) data.data).getPaymentSuccess() == 1) {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.pay_fail));
                                    mRootView.toPayError(data.msg);
                                } else {
                                    ToastUtil.showToast(mContext, data.msg);
                                    mRootView.toPayError(data.msg);
                                }
                            } else {
                                // A code-0 reply without data toasts the reply's toString and
                                // reports a fixed error text to the view.
                                ToastUtil.showToast(mContext, data.toString());
                                mRootView.toPayError("data返回空");
                            }

                        } else {
                            ToastUtil.showToast(mContext, data.msg);
                            mRootView.toPayError(data.msg);
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // As in verifyPayWechat, this runs after the retries are spent. It
                        // unblocks the UI and reports the exception message as a payment error.
                        mRootView.hideLoading();
                        super.onError(t);
                        ToastUtil.showToast(mContext, t.getMessage());
                        mRootView.toPayError(t.getMessage());
                    }


                });
    }

    /**
     * 选择优惠券
     *
     * @param context       context
     * @param budgetPrice   预览价
     * @param originalPrice 原价
     * @param unitPrice     单价
     * @param num           数量
     * @param skuId         skuId
     */
    public void chooseCoupon(Context context, String budgetPrice, final String originalPrice,
                             final String unitPrice, final int num, final String skuId, final String crowdId) {
        // A null list means the latest coupon request did not succeed with a positive count. An
        // empty item list means coupons exist but none is usable.
        if (couponListBean == null) {
            ToastUtil.showToast(context, context.getString(R.string.coupons_no_data));
            return;
        }
        if (couponListBean.getItem() == null || couponListBean.getItem().size() == 0) {
            ToastUtil.showToast(context, context.getString(R.string.coupons_no_available_coupon));
            return;
        }
        // Saved in fields because the item-click and OK callbacks, and getCouponBudgetPrice's
        // reply, read them after this method has returned.
        this.originalPrice = originalPrice;
        this.unitPrice = unitPrice;
        // The window of the top Activity, found through the app component's AppManager, is the one
        // dimmed while the popup is open.
        Window window = ArmsUtils.obtainAppComponentFromContext(context).appManager().getTopActivity().getWindow();
        final PopupWindow mCouponPop = new PopupWindow();
        View couponsView = LayoutInflater.from(context).inflate(R.layout
                .dialog_choose_coupon, null);
        RecyclerView rv_coupon = couponsView.findViewById(R.id.rv_coupon);
        // Clearing list and thisBudgetPrice makes every popup start fresh, so a budget fetched in
        // an earlier session cannot be applied by this session's OK.
        list.clear();
        thisBudgetPrice = null;
        // The first pass clears every pending choice and the second marks the confirmed (checked)
        // items. Taps left over from a popup closed without OK are thrown away. Example: confirmed
        // A, tapped B, then closed; reopening shows A selected.
        for (CouponBean couponBean : couponListBean.getItem()) {
            couponBean.setSelect(false);
        }
        for (CouponBean couponBean : couponListBean.getItem()) {
            if (couponBean.getChecked() == 1) {
                couponBean.setSelect(true);
            }
        }
        // Only the usable items go in at first. The unusable ones appear only after the footer is
        // tapped.
        list.addAll(couponListBean.getItem());
        PayCouponAdapter adapter = new PayCouponAdapter(list);
        rv_coupon.setLayoutManager(new LinearLayoutManager(mApplication));
        rv_coupon.setAdapter(adapter);
        // The footer is added only when unusable coupons exist. Its click appends them once, then
        // removes itself so they cannot be appended twice. isFastClick drops rapid repeat taps.
        if (couponListBean.getUnitem() != null && couponListBean.getUnitem().size() > 0) {
            View footerView = LayoutInflater.from(mApplication)
                    .inflate(R.layout.view_coupon_footer, (ViewGroup) rv_coupon.getParent(), false);
            adapter.addFooterView(footerView);
            footerView.setOnClickListener(v -> {
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                list.addAll(couponListBean.getUnitem());
                adapter.notifyDataSetChanged();
                adapter.removeFooterView(footerView);
            });

        }

        tvPrice01 = couponsView.findViewById(R.id.tv_price_01);
        tvPrice02 = couponsView.findViewById(R.id.tv_price_02);
        // With a budget price the popup shows it formatted, with the original struck through
        // below. Without one it shows only the original price and hides the second view.
        if (!TextUtils.isEmpty(budgetPrice)) {
            tvPrice01.setText(String.format(mApplication.getString(R.string.money_blank_n),
                    BaseSystemUtils.formatPrice(budgetPrice)));
            tvPrice02.setVisibility(View.VISIBLE);
            tvPrice02.setText(originalPrice);
            tvPrice02.getPaint().setStrikeThruText(true);
        } else {
            tvPrice01.setText(originalPrice);
            tvPrice02.setVisibility(View.GONE);
        }
        // A tap resets the display to the original price, deselects every other row and toggles
        // the tapped row, so at most one row is selected. A tap on the selected row clears it and
        // sends no request. Otherwise a budget request is sent with isChangeNum false, so only the
        // popup prices change until OK.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            tvPrice01.setText(originalPrice);
            tvPrice02.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                if (i != position) {
                    list.get(i).setSelect(false);
                }
            }
            list.get(position).setSelect(!list.get(position).isSelect());
            adapter.notifyDataSetChanged();
            for (CouponBean couponBean : list) {
                if (couponBean.isSelect()) {
                    getCouponBudgetPrice(couponBean.getCouponId(), num, skuId, crowdId, false, true);
                }
            }
        });
        // Closing dismisses without confirming. The select flags left behind are rebuilt from
        // checked on the next open.
        couponsView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (DoubleClickUtils.isFastClick()) {
                return;
            }
            mCouponPop.dismiss();
        });
        // OK copies the pending selection into checked, covering only the usable items of
        // couponListBean. The last checked index in list then becomes pos.
        couponsView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (DoubleClickUtils.isFastClick()) {
                return;
            }
            for (CouponBean item : couponListBean.getItem()) {
                item.setChecked(0);
            }
            for (CouponBean couponBean : couponListBean.getItem()) {
                if (couponBean.isSelect()) {
                    couponBean.setChecked(1);
                }
            }
            pos = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getChecked() == 1) {
                    pos = i;
                }
            }
            if (pos != -1) {
                // Coupon type 0 shows the whole unit price as the discount. Every branch reports
                // COUPON_TYPE_THREE with the budgetPrice argument, not thisBudgetPrice.
                if (list.get(pos).getCouponType() == 0) {
                    mRootView.setCouponInfo(couponListBean, list.get(pos),
                            "－¥" + unitPrice, COUPON_TYPE_THREE, budgetPrice);
                } else if (list.get(pos).getCouponType() == 1) {
                    // Type 1 example: unitPrice "40" and coupon price "30" gives subtractDouble
                    // 40−30 = 10, which is formatted after "－¥". A coupon price of 40 or more
                    // gives "－¥0".
                    if (Double.valueOf(list.get(pos).getPrice()) >= Double.valueOf(unitPrice)) {
                        mRootView.setCouponInfo(couponListBean, list.get(pos),
                                "－¥0", COUPON_TYPE_THREE, budgetPrice);
                    } else {
                        mRootView.setCouponInfo(couponListBean, list.get(pos),
                                "－¥" + BaseSystemUtils.formatPrice(
                                        BaseSystemUtils.subtractDouble(unitPrice,
                                                list.get(pos).getPrice()))
                                , COUPON_TYPE_THREE, budgetPrice);
                    }

                } else {
                    // Other types cap the discount at the original price, read without its first
                    // character. With "¥50", a price of "20" gives "－¥20" and a price of "60"
                    // gives "－¥50".
                    if (Double.valueOf(list.get(pos).getPrice()).doubleValue() >=
                            Double.valueOf(originalPrice.substring(1)).doubleValue()) {
                        mRootView.setCouponInfo(couponListBean, list.get(pos),
                                "－¥" + originalPrice.substring(1), COUPON_TYPE_THREE, budgetPrice);

                    } else {
                        mRootView.setCouponInfo(couponListBean, list.get(pos),
                                "－¥" + list.get(pos).getPrice(), COUPON_TYPE_THREE, budgetPrice);
                    }
                }
                if (num > 0) {
                    // thisBudgetPrice holds the latest budget reply since this popup opened. It is
                    // preferred over the budgetPrice passed in. A zero or negative num clears the
                    // page price.
                    if (!TextUtils.isEmpty(thisBudgetPrice)) {
                        mRootView.setPrice(thisBudgetPrice);
                    } else {
                        mRootView.setPrice(budgetPrice);
                    }

                } else {
                    mRootView.setPrice("");
                }
            } else {
                // With no coupon confirmed, the view gets the count text under COUPON_TYPE_ONE, or
                // empty text under COUPON_TYPE_TWO when the count is zero. The page price is
                // cleared in both cases.
                if (couponListBean.getCount() > 0) {
                    mRootView.setCouponInfo(couponListBean, null,
                            String.valueOf(couponListBean.getCount()), COUPON_TYPE_ONE, "");
                } else {
                    mRootView.setCouponInfo(couponListBean, null, "", COUPON_TYPE_TWO, "");
                }
                mRootView.setPrice("");
            }
            // Dismissing also fires the dismiss listener, which fades the window back to full
            // opacity.
            mCouponPop.dismiss();
        });
        // Fades the Activity window from alpha 1 to 0.5 over 200 ms. Each frame writes the
        // animated value back into the window's layout params.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.5f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            WindowManager.LayoutParams l = window.getAttributes();
            l.alpha = (float) animator.getAnimatedValue();
            window.setAttributes(l);
        });
        animator.start();
        // The reverse fade runs on every dismissal, whether from close, OK, back or an outside
        // touch.
        mCouponPop.setOnDismissListener(() -> {
            ValueAnimator closeAnimator = ValueAnimator.ofFloat(0.5f, 1f);
            closeAnimator.setDuration(200);
            closeAnimator.addUpdateListener(animation -> {
                WindowManager.LayoutParams l = window.getAttributes();
                l.alpha = (float) closeAnimator.getAnimatedValue();
                window.setAttributes(l);
            });
            closeAnimator.start();
        });
        // Full width and wrapped height, shown at the bottom. Outside-touchable plus focusable
        // lets an outside tap or the back key dismiss it.
        mCouponPop.setContentView(couponsView);
        mCouponPop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mCouponPop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mCouponPop.setOutsideTouchable(true);
        mCouponPop.setFocusable(true);
        mCouponPop.setAnimationStyle(R.style.take_photo_anim);
        mCouponPop.update();
        mCouponPop.showAtLocation(couponsView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 影院根据电影获取券列表
     *
     * @param skuId      sku
     * @param couponId   已选中券id
     * @param unitPrice  单价 元
     * @param ticketNum  票数
     * @param screenType 放映类型
     * @param crowdId    crowdId
     */
    public void getCouponByFilm(String skuId, String couponId, String unitPrice,
                                String ticketNum, String screenType, String crowdId) {
        // screenType, crowdId, skuId and couponId are sent only when non-empty, and ticketNum is
        // always sent. unitPrice is not sent; it is used only to build the discount text from the
        // reply.
        mRootView.showLoading();
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        if (!TextUtils.isEmpty(screenType)) {
            getParamsUtill.add("screenType", screenType);
        }
        if (!TextUtils.isEmpty(crowdId)) {
            getParamsUtill.add("crowdId", crowdId);
        }
        if (!TextUtils.isEmpty(skuId)) {
            getParamsUtill.add("skuId", skuId);
        }
        if (!TextUtils.isEmpty(couponId)) {
            getParamsUtill.add("couponId", couponId);
        }
        getParamsUtill.add("ticketNum", ticketNum);
        mModel.getCouponByFilm(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CouponListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CouponListBean> couponListBeanBaseDataBean) {
                        if (couponListBeanBaseDataBean.code == 0) {
                            // The list is stored only when the server reports a positive count.
                            // Otherwise couponListBean is cleared to null, and that value is what
                            // gets passed on.
                            if (couponListBeanBaseDataBean.data != null &&
                                    couponListBeanBaseDataBean.data.getCount() > 0) {
                                couponListBean = couponListBeanBaseDataBean.data;
                                // Each item the server marks as checked is selected and reported
                                // to the view, followed by the reply's payPrice as the page price.
                                // If several are checked, the view receives each one in turn and
                                // the last wins.
                                for (CouponBean bean : couponListBean.getItem()) {
                                    if (bean.getChecked() == 1) {
                                        bean.setSelect(true);
                                        if (bean.getCouponType() == 0) {
                                            mRootView.setCouponInfo(couponListBean, bean,
                                                    "",
                                                    COUPON_TYPE_THREE,
                                                    couponListBean.getPayPrice());
                                        } else if (bean.getCouponType() == 1) {
                                            // getCouponPrice is compared with unitPrice times 100.
                                            // For example, unitPrice "35" gives 3500, so a value
                                            // of 4000 takes the "－¥0" branch and 3000 takes the
                                            // subtraction branch.
                                            if (bean.getCouponPrice() >= Double.valueOf(unitPrice) * 100) {
                                                mRootView.setCouponInfo(couponListBean, bean,
                                                        "－¥0", COUPON_TYPE_THREE, thisBudgetPrice);
                                            } else {
                                                LogUtils.d("======unitPrice:" + unitPrice + "  couponBean.getPrice:" + bean.getPrice() + "   " + BaseSystemUtils.subtractDouble(unitPrice, bean.getPrice()));
                                                mRootView.setCouponInfo(couponListBean, bean,
                                                        "－¥" + BaseSystemUtils.formatPrice(BaseSystemUtils.subtractDouble(unitPrice, bean.getPrice()))
                                                        , COUPON_TYPE_THREE, thisBudgetPrice);
                                            }
                                        } else if (bean.getCouponType() == 2) {
                                            // For type 2 the discount is capped at the unit price.
                                            // When the scaled coupon price reaches it, the
                                            // formatted unit price is shown as the discount;
                                            // otherwise the coupon's own price is shown.
                                            if (bean.getCouponPrice() >= Double.valueOf(unitPrice) * 100) {
                                                mRootView.setCouponInfo(couponListBean, bean,
                                                        "－¥" + BaseSystemUtils.formatPrice(unitPrice), COUPON_TYPE_THREE, thisBudgetPrice);

                                            } else {
                                                mRootView.setCouponInfo(couponListBean, bean,
                                                        "－¥" + bean.getPrice(), COUPON_TYPE_THREE, couponListBean.getPayPrice());
                                            }
                                        } else {
                                            mRootView.setCouponInfo(couponListBean, bean,
                                                    "－¥" + bean.getPrice(), COUPON_TYPE_THREE, couponListBean.getPayPrice());
                                        }
                                        mRootView.setPrice(couponListBean.getPayPrice());
                                    }
                                }
                            } else {
                                // The view is told there are no coupons, and chooseCoupon will now
                                // show the "no data" toast.
                                couponListBean = null;
                                mRootView.setCouponInfo(couponListBean, null, "", COUPON_TYPE_TWO, "");
                            }
                        } else {
                            // A non-zero code is handled like an empty list, so stale coupons from
                            // an earlier reply cannot stay selectable.
                            couponListBean = null;
                            mRootView.setCouponInfo(null, null, "", COUPON_TYPE_TWO, "");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The list is cleared and the view updated before the shared handler runs,
                        // so a failed request also leaves chooseCoupon with nothing to show.
                        couponListBean = null;
                        mRootView.setCouponInfo(null, null, "", COUPON_TYPE_TWO, "");
                        super.onError(t);
                    }
                });
    }


    /**
     * 计算优惠券价格
     *
     * @param couponId      couponId
     * @param ticketNum     ticketNum
     * @param skuId         skuId
     * @param crowdId       crowdId
     * @param isChangeNum   是否修改票数
     * @param isShowLoading 是否显示loading
     */
    public void getCouponBudgetPrice(String couponId, int ticketNum, String skuId,
                                     String crowdId, final boolean isChangeNum, boolean isShowLoading) {
        // Loading is shown only on request, but both callbacks call hideLoading whatever the flag
        // was.
        if (isShowLoading) {
            mRootView.showLoading();
        }
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        if (!TextUtils.isEmpty(skuId)) {
            getParamsUtill.add("skuId", skuId);
        }
        if (!TextUtils.isEmpty(crowdId)) {
            getParamsUtill.add("crowdId", crowdId);
        }
        // couponId and ticketNum are always sent, with the int ticket count turned into a string.
        // skuId and crowdId are added only when non-empty.
        getParamsUtill.add("couponId", couponId).add("ticketNum", String.valueOf(ticketNum));
        mModel.getCouponBudgetPrice(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CouponBudgetBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CouponBudgetBean> couponBudgetBeanBaseDataBean) {
                        if (couponBudgetBeanBaseDataBean.code == 0) {
                            // The stored budget is what the popup's OK uses as the page price. The
                            // popup views are updated only if a chooseCoupon call has created
                            // them.
                            thisBudgetPrice = couponBudgetBeanBaseDataBean.data.getBudget();
                            if (tvPrice01 != null) {
                                tvPrice01.setVisibility(View.VISIBLE);
                                tvPrice01.setText(String.format(mApplication.getString(R.string.money_blank_n),
                                        BaseSystemUtils.formatPrice(thisBudgetPrice)));
                            }
                            if (tvPrice02 != null) {
                                tvPrice02.setVisibility(View.VISIBLE);
                                tvPrice02.setText(originalPrice);
                                tvPrice02.getPaint().setStrikeThruText(true);
                            }
                            // isChangeNum true pushes the new budget to the page at once. Calls
                            // from the popup pass false, so the page waits for OK.
                            if (isChangeNum) {
                                mRootView.setPrice(thisBudgetPrice);
                            }
                        } else if (couponBudgetBeanBaseDataBean.code == 106005008) {
                            ToastUtil.showToast(mContext, couponBudgetBeanBaseDataBean.msg);
                            mRootView.setPrice("");
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the retries run out, the page price is cleared so no stale budget
                        // stays shown.
                        mRootView.setPrice("");
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * 根据skuid获取套餐内容
     *
     * @param spuId spuId
     * @param skuId skuId
     */
    public void getSKUInfo(String spuId, String skuId) {
        // spuId and skuId are sent with a fixed apiVersion of "1.1". Loading is hidden in
        // doFinally once the request ends.
        mModel.getSKUInfo(new GetParamsUtill()
                .add("spuId", spuId)
                .add("skuId", skuId)
                .add("apiVersion", "1.1")
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SkuInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SkuInfoBean> response) {
                        // A code-0 reply without data is ignored. A non-zero code toasts the
                        // server message through the Application context.
                        if (response.code == 0) {
                            if (response.data != null) {
                                mRootView.setSkuInfo(response.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, response.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Any error that survives the retries shows the generic no-network text.
                        ToastUtil.showToast(mApplication, R.string.no_available_net);
                    }
                });
    }

    /**
     * 获取众筹详情
     *
     * @param crowdId     crowdId
     * @param crowdUserId crowdUserId
     */
    public void getCrowdInfo(String crowdId, String crowdUserId) {
        // Only crowdId is sent. Unlike most requests here, this one has no retryWhen, so a single
        // failure reaches onError.
        mModel.getCrowdInfo(new GetParamsUtill()
                .add("crowdId", crowdId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdBean> response) {
                        // The crowd detail reaches the view only on code 0 with data. Other codes
                        // toast the server message.
                        if (response.code == 0) {
                            if (response.data != null) {
                                mRootView.setCrowdInfo(response.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, response.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mApplication, R.string.no_available_net);
                    }
                });
    }

    /**
     * 众筹下单
     *
     * @param crowdId  众筹id
     * @param num      购买份数
     * @param couponId 优惠券ID
     * @param payType  支付方式
     */
    public void crowdBillPay(String crowdId, String num, String couponId, String payType) {
        // Same routing as directPay, but couponId is sent only when non-empty and the count is
        // sent under the buyNumber key.
        mRootView.showLoading();
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        if (!TextUtils.isEmpty(couponId)) {
            getParamsUtill.add("couponId", couponId);
        }
        mModel.crowdBillPay(getParamsUtill.add("crowdId", crowdId)
                .add("buyNumber", num)
                .add("payType", payType)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<DirectPayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<DirectPayBean> bean) {
                        // On code 0 the view gets the bean first, then zero pay, Alipay and WeChat
                        // are tried in that order. A non-zero code shows the server message in the
                        // single-button alert.
                        if (bean.code == 0) {
                            DirectPayBean directPayBean = bean.data;
                            mRootView.getDirectPayInfo(directPayBean);
                            if (directPayBean.isZeroPay() && directPayBean.getPayVerifyBean() != null) {
                                ToastUtil.showToast(mContext, mContext.getString(
                                        R.string.pay_success));
                                mRootView.toPayComplete(directPayBean.getPayVerifyBean());
                            } else if (directPayBean.getAliPayOrderInfoBean() != null) {
                                mRootView.getAliPayInfo(directPayBean.getAliPayOrderInfoBean());
                            } else if (directPayBean.getWxPayOrderInfoBean() != null) {
                                mRootView.getWXPayInfo(directPayBean.getWxPayOrderInfoBean());
                            }
                        } else {
                            DialogUtils.showDialog((Activity) mContext,
                                    new AlertDialog(mContext, bean.msg,
                                            mContext.getResources().getString(R.string.alert_ok),
                                            "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the shared handler, the exception message is shown in the same
                        // alert used for server errors.
                        super.onError(t);
                        DialogUtils.showDialog((Activity) mContext,
                                new AlertDialog(mContext, t.getMessage(),
                                        mContext.getResources().getString(R.string.alert_ok),
                                        "", true, null));
                    }
                });
    }

    /**
     * 组局详情
     *
     * @param hallId
     * @param skuId
     */
    public void getHallPayInfo(String hallId, String skuId) {
        // Sends hallId and skuId with no retry. The hall detail reaches the view only on code 0
        // with data.
        mModel.getHallPayInfo(new GetParamsUtill()
                .add("hallId", hallId)
                .add("skuId", skuId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CommonHallBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CommonHallBean> response) {
                        // A null data field on code 0 is skipped, and a non-zero code toasts the
                        // server message.
                        if (response.code == 0) {
                            if (response.data != null) {
                                mRootView.setHallInfo(response.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, response.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors show the generic no-network text after the shared handler has
                        // run.
                        ToastUtil.showToast(mApplication, R.string.no_available_net);
                    }
                });
    }

    /**
     * 组局点餐的时候获取支付信息
     *
     * @param hallId    hallId
     * @param num       num
     * @param couponId  couponId
     * @param payType   payType
     */
    public void hallPay(String hallId, String num, String couponId, String payType) {
        // Same ordering flow as crowdBillPay, keyed by hallId, with couponId added only when
        // non-empty.
        mRootView.showLoading();
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        if (!TextUtils.isEmpty(couponId)) {
            getParamsUtill.add("couponId", couponId);
        }
        mModel.hallPay(
                getParamsUtill
                        .add("hallId", hallId)
                        .add("buyNumber", num)
                        .add("payType", payType)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<DirectPayBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<DirectPayBean> bean) {
                        if (bean.code == 0) {
                            DirectPayBean directPayBean = bean.data;
                            mRootView.getDirectPayInfo(directPayBean);
                            // Only the zero-pay branch reports the analytics event here. The
                            // Alipay and WeChat branches just hand off to the view.
                            if (directPayBean.isZeroPay() && directPayBean.getPayVerifyBean() != null) {
                                ToastUtil.showToast(mContext, mContext.getString(
                                        R.string.pay_success));
                                mRootView.toPayComplete(directPayBean.getPayVerifyBean());
                                //埋点
                                mRootView.pribenixAgentPaySuccessPoint(directPayBean.getId(), TextUtils.isEmpty(couponId) ? "false" : "true",
                                        directPayBean.payAmount, directPayBean.kolId + "", directPayBean.kolName, directPayBean.kolIdentity, "", directPayBean.totalAmount, directPayBean.payAmount);
                            } else if (directPayBean.getAliPayOrderInfoBean() != null) {
                                mRootView.getAliPayInfo(directPayBean.getAliPayOrderInfoBean());
                            } else if (directPayBean.getWxPayOrderInfoBean() != null) {
                                mRootView.getWXPayInfo(directPayBean.getWxPayOrderInfoBean());
                            }
                        } else {
                            // A non-zero code shows the server message with a single OK button,
                            // and mContext again has to be an Activity.
                            DialogUtils.showDialog((Activity) mContext,
                                    new AlertDialog(mContext, bean.msg,
                                            mContext.getResources().getString(R.string.alert_ok),
                                            "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Shows the exception message once the retries are spent and the shared
                        // handler has run.
                        super.onError(t);
                        DialogUtils.showDialog((Activity) mContext,
                                new AlertDialog(mContext, t.getMessage(),
                                        mContext.getResources().getString(R.string.alert_ok),
                                        "", true, null));
                    }
                });

    }
}
