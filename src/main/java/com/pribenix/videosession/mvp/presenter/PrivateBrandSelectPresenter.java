/*
 * Loads the hall list for one film and hands it to a fragment-scoped view. The request runs on an
 * IO thread, its result arrives on the main thread, and the subscription is tied to the view's
 * lifecycle so it is disposed when the view goes away. Failures go to the injected RxErrorHandler
 * and then to a no-network toast.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.BrandListResult;
import com.pribenix.videosession.mvp.contract.PrivateBrandSelectContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@FragmentScope
public class PrivateBrandSelectPresenter extends BasePresenter<PrivateBrandSelectContract.Model, PrivateBrandSelectContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public PrivateBrandSelectPresenter(PrivateBrandSelectContract.Model model, PrivateBrandSelectContract.View rootView) {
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
     * loadFlag both shows the loading indicator here and gates hiding it in doFinally, so hide is
     * called only when show was.
     */
    public void getBrandList(String filmId, boolean loadFlag) {
        if(loadFlag && mRootView != null) {
            mRootView.showLoading();
        }
        // The film id is the only parameter added here; a failed request is retried up to twice,
        // two seconds apart, before the error reaches the subscriber.
        mModel.getHallList(new GetParamsUtill().add("filmId",filmId).getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(()->{
                    // doFinally runs on success, error or disposal, so the indicator is hidden in
                    // each case.
                    if(loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<BrandListResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<BrandListResult> dataBean) {
                        // A body that reports success but has null data takes the toast branch and
                        // shows the server message.
                        if (dataBean.success() && dataBean.data != null ) {
                            mRootView.getHallListSuccess(dataBean.data);
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super passes the error to RxErrorHandler; the toast always shows the
                        // fixed no-network text, whatever the error.
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.no_available_net));
                    }
                });
    }
}
