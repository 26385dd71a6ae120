/*
 * Supplies the payment screen's network calls. Each method takes a string map of request
 * parameters, asks the repository manager for the Api service, and returns that service's
 * Observable unchanged, still wrapped in BaseDataBean. The calls cover order info for both pay
 * channels, pay modes, order creation, two verify calls, coupons and coupon prices, SKU, crowd and
 * hall info, and the payZero, directPay, crowdBillPay and hallPay calls. Nothing is subscribed
 * here, so when a request runs, on which thread, and how its wrapper is unwrapped are all up to
 * the caller. The only state is the injected Gson and Application, which onDestroy clears.
 */
package cn.melvono.mingzhi.motv.mvp.model;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.AliPayOrderInfoBean;
import cn.melvono.mingzhi.motv.bean.CommonHallBean;
import cn.melvono.mingzhi.motv.bean.CouponBudgetBean;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.bean.CrowdBean;
import cn.melvono.mingzhi.motv.bean.DirectPayBean;
import cn.melvono.mingzhi.motv.bean.OrderCreateBean;
import cn.melvono.mingzhi.motv.bean.PayModeBean;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.bean.WXPayOrderInfoBean;
import cn.melvono.mingzhi.motv.mvp.contract.PayContract;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.pribenix.mainticket.bean.SkuInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PayModel extends BaseModel implements PayContract.Model {
    /**
     * Package-private rather than private so the members injector in this package can assign it
     * directly. It is set only after the constructor returns, so the constructor must not read it.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    /**
     * Dagger builds the model through this constructor, and the two field injections follow once
     * it returns.
     */
    @Inject
    public PayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown first, then drops the injected references. Any later use of mGson or
     * mApplication would see null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Passes params straight through. The Observable keeps the BaseDataBean wrapper, so the caller
     * unwraps it itself, unlike the models that compose RxHelper.handleResult().
     */
    @Override
    public Observable<BaseDataBean<AliPayOrderInfoBean>> getAliPayInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getAliPayInfo(params);
    }

    @Override
    public Observable<BaseDataBean<WXPayOrderInfoBean>> getWeChatPayInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getWechatPayInfo(params);
    }

    @Override
    public Observable<BaseDataBean<PayModeBean>> getPayMode(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getPayMode(params);
    }

    @Override
    public Observable<BaseDataBean<OrderCreateBean>> createOrder(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).createOrder(params);
    }

    /**
     * Both verify calls and payZero share the PayVerifyBean result type, so one handler can read
     * all three.
     */
    @Override
    public Observable<BaseDataBean<PayVerifyBean>> verifyPayWechat(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).verifyPayWechat(params);
    }

    @Override
    public Observable<BaseDataBean<PayVerifyBean>> verifyPayAli(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).verifyPayAli(params);
    }

    @Override
    public Observable<BaseDataBean<CouponListBean>> getCouponByFilm(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getCouponByFilm(params);
    }

    @Override
    public Observable<BaseDataBean<CouponBudgetBean>> getCouponBudgetPrice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getCouponBudgetPrice(params);
    }

    @Override
    public Observable<BaseDataBean<PayVerifyBean>> payZero(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).payZero(params);
    }

    @Override
    public Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getSKUInfo(params);
    }

    @Override
    public Observable<BaseDataBean<CrowdBean>> getCrowdInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getCrowdInfo(params);
    }

    @Override
    public Observable<BaseDataBean<CommonHallBean>> getHallPayInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).getHallPayInfo(params);
    }

    /**
     * The Api method behind this one is named payDirectPay, not directPay.
     */
    @Override
    public Observable<BaseDataBean<DirectPayBean>> directPay(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).payDirectPay(params);
    }

    /**
     * Returns the same DirectPayBean type as directPay and hallPay, so the three payment responses
     * can share a result handler.
     */
    @Override
    public Observable<BaseDataBean<DirectPayBean>> crowdBillPay(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).crowdBillPay(params);
    }

    @Override
    public Observable<BaseDataBean<DirectPayBean>> hallPay(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Api.class).hallPay(params);
    }
}
