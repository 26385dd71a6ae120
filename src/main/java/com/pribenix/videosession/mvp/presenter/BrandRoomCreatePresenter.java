/*
 * Presents the screen that creates a hall room for an order. createHallRoom sends the film,
 * product, order and hall identifiers to the model and shows the loading view for the length of
 * the request. It then reports the new room id back to the view, or shows a toast on failure.
 * Injected helpers are released in onDestroy after the base class tears down.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.util.Log;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.RoomIdResult;
import com.pribenix.videosession.mvp.contract.BrandRoomCreateContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class BrandRoomCreatePresenter extends BasePresenter<BrandRoomCreateContract.Model, BrandRoomCreateContract.View> {
    public static final String TAG = "BrandRoomCreateTag";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public BrandRoomCreatePresenter(BrandRoomCreateContract.Model model, BrandRoomCreateContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Clears the injected references after super.onDestroy(), so none of them may be used once the
     * presenter is destroyed.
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
     * 创建大厅房间
     */
    public void createHallRoom(long filmId, String spuId, int skuId, String orderNo, String orderId, int hallId) {
        Log.i(TAG, "getHallList()");
        // The loading view shown here is hidden in doFinally, which runs after success, error or
        // disposal, including disposal by the lifecycle binding.
        mRootView.showLoading();
        // Numeric arguments are sent as decimal strings, and type and agreement are always the
        // fixed values 5 and 1.
        mModel.createHall(new GetParamsUtill()
                .add("filmId", String.valueOf(filmId))
                .add("type", String.valueOf(5))
                .add("spuId", spuId)
                .add("skuId", String.valueOf(skuId))
                .add("orderNo", orderNo)
                .add("orderId", orderId)
                .add("hallId", String.valueOf(hallId))
                .add("agreement", String.valueOf(1))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomIdResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomIdResult> baseQoocc) {
                        // Success alone is not enough: a null data field is treated as a failure
                        // and toasts msg instead of calling createHallSuccess.
                        if (baseQoocc.success() && baseQoocc.data != null) {
                            mRootView.createHallSuccess(baseQoocc.data.getRoomId());
                        } else {
                            ToastUtil.showToast(mContext, baseQoocc.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error goes to RxErrorHandler first, and then a fixed
                        // no_available_net toast is shown whatever the error was.
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.no_available_net));
                    }
                });
    }
}
