/*
 * Sends a friend's new remark name to the server and reports the outcome to the view.
 * setFriendRemark builds the request from the friend id and remark name and runs it on the IO
 * scheduler. It delivers the result on the main thread, bound to the view's lifecycle. On success
 * it shows a toast and calls setRemarkSuccess on the view. onDestroy releases the injected
 * helpers.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.ModifyRemark;
import com.pribenix.videosession.mvp.contract.SetRemarkContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class SetRemarkPresenter extends BasePresenter<SetRemarkContract.Model, SetRemarkContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public SetRemarkPresenter(SetRemarkContract.Model model, SetRemarkContract.View rootView) {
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

    public void setFriendRemark(String friendId, String remarkName, boolean isShowLoading) {
        if (isShowLoading) {
            mRootView.showLoading();
        }

        // The service comes from the application component's repository manager rather than from
        // mModel, so this request does not pass through the contract model.
        Api api = ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class);
        api.setFriendRemark(new GetParamsUtill().add("friendId", friendId).add("remarkName", remarkName).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))

                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the loading indicator is
                    // hidden in each case, but only if this call showed it and the view reference
                    // is still set.
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })

                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // A code of 0 marks success; any other code has its server message shown
                        // as a toast, and the view is not told of success.
                        if (dataBean.code == 0) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.more_remark_modify_success));
                            new ModifyRemark(friendId, remarkName);
                            mRootView.setRemarkSuccess();
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handler processes the throwable first, then one generic
                        // network-error toast is shown whatever the failure was.
                        super.onError(t);
                        ToastUtil.showToast(mApplication, mContext.getString(R.string.network_error));

                    }
                });
    }
}
