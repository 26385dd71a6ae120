/*
 * Requests ad and room-status data through the model and passes the results to the view. Each
 * request takes its parameters from GetParamsUtill or from a map the caller supplies. It runs the
 * network call on an io thread and delivers the result on the main thread, bound to the view's
 * lifecycle. Both ad requests fall back to view.direct() on a non-zero code or an error. The
 * room-status request instead closes the screen with killMyself. onDestroy clears the injected
 * collaborators after the base class has torn down.
 */
package com.pribenix.adlib.mvp;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.bean.RoomStatusBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Activity scope gives one presenter per activity component, so these injected fields are shared
 * by all requests from that screen.
 */
@ActivityScope
public class AdEnterPresenter extends BasePresenter<AdEnterContract.Model, AdEnterContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;


    @Inject
    public AdEnterPresenter(AdEnterContract.Model model, AdEnterContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mAppManager = null;
        mImageLoader = null;
        mApplication = null;
    }

    /**
     * A code of 0 with data shows the ad. A code of 0 with null data does nothing. Any other code,
     * or an error, calls direct().
     */
    public void getBookAd(String scheduleId, String roomId, String skuId) {
        mModel.getBookAd(new GetParamsUtill()
                .add("scheduleId", scheduleId)
                .add("roomId", roomId)
                .add("skuId", skuId)
                .getParams()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AdBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<AdBean> dataBean) {
                        // A null response is dropped without calling direct(), so the view gets
                        // neither an ad nor the fallback.
                        if (dataBean == null) {
                            return;
                        }
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                mRootView.setAdBean(dataBean.data);
                            }
                        } else {
                            mRootView.direct();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber passes the failure to the RxErrorHandler first, then
                        // the view falls back.
                        super.onError(t);
                        mRootView.direct();
                    }
                });
    }

    /**
     * Same result handling as getBookAd, but the caller's map is sent as the request parameters
     * unchanged.
     */
    public void getNameAd(Map<String, String> map) {
        mModel.getNameAd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AdBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<AdBean> dataBean) {
                        if (dataBean == null) {
                            return;
                        }
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                mRootView.setAdBean(dataBean.data);
                            }
                        } else {
                            mRootView.direct();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.direct();
                    }
                });
    }

    /**
     * loadFlag controls the loading indicator only: it is shown before the request and hidden in
     * doFinally, so silent refreshes pass false.
     */
    public void getRoomStatus(String roomId, boolean loadFlag) {
        if (loadFlag) {
            mRootView.showLoading();
        }
        mModel.getRoomStatus(new GetParamsUtill()
                .add("roomId", roomId)
                .getParams()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // doFinally runs after success, error or lifecycle disposal. The null check
                    // covers a view reference that is already gone by then.
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomStatusBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomStatusBean> dataBean) {
                        if (dataBean == null) {
                            return;
                        }
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                mRootView.setRoomStatus(dataBean.data);
                            }
                        } else {
                            // A non-zero code shows the server's message as a toast and then
                            // closes the screen.
                            ToastUtil.showToast(mApplication, dataBean.msg);
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Any error also closes the screen, after the error handler has processed
                        // it.
                        mRootView.killMyself();
                    }
                });
    }
}
