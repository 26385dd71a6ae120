/*
 * Loads one crowdfunding detail record for the detail screen, looked up either by a record id or
 * by an order number. Both public methods check connectivity first; when offline they show a toast
 * and return without a request. Otherwise they show the loading indicator and send a single
 * parameter to the model's getCrowdInfo call. That call runs on the IO scheduler and its result is
 * delivered on the main thread. A successful response is split into its crowd part and its order
 * part, and each part goes to the view only when present. Injected fields are set to null in
 * onDestroy, so neither request should be started after it.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdDetialInfo;
import com.pribenix.videosession.mvp.contract.CrowdfundingDetialContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class CrowdfundingDetialPresenter extends BasePresenter<CrowdfundingDetialContract.Model,CrowdfundingDetialContract.View> {
    public static final String TAG = "CrowdfundingDetialPresenter";
    /**
     * Handler that ErrorHandleSubscriber passes failures to; it must be injected before either
     * request starts.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public CrowdfundingDetialPresenter(CrowdfundingDetialContract.Model model, CrowdfundingDetialContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 根据recordId获取众筹详情
     *
     * @param recordId
     */
    public void getCrowdInfo(String recordId) {
        // When offline, no loading indicator is shown and no request is made, so this path never
        // needs hideLoading.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Paired with hideLoading in doFinally. It runs after success, after error, or after
        // disposal when the view's lifecycle ends, so the indicator is cleared in each case.
        mRootView.showLoading();
        Log.i(TAG, "getCrowdInfo()::recordId=" + recordId);
        // The same model call serves both lookups; only the parameter key differs, recordId here
        // and orderNo in getCrowdInfoByOrderNo.
        mModel.getCrowdInfo(new GetParamsUtill().add("recordId", recordId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdDetialInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdDetialInfo> dataBean) {
                        Log.i(TAG, "getCrowdInfo()::onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // A response that is not successful, or that has null data, is only
                        // logged. The view gets no callback and keeps its current content.
                        if (dataBean.success() && dataBean.data != null) {
                            if (dataBean.data.getCrowdInfo() != null) {
                                mRootView.crowdInfoSuccess(dataBean.data.getCrowdInfo());
                            }
                            // Crowd and order parts are checked separately, so a response may
                            // deliver one, both or neither to the view.
                            if (dataBean.data.getOrderInfo() != null) {
                                mRootView.crowdOrderInfoSuccess(dataBean.data.getOrderInfo());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super hands the error to mErrorHandler for the shared handling; the log
                        // line adds the message under this class's tag.
                        super.onError(t);
                        Log.i(TAG, "getCrowdInfo()::onError_e=" + t.getMessage());
                    }
                });
    }

    /**
     * 根据订单号获取众筹详情
     *
     * @param orderNo
     */
    public void getCrowdInfoByOrderNo(String orderNo) {
        // Same offline guard as getCrowdInfo: a toast and an early return, with no loading
        // indicator shown.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        mRootView.showLoading();
        Log.i(TAG, "getCrowdInfo()::orderNo=" + orderNo);
        // Only the parameter key differs from getCrowdInfo; the model call and the response type
        // are the same.
        mModel.getCrowdInfo(new GetParamsUtill().add("orderNo", orderNo).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdDetialInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdDetialInfo> dataBean) {
                        Log.i(TAG, "getCrowdInfo()::onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        // Handled exactly as in getCrowdInfo: each non-null part goes to its own
                        // view callback.
                        if (dataBean.success() && dataBean.data != null) {
                            if (dataBean.data.getCrowdInfo() != null) {
                                mRootView.crowdInfoSuccess(dataBean.data.getCrowdInfo());
                            }
                            if (dataBean.data.getOrderInfo() != null) {
                                mRootView.crowdOrderInfoSuccess(dataBean.data.getOrderInfo());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "getCrowdInfo()::onError_e=" + t.getMessage());
                    }
                });
    }
}
