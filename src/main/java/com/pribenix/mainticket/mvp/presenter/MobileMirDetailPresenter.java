/*
 * Loads one record by id for a detail screen and reports the outcome to the view. getInfo builds
 * an "id" parameter map and runs the model request on an IO thread. It delivers the result on the
 * main thread, bound to the view's lifecycle. The result is mapped to a status code passed to
 * showViteStatus: 0 for success, 1 for success without data, 2 for failure. onDestroy runs the
 * base teardown and then clears the injected fields.
 */
package com.pribenix.mainticket.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.mainticket.bean.MobileMirInfoBean;
import com.pribenix.mainticket.mvp.contract.MobileMirDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class MobileMirDetailPresenter extends BasePresenter<MobileMirDetailContract.Model, MobileMirDetailContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    @Inject
    public MobileMirDetailPresenter(MobileMirDetailContract.Model model, MobileMirDetailContract.View rootView) {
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
     * isShowing only controls whether a loading indicator is shown first; hideLoading is still
     * called on both success and error, so a call with false also hides any indicator the view is
     * showing.
     */
    public void getInfo(String id,boolean isShowing) {
        if(isShowing)
        mRootView.showLoading();
        mModel.getMobileInfo(new GetParamsUtill().add("id",id).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MobileMirInfoBean>>(mErrorHandler) {
                               @Override
                               public void onNext(BaseDataBean< MobileMirInfoBean> listBaseDataBean) {
                                   mRootView.hideLoading();
                                   // A response with a nonzero code only hides loading; no status
                                   // and no data are pushed to the view.
                                   if (listBaseDataBean.code == 0) {
                                       mRootView.showViteStatus(0);
                                       if (listBaseDataBean.data != null) {
                                           mRootView.notifyDate(listBaseDataBean.data);
                                       } else {
                                           mRootView.showViteStatus(1);
                                       }
                                   }
                               }

                               @Override
                               public void onError(Throwable t) {
                                   super.onError(t);
                                   mRootView.hideLoading();
                                   mRootView.showViteStatus(2);
                               }
                           }

                );
    }
}
