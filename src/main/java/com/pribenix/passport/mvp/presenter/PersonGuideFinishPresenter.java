/*
 * Loads data for the guide's finishing screen by sending a movie ID to the model and handing the
 * returned user info to the view. The request runs on an IO thread, delivers on the main thread
 * and is bound to the view's lifecycle. A non-zero code, a missing payload and a thrown error all
 * end in the view's error state.
 */
package com.pribenix.passport.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.mvp.contract.PersonGuideFinishContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class PersonGuideFinishPresenter extends BasePresenter<PersonGuideFinishContract.Model, PersonGuideFinishContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    @Inject
    public PersonGuideFinishPresenter(PersonGuideFinishContract.Model model, PersonGuideFinishContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are cleared only after the base teardown has run.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 点亮引导
     *
     * @param movieId 影片ID
     */
    public void getLightParams(String movieId) {
        // The lifecycle binding disposes the request when the view goes away, so the callbacks
        // below are not run against a torn-down view.
        mModel.getLightParams(new GetParamsUtill()
                .add("movieId", movieId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<UserInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<UserInfoBean> dataBean) {
                        // Success needs both code 0 and a non-null payload. For example, code 0
                        // with null data still shows the error view rather than passing null to
                        // refreshUI.
                        if (dataBean.code != 0 || dataBean.data == null) {
                            mRootView.showErrorView();
                            return;
                        }
                        mRootView.refreshUI(dataBean.data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handler runs first so the shared error handler sees the
                        // failure; then the view switches to its error state.
                        super.onError(t);
                        mRootView.showErrorView();
                    }
                });
    }
}
